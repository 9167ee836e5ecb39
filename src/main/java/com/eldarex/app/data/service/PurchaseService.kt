/*
 * Verifies a purchase with the server and, on success, records it in a JSON list kept in storage
 * under a single key. verifyPurchase sends the request and throws on a failed response, so
 * runCatching returns a failure. Only a successful response reaches appendHistory, which reads the
 * list, drops any duplicate, prepends the new entry, trims the list and writes it back.
 * getPurchaseHistory and hasPurchased read that same stored list.
 */
package com.eldarex.app.data.service

import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.network.PurchaseMetadata
import com.eldarex.app.data.network.VerifyPurchaseRequest
import com.eldarex.app.data.network.VerifyPurchaseResponse
import com.eldarex.app.data.storage.StorageService
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 购买凭证：经服务端 verifyPurchase 校验成功后记录到本地历史。
 */
@Singleton
class PurchaseService @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val gson: Gson,
    private val authService: AuthService,
) {
    private companion object {
        const val KEY_PURCHASE_HISTORY = "visa_purchase_history_v1"
        const val MAX_HISTORY = 200
    }

    suspend fun verifyPurchase(productId: String, transactionId: String): Result<VerifyPurchaseResponse> = runCatching {
        val user = authService.currentUser.value
        // Uses the signed-in user's id if there is one, and otherwise the visitor id from storage.
        val uid = user?.id ?: storage.getVisitorId()
        val resp = api.verifyPurchase(
            VerifyPurchaseRequest(
                transactionId,
                productId,
                uid,
                buildMetadata("purchase_verify"),
                null,
            )
        )
        if (!resp.success) {
            // error throws an IllegalStateException, and runCatching turns it into a failed
            // Result, so nothing is written to history for a rejected purchase.
            error(resp.message)
        }
        // Prefers the transaction id from the server. If the response omits it, the
        // client-supplied id is stored instead.
        val txnId = resp.transactionId ?: transactionId
        appendHistory(PurchaseHistoryEntry(productId, txnId, System.currentTimeMillis()))
        resp
    }

    fun getPurchaseHistory(): List<PurchaseHistoryEntry> {
        // A missing key returns an empty list, and unparseable JSON also returns an empty list
        // through the catch, so a corrupt value reads as no purchases.
        val json = storage.getString(KEY_PURCHASE_HISTORY, null) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<PurchaseHistoryEntry>>() {}.type
            @Suppress("UNCHECKED_CAST")
            gson.fromJson<List<PurchaseHistoryEntry>?>(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun hasPurchased(productId: String): Boolean =
        getPurchaseHistory().any { it.productId == productId }

    private fun appendHistory(entry: PurchaseHistoryEntry) {
        val list = getPurchaseHistory().toMutableList()
        // Removing any entry with the same product and transaction pair means that verifying the
        // same purchase again moves it to the front with a new timestamp instead of duplicating
        // it.
        list.removeAll { it.transactionId == entry.transactionId && it.productId == entry.productId }
        list.add(0, entry)
        // Entries are kept newest first, so trimming drops the oldest. For example, with 200
        // entries stored, adding one keeps the new entry plus the 199 most recent others.
        val trimmed = list.take(MAX_HISTORY)
        storage.setString(KEY_PURCHASE_HISTORY, gson.toJson(trimmed))
    }

    private fun buildMetadata(source: String): PurchaseMetadata = PurchaseMetadata(
        "1.0.4",
        "6",
        "android",
        Build.MODEL ?: "unknown",
        Build.VERSION.RELEASE ?: "unknown",
        Locale.getDefault().toLanguageTag(),
        null,
        null,
        null,
        source,
        "release",
        null,
    )
}
