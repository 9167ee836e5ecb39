/*
 * Saves a WorkProfileDraft as JSON under one key in StorageService and reads it back; load returns
 * null when nothing is stored or the JSON cannot be parsed, and clear writes null under the key.
 */
package com.eldarex.app.data.storage

import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the WorkProfileV2 draft between launches.
 */
@Singleton
class WorkProfileDraftStore @Inject constructor(
    private val storage: StorageService,
    private val gson: Gson,
) {
    fun load(): WorkProfileDraft? {
        val raw = storage.getString(KEY) ?: return null
        return runCatching {
            gson.fromJson(raw, WorkProfileDraft::class.java)
        }.getOrNull()
    }

    fun save(draft: WorkProfileDraft) {
        storage.setString(KEY, gson.toJson(draft))
    }

    fun clear() {
        storage.setString(KEY, null)
    }

    companion object {
        const val KEY = "work_profile_draft_v2"
    }
}
