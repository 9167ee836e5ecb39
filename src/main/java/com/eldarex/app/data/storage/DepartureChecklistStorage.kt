/*
 * Keeps the ids of finished checklist items as a string set in private SharedPreferences under one
 * key; markDone and toggle read the stored set through loadDoneIds, build a new set and save it
 * with apply.
 */
package com.eldarex.app.data.storage

import android.content.Context

object DepartureChecklistStorage {
    private const val PREFS_NAME = "eldarex_checklist"
    private const val KEY_DONE = "done_ids"

    fun loadDoneIds(context: Context): Set<String> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key yields an empty set.
        return prefs.getStringSet(KEY_DONE, emptySet())?.toSet() ?: emptySet()
    }

    fun markDone(context: Context, id: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val current = loadDoneIds(context)
        // Adding an id that is already present leaves the stored set unchanged.
        prefs.edit().putStringSet(KEY_DONE, current + id).apply()
    }

    fun toggle(context: Context, id: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val current = loadDoneIds(context).toMutableSet()
        if (current.contains(id)) {
            current.remove(id)
        } else {
            current.add(id)
        }
        prefs.edit().putStringSet(KEY_DONE, current).apply()
    }
}
