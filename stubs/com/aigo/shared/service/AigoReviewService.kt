// Stand-in for the maker's shared module `com.aigo.shared` (not in this repository): the in-app
// review prompt. No store is reached: the stand-in shows a plain dialog asking for a review, at most
// once per install (remembered in its own SharedPreferences), and logs what the user chose.
package com.aigo.shared.service

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log

object AigoReviewService {
    private const val TAG = "AigoReviewService"
    private const val PREFS = "aigo_review_service"
    private const val KEY_PROMPTED_AT = "prompted_at"

    /** Shows the review prompt unless it was shown before or the activity is going away. */
    fun promptIfEligible(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) return
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getLong(KEY_PROMPTED_AT, 0L) != 0L) return
        prefs.edit().putLong(KEY_PROMPTED_AT, System.currentTimeMillis()).apply()
        Log.i(TAG, "review prompt shown")
        AlertDialog.Builder(activity)
            .setTitle("喜欢这个应用吗？")
            .setMessage("如果它帮到了你，请到应用商店写一句真实评价。")
            .setPositiveButton("去评价") { _, _ -> Log.i(TAG, "review prompt: accepted") }
            .setNegativeButton("以后再说") { _, _ -> Log.i(TAG, "review prompt: declined") }
            .show()
    }
}
