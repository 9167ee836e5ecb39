/*
 * Keeps the app's local state in one private SharedPreferences file: flags, timestamps, counters,
 * and model objects or lists stored as Gson JSON strings. Lists are changed by reading the whole
 * stored array, editing it in memory and writing the whole array back under the same key, so each
 * save replaces the earlier value. Several features use key families built from a fixed prefix
 * plus a report, case or destination id. Reports are unlocked in two places that are updated
 * together: an isUnlocked flag on each history record, and a separate set of unlocked report ids.
 * Unreadable JSON is caught by the read helpers at the end and becomes an empty or null result, so
 * callers never see a parse exception.
 */
package com.eldarex.app.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eldarex.app.data.model.AnalysisResult
import com.eldarex.app.data.model.AssessmentData
import com.eldarex.app.data.model.AssessmentRecord
import com.eldarex.app.data.model.F1AssessmentData
import com.eldarex.app.data.model.FreeSelfCheckRecord
import com.eldarex.app.data.model.ProAssessmentData
import com.eldarex.app.data.model.VipReviewSubmission
import com.eldarex.app.data.model.VisaCase
import com.eldarex.app.data.model.VisaTask
import com.eldarex.app.data.model.WorkAssessmentAnswers
import com.eldarex.app.data.model.WorkAssessmentResult
import com.eldarex.app.data.model.WorkImprovementItem
import com.eldarex.app.data.network.AIAnalyzeResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 本地存储服务（SharedPreferences + Gson）
 */
@Singleton
class StorageService @Inject constructor(
    @ApplicationContext context: Context,
    private val gson: Gson,
) {

    /**
     * Every method reads and writes this one instance, so all keys below share a single namespace
     * in the file named by PREFS_NAME.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // 用 Long? + contains 区分「缺失」与「显式值」
    fun getTimestampMs(key: String): Long? =
        if (prefs.contains(key)) prefs.getLong(key, 0L) else null

    /**
     * Passing null removes the key rather than storing 0, so getTimestampMs returns null again
     * afterwards instead of 0.
     */
    fun setTimestampMs(key: String, epochMs: Long?) {
        if (epochMs == null) {
            prefs.edit().remove(key).apply()
        } else {
            prefs.edit().putLong(key, epochMs).apply()
        }
    }

    /**
     * Removes any key, including prefixed per-report or per-case keys that have no clear method of
     * their own.
     */
    fun removeKey(key: String) {
        prefs.edit().remove(key).apply()
    }

    // 存储 key 名
    companion object {
        /**
         * Renaming this file name would start every feature from empty prefs, because nothing
         * reads the old file.
         */
        const val PREFS_NAME = "work_abroad_storage"

        const val KEY_VISA_FOLDER = "visa_folder_records"
        const val KEY_ASSESSMENT_HISTORY = "visa_assessment_history"
        const val KEY_ASSESSMENT_DRAFT = "visa_assessment_draft"
        const val KEY_ASSESSMENT_RESULT = "visa_assessment_result"
        const val KEY_PRO_ASSESSMENT_DRAFT = "visa_pro_assessment_draft"
        /**
         * Prefix keys are completed by string concatenation, e.g. KEY_PRO_ASSESSMENT_PREFIX + "r1"
         * gives one separate entry for each report id.
         */
        const val KEY_PRO_ASSESSMENT_PREFIX = "visa_pro_assessment_"
        const val KEY_F1_ASSESSMENT_PREFIX = "visa_f1_assessment_"
        const val KEY_UNLOCKED_REPORTS = "visa_unlocked_reports_dict"
        const val KEY_REPORT_UNLOCKED_LEGACY = "visa_report_unlocked"
        const val KEY_HAS_PURCHASED_MEIQIAN_GUIDE = "visa_has_purchased_meiqian_guide"
        const val KEY_SELECTED_DESTINATION = "visa_selected_destination"
        const val KEY_PLANNED_DEPARTURE = "visa_planned_departure_date"
        const val KEY_MEMBERSHIP_EXPIRY_MS = "visa_membership_expiry_ms"
        const val KEY_MEMBERSHIP_PRODUCT_ID = "visa_membership_product_id"
        const val KEY_PUSH_NOTIFICATIONS_ENABLED = "visa_push_notifications_enabled"
        const val KEY_REPORT_AI_ANALYSIS_PREFIX = "visa_report_ai_analysis_"
        const val KEY_AI_CONSULTANT_COUNTRY_CHAT_PREFIX = "ai_consultant_country_chat_"
        const val KEY_AI_CONSULTANT_FREE_DAY = "visa_ai_consultant_free_day"
        const val KEY_AI_CONSULTANT_FREE_SENT = "visa_ai_consultant_free_sent"
        const val KEY_AI_CONSULTANT_MEMBER_DAY = "visa_ai_consultant_member_day"
        const val KEY_AI_CONSULTANT_MEMBER_SENT = "visa_ai_consultant_member_sent"
        const val KEY_FREE_SELF_CHECK = "free_self_check_history"
        const val KEY_APP_LAUNCH_COUNT = "app_launch_count"
        const val KEY_VISITOR_ID = "visa_visitor_id"
        /**
         * Holds every case, including soft-deleted ones; loadVisaCases filters the deleted ones
         * out on read.
         */
        const val KEY_VISA_CASES = "visa_cases_v1"
        const val KEY_VISA_CURRENT_CASE = "visa_current_case_id"
        /**
         * One task list is stored for each case, under this prefix plus the case id.
         */
        const val KEY_VISA_TASKS_PREFIX = "visa_tasks_case_"
        const val KEY_VIP_REVIEWS_PREFIX = "visa_vip_reviews_"
        /**
         * Completed with a destination code, so each destination keeps its own checklist map.
         */
        const val KEY_PRE_DEPARTURE_CHECKLIST_PREFIX = "visa_pre_departure_checklist_"
        const val KEY_PENDING_MEMBERSHIP_PURCHASE = "visa_pending_membership_purchase"
        const val KEY_HAS_SEEN_ONBOARDING = "has_seen_onboarding"
        const val KEY_HAS_COMPLETED_GUIDED_ASSESSMENT = "has_completed_guided_assessment"

        /** `WorkAssessmentResult` 全量 JSON */
        const val KEY_WORK_ASSESSMENT_RESULT = "work_assessment_result_v1"
        /** `WorkAssessmentAnswers` 原始答案 */
        const val KEY_WORK_ASSESSMENT_ANSWERS = "work_assessment_answers_v1"
        /** `List<WorkImprovementItem>` 本地进度 */
        const val KEY_WORK_IMPROVEMENT_ITEMS = "work_improvement_items_v1"
        /** 已读洞察 ID 集合 */
        const val KEY_WORK_INSIGHT_READ_IDS = "work_insight_read_ids_v1"
        /** 已关闭引导横幅的页面 key 集合 */
        const val KEY_WORK_GUIDE_BANNER_DISMISSED = "work_guide_banner_dismissed_pages"
    }

    // ── 签证档案 ──────────────────────────────────────────

    fun loadVisaRecords(): List<VisaFolderRecord> =
        readJsonList(KEY_VISA_FOLDER, object : TypeToken<List<VisaFolderRecord>>() {})

    /**
     * Overwrites the whole stored list with the given one; an empty list is written as "[]", not
     * removed.
     */
    fun saveVisaRecords(records: List<VisaFolderRecord>) {
        prefs.edit().putString(KEY_VISA_FOLDER, gson.toJson(records)).apply()
    }

    /**
     * Matches on id. An existing record is replaced at its current position, and a new one goes to
     * the front, so the list stays newest-first. For [A,B] plus a new C the result is [C,A,B], and
     * for an updated B it is [A,B'].
     */
    fun addOrUpdateVisaRecord(record: VisaFolderRecord) {
        val records = loadVisaRecords().toMutableList()
        val index = records.indexOfFirst { it.id == record.id }
        if (index >= 0) records[index] = record else records.add(0, record)
        saveVisaRecords(records)
    }

    /**
     * Rewrites the list even when no record has that id; in that case the content is unchanged.
     */
    fun removeVisaRecord(id: String) {
        saveVisaRecords(loadVisaRecords().filter { it.id != id })
    }

    // ── 用户标识 ──────────────────────────────────────────

    /** 访客 id；不存在时生成 `v_<时间戳>_<随机串>` 并保存（JvmName 让 getVisitorId() 与属性并存） */
    @get:JvmName("visitorId")
    var visitorId: String
        get() {
            // The getter is lazy: on first read, or if the stored value is blank, it creates and
            // saves an id, so later reads return the same value.
            var id = prefs.getString(KEY_VISITOR_ID, null)
            if (id.isNullOrBlank()) {
                val timestamp = System.currentTimeMillis()
                // A random UUID string is 8-4-4-4-12 characters, so take(9) keeps the first eight
                // hex characters plus the following hyphen.
                val random = java.util.UUID.randomUUID().toString().take(9)
                id = "v_${timestamp}_${random}"
                prefs.edit().putString(KEY_VISITOR_ID, id).apply()
            }
            // A non-null String is returned on both paths, because a blank stored value is
            // replaced above.
            return id
        }
        set(value) {
            prefs.edit().putString(KEY_VISITOR_ID, value).apply()
        }

    /**
     * Goes through the property getter, so calling it can also create and save the id.
     */
    fun getVisitorId(): String = visitorId

    // ── 自由键值 ─────────────────

    /**
     * 读 prefs 字符串，没有时返回 default。
     */
    fun getString(key: String, default: String? = null): String? =
        prefs.getString(key, default)

    /**
     * Null removes the key, so a later getString returns the caller's default instead of a stored
     * null.
     */
    fun setString(key: String, value: String?) {
        if (value == null) prefs.edit().remove(key).apply()
        else prefs.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean =
        prefs.getBoolean(key, default)

    fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * Returns the default when the key is missing, so 0 cannot be told apart from "never set";
     * getTimestampMs exists for that case.
     */
    fun getLong(key: String, default: Long = 0L): Long =
        prefs.getLong(key, default)

    fun setLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    // ── 评估历史 ──────────────────────────────────────────

    fun loadAssessmentHistory(): List<AssessmentRecord> =
        readJsonList(KEY_ASSESSMENT_HISTORY, object : TypeToken<List<AssessmentRecord>>() {})

    fun saveAssessmentHistory(history: List<AssessmentRecord>) {
        prefs.edit().putString(KEY_ASSESSMENT_HISTORY, gson.toJson(history)).apply()
    }

    /**
     * A record with the same reportId is matched first, ahead of the id match. Unlocking is never
     * undone by a save: if the stored record was unlocked and the incoming one is not, the
     * incoming record is stored with isUnlocked = true.
     */
    fun saveAssessmentRecord(record: AssessmentRecord) {
        val history = loadAssessmentHistory().toMutableList()

        val sameReportIndex = history.indexOfFirst { it.reportId == record.reportId }
        if (sameReportIndex >= 0) {
            val oldRecord = history[sameReportIndex]
            val mergedRecord = if (oldRecord.isUnlocked && !record.isUnlocked) {
                record.copy(isUnlocked = true)
            } else {
                record
            }
            history[sameReportIndex] = mergedRecord
        } else {
            // Only when no record shares the reportId: replace by id in place, otherwise insert at
            // the front to keep newest-first order.
            val index = history.indexOfFirst { it.id == record.id }
            if (index >= 0) history[index] = record else history.add(0, record)
        }
        saveAssessmentHistory(history)
    }

    /**
     * Deletes by record id only; the unlocked-report id set is left as it was, so a re-saved
     * record with the same reportId still counts as unlocked.
     */
    fun deleteAssessmentRecord(id: String) {
        saveAssessmentHistory(loadAssessmentHistory().filter { it.id != id })
    }

    /**
     * 该报告是否已解锁（按 reportId 判断）
     */
    fun isReportDirectlyUnlocked(reportId: String, destinationCode: String?): Boolean =
        isReportUnlockedForReport(reportId)

    /**
     * Marks every history record with this reportId as unlocked and also adds the id to the
     * unlocked set. The set is updated even when no history record matches, so
     * isReportUnlockedForReport becomes true anyway.
     */
    fun unlockAssessmentRecord(reportId: String) {
        val history = loadAssessmentHistory().map { record ->
            if (record.reportId == reportId) record.copy(isUnlocked = true) else record
        }
        saveAssessmentHistory(history)
        setReportUnlockedForReport(reportId, true)
    }

    /**
     * Does nothing at all, neither history nor set, when the id is not in history; otherwise both
     * stores are updated using the record's reportId.
     */
    fun unlockAssessmentRecordById(id: String) {
        val history = loadAssessmentHistory().toMutableList()
        val index = history.indexOfFirst { it.id == id }
        if (index < 0) return
        val record = history[index].copy(isUnlocked = true)
        history[index] = record
        saveAssessmentHistory(history)
        setReportUnlockedForReport(record.reportId, true)
    }

    /**
     * Each call to setReportUnlockedForReport reads and writes the whole set again, so n records
     * cause n set rewrites.
     */
    fun unlockAllAssessmentRecords() {
        val mapped = loadAssessmentHistory().map { it.copy(isUnlocked = true) }
        saveAssessmentHistory(mapped)
        mapped.forEach { setReportUnlockedForReport(it.reportId, true) }
    }

    /**
     * Removes only the history list. Ids in KEY_UNLOCKED_REPORTS stay, so those reports still
     * count as unlocked.
     */
    fun clearAssessmentHistory() {
        prefs.edit().remove(KEY_ASSESSMENT_HISTORY).apply()
    }

    fun loadFreeSelfCheckHistory(): List<FreeSelfCheckRecord> {
        return readJsonList(KEY_FREE_SELF_CHECK, object : TypeToken<List<FreeSelfCheckRecord>>() {})
    }

    fun saveFreeSelfCheckHistory(history: List<FreeSelfCheckRecord>) {
        prefs.edit().putString(KEY_FREE_SELF_CHECK, gson.toJson(history)).apply()
    }

    /**
     * Always inserts at the front with no check by id, so saving the same record twice stores two
     * entries.
     */
    fun saveFreeSelfCheckRecord(record: FreeSelfCheckRecord) {
        val history = loadFreeSelfCheckHistory().toMutableList()
        history.add(0, record)
        saveFreeSelfCheckHistory(history)
    }

    fun clearFreeSelfCheckHistory() {
        prefs.edit().remove(KEY_FREE_SELF_CHECK).apply()
    }

    fun deleteFreeSelfCheckRecord(id: String) {
        saveFreeSelfCheckHistory(loadFreeSelfCheckHistory().filter { it.id != id })
    }

    // ── 当前评估草稿 & 结果 ───────────────────────────────

    fun saveAssessmentDraft(data: AssessmentData) {
        prefs.edit().putString(KEY_ASSESSMENT_DRAFT, gson.toJson(data)).apply()
    }

    fun loadAssessmentDraft(): AssessmentData? =
        readJsonObject(KEY_ASSESSMENT_DRAFT, AssessmentData::class.java)

    fun clearAssessmentDraft() {
        prefs.edit().remove(KEY_ASSESSMENT_DRAFT).apply()
    }

    fun saveAssessmentResult(result: AnalysisResult) {
        prefs.edit().putString(KEY_ASSESSMENT_RESULT, gson.toJson(result)).apply()
    }

    fun loadAssessmentResult(): AnalysisResult? =
        readJsonObject(KEY_ASSESSMENT_RESULT, AnalysisResult::class.java)

    fun clearAssessmentResult() {
        prefs.edit().remove(KEY_ASSESSMENT_RESULT).apply()
    }

    /**
     * Clears the draft, the result and the single legacy unlocked flag; the unlocked set keyed by
     * reportId is left alone.
     */
    fun clearCurrentAssessmentData() {
        clearAssessmentDraft()
        clearAssessmentResult()
        prefs.edit().remove(KEY_REPORT_UNLOCKED_LEGACY).apply()
    }

    /**
     * Same effect as clearCurrentAssessmentData.
     */
    fun clearAssessmentData() {
        clearCurrentAssessmentData()
    }

    // ── 专业版评估 ────────────────────────────────────────

    fun saveProAssessmentDraft(data: ProAssessmentData) {
        prefs.edit().putString(KEY_PRO_ASSESSMENT_DRAFT, gson.toJson(data)).apply()
    }

    fun loadProAssessmentDraft(): ProAssessmentData? =
        readJsonObject(KEY_PRO_ASSESSMENT_DRAFT, ProAssessmentData::class.java)

    fun clearProAssessmentDraft() {
        prefs.edit().remove(KEY_PRO_ASSESSMENT_DRAFT).apply()
    }

    /**
     * Each report gets its own JSON entry; none of the clear methods here remove these entries.
     */
    fun saveProAssessmentForReport(reportId: String, data: ProAssessmentData) {
        prefs.edit().putString(KEY_PRO_ASSESSMENT_PREFIX + reportId, gson.toJson(data)).apply()
    }

    // ── F1 评估 ───────────────────────────────────────────

    fun saveF1AssessmentForReport(reportId: String, data: F1AssessmentData) {
        prefs.edit().putString(KEY_F1_ASSESSMENT_PREFIX + reportId, gson.toJson(data)).apply()
    }

    /** 行前准备 checkbox 持久化（按目标国） */
    fun loadPreDepartureChecklist(destinationCode: String): Map<String, Boolean> {
        // A missing key, unreadable JSON or a JSON null each give an empty map, so callers can
        // treat the result as "nothing checked".
        val raw = prefs.getString(KEY_PRE_DEPARTURE_CHECKLIST_PREFIX + destinationCode, null)
            ?: return emptyMap()
        return try {
            val type = object : TypeToken<Map<String, Boolean>>() {}.type
            gson.fromJson<Map<String, Boolean>>(raw, type) ?: emptyMap()
        } catch (_: Exception) {
            emptyMap()
        }
    }

    /**
     * Stores the whole map, so to change one item the caller passes the full map back with that
     * item updated.
     */
    fun savePreDepartureChecklist(destinationCode: String, checked: Map<String, Boolean>) {
        prefs.edit().putString(KEY_PRE_DEPARTURE_CHECKLIST_PREFIX + destinationCode, gson.toJson(checked)).apply()
    }

    fun clearPreDepartureChecklist(destinationCode: String) {
        prefs.edit().remove(KEY_PRE_DEPARTURE_CHECKLIST_PREFIX + destinationCode).apply()
    }

    // ── Push 权限状态 ───────────────────────────────────────

    fun getPushNotificationsEnabled(): Boolean =
        prefs.getBoolean(KEY_PUSH_NOTIFICATIONS_ENABLED, true)

    /**
     * Until this is called the getter returns true, because its default is true rather than false.
     */
    fun setPushNotificationsEnabled(value: Boolean) {
        prefs.edit().putBoolean(KEY_PUSH_NOTIFICATIONS_ENABLED, value).apply()
    }

    // ── 目标国家 ──────────────────────────────────────────

    var selectedDestinationCode: String?
        get() = prefs.getString(KEY_SELECTED_DESTINATION, null)
        set(code) {
        // Null removes the key, so the getter goes back to null.
        if (code == null) prefs.edit().remove(KEY_SELECTED_DESTINATION).apply()
        else prefs.edit().putString(KEY_SELECTED_DESTINATION, code).apply()
    }

    // ── 美签小册子购买 ────────────────────────────────────

    fun getHasPurchasedMeiqianGuide(): Boolean =
        prefs.getBoolean(KEY_HAS_PURCHASED_MEIQIAN_GUIDE, false)

    fun setHasPurchasedMeiqianGuide(value: Boolean) {
        prefs.edit().putBoolean(KEY_HAS_PURCHASED_MEIQIAN_GUIDE, value).apply()
    }

    // ── 预计出发日 ──

    /** epoch ms；未设置返回 null */
    fun getPlannedDepartureEpochMs(): Long? =
        if (prefs.contains(KEY_PLANNED_DEPARTURE))
            /**
             * Only called when the key exists, so the 0L default is never returned as a real date;
             * a missing key gives null.
             */
            prefs.getLong(KEY_PLANNED_DEPARTURE, 0L)
        else null

    fun setPlannedDepartureEpochMs(epochMs: Long?) {
        if (epochMs == null) prefs.edit().remove(KEY_PLANNED_DEPARTURE).apply()
        else prefs.edit().putLong(KEY_PLANNED_DEPARTURE, epochMs).apply()
    }

    // ── 会员/购买管理 ───────────────────────────────────────

    /**
     * 会员到期时间（epoch ms）；未设置返回 null。
     */
    var membershipExpiryEpochMs: Long?
        get() = if (prefs.contains(KEY_MEMBERSHIP_EXPIRY_MS)) prefs.getLong(KEY_MEMBERSHIP_EXPIRY_MS, 0L) else null
        set(epochMs) {
        // Null removes the key, and the getter then returns null; isMembershipActive treats that
        // as 0, which is in the past.
        if (epochMs == null) {
            prefs.edit().remove(KEY_MEMBERSHIP_EXPIRY_MS).apply()
        } else {
            prefs.edit().putLong(KEY_MEMBERSHIP_EXPIRY_MS, epochMs).apply()
        }
    }

    /**
     * 会员商品 id；未写入时返回 null。
     */
    var membershipProductId: String?
        get() = prefs.getString(KEY_MEMBERSHIP_PRODUCT_ID, null)
        set(productId) {
        // An empty string is treated like null and removes the key, so the getter never returns
        // "".
        if (productId.isNullOrEmpty()) {
            prefs.edit().remove(KEY_MEMBERSHIP_PRODUCT_ID).apply()
        } else {
            prefs.edit().putString(KEY_MEMBERSHIP_PRODUCT_ID, productId).apply()
        }
    }

    /** 清除会员相关 prefs（到期时间与商品 id） */
    fun clearMembershipStatus() {
        // Both removals are in one editor, so they are applied together.
        prefs
            .edit()
            .remove(KEY_MEMBERSHIP_EXPIRY_MS)
            .remove(KEY_MEMBERSHIP_PRODUCT_ID)
            .apply()
    }

    /** 会员状态：到期时间晚于当前时间才视为有效 */
    val isMembershipActive: Boolean
        get() = (membershipExpiryEpochMs ?: 0L) > System.currentTimeMillis()

    // ── 支付相关缓存 ─────────────────────────────────────────

    /**
     * 保存待处理的会员购买信息
     */
    fun savePendingMembershipPurchase(
        productId: String,
        planId: String,
        tradeNo: String,
        visitorId: String
    ) {
        // The timestamp is stored as a string so that every value is a String, which matches the
        // Map<String, String> type the loader reads with.
        val payload = mapOf(
            "productId" to productId,
            "planId" to planId,
            "tradeNo" to tradeNo,
            "visitorId" to visitorId,
            "timestamp" to System.currentTimeMillis().toString()
        )
        prefs.edit().putString(KEY_PENDING_MEMBERSHIP_PURCHASE, gson.toJson(payload)).apply()
    }

    /**
     * 读取待处理的会员购买信息（如果有）
     */
    fun loadPendingMembershipPurchase(): Map<String, String>? {
        // Returns null when nothing is pending or when the stored JSON cannot be parsed as a
        // string map.
        val raw = prefs.getString(KEY_PENDING_MEMBERSHIP_PURCHASE, null) ?: return null
        return try {
            val type = object : TypeToken<Map<String, String>>() {}.type
            gson.fromJson(raw, type)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 清除待处理的会员购买信息
     */
    fun clearPendingMembershipPurchase() {
        prefs.edit().remove(KEY_PENDING_MEMBERSHIP_PURCHASE).apply()
    }

    // ── 按 reportId 记录的已解锁报告集合（KEY_UNLOCKED_REPORTS） ──

    fun isReportUnlockedForReport(reportId: String): Boolean =
        reportId in loadUnlockedReportIds()

    /**
     * Same as setReportUnlockedForReport; both names lead to the same set update.
     */
    fun setReportUnlocked(reportId: String, unlocked: Boolean) {
        setReportUnlockedForReport(reportId, unlocked)
    }

    /**
     * Reads and rewrites the whole id set. Adding an id already present, or removing one that is
     * absent, leaves the set the same but still writes it.
     */
    fun setReportUnlockedForReport(reportId: String, unlocked: Boolean) {
        val ids = loadUnlockedReportIds().toMutableSet()
        if (unlocked) {
            ids.add(reportId)
        } else {
            ids.remove(reportId)
        }
        saveUnlockedReportIds(ids)
    }

    /**
     * A single boolean that is separate from the per-report set; clearCurrentAssessmentData
     * removes it.
     */
    fun isCurrentReportUnlocked(): Boolean =
        prefs.getBoolean(KEY_REPORT_UNLOCKED_LEGACY, false)

    fun setCurrentReportUnlocked(unlocked: Boolean) {
        prefs.edit().putBoolean(KEY_REPORT_UNLOCKED_LEGACY, unlocked).apply()
    }

    /**
     * Stored as a JSON array and turned into a set on read, so duplicate ids count once;
     * unreadable data counts as nothing unlocked.
     */
    private fun loadUnlockedReportIds(): Set<String> {
        val raw = prefs.getString(KEY_UNLOCKED_REPORTS, null) ?: return emptySet()
        return try {
            val type = object : TypeToken<List<String>>() {}.type
            gson.fromJson<List<String>>(raw, type)?.toSet() ?: emptySet()
        } catch (e: Exception) {
            emptySet()
        }
    }

    /**
     * Saved as a list because the loader parses a List<String>.
     */
    private fun saveUnlockedReportIds(ids: Set<String>) {
        prefs.edit().putString(KEY_UNLOCKED_REPORTS, gson.toJson(ids.toList())).apply()
    }

    // ── 报告 AI 分析缓存 ──────────────────────────────────

    /**
     * 按 reportId 读取缓存的 AI 分析
     */
    fun loadReportAIAnalysis(reportId: String): AIAnalyzeResponse? {
        // One cache entry per reportId. A missing or unreadable entry returns null, so the caller
        // treats it as not cached.
        val raw = prefs.getString(KEY_REPORT_AI_ANALYSIS_PREFIX + reportId, null) ?: return null
        return try {
            gson.fromJson(raw, AIAnalyzeResponse::class.java)
        } catch (_: Exception) {
            null
        }
    }

    /** 保存 AI 分析结果到本地（按 reportId） */
    fun saveReportAIAnalysis(reportId: String, response: AIAnalyzeResponse) {
        // Overwrites any earlier analysis stored for the same reportId.
        prefs.edit().putString(KEY_REPORT_AI_ANALYSIS_PREFIX + reportId, gson.toJson(response)).apply()
    }

    /**
     * 是否已有该国的 AI 顾问对话缓存
     */
    fun hasAIConsultantCountryChat(destinationCode: String): Boolean =
        prefs.getString(KEY_AI_CONSULTANT_COUNTRY_CHAT_PREFIX + destinationCode, null) != null

    /** 当日访客已发条数 */
    fun getAiConsultantFreeMessagesSent(): Int {
        // The date is an ISO string such as "2024-03-05" in the device zone. The stored count only
        // counts when the stored day is that string; on any other day the result is 0, without
        // writing anything.
        val today = LocalDate.now(ZoneId.systemDefault()).toString()
        return if (prefs.getString(KEY_AI_CONSULTANT_FREE_DAY, null) == today)
            prefs.getInt(KEY_AI_CONSULTANT_FREE_SENT, 0)
        else 0
    }

    /** 访客已发条数 +1（跨日重置） */
    fun incrementAiConsultantFreeMessagesSent() {
        val today = LocalDate.now(ZoneId.systemDefault()).toString()
        // The count restarts from 0 on a new day before adding one: stored day yesterday with 7
        // sent gives today with 1, and stored day today with 7 gives 8.
        val cur = if (prefs.getString(KEY_AI_CONSULTANT_FREE_DAY, null) == today)
            prefs.getInt(KEY_AI_CONSULTANT_FREE_SENT, 0)
        else 0
        prefs.edit()
            .putString(KEY_AI_CONSULTANT_FREE_DAY, today)
            .putInt(KEY_AI_CONSULTANT_FREE_SENT, cur + 1)
            .apply()
    }

    /** 会员 AI 顾问：记录的日期与当日已发条数 */
    fun getAiConsultantMemberUsage(): Pair<String, Int> {
        // Returns the stored day as it is, with "" when missing, and does no reset, so the caller
        // must compare the day with today before trusting the count.
        val day = prefs.getString(KEY_AI_CONSULTANT_MEMBER_DAY, "") ?: ""
        return day to prefs.getInt(KEY_AI_CONSULTANT_MEMBER_SENT, 0)
    }

    fun incrementAiConsultantMemberDailyMessage() {
        val today = LocalDate.now(ZoneId.systemDefault()).toString()
        val (day, used) = getAiConsultantMemberUsage()
        // For stored ("2024-03-05", 4), a call on that day stores 5, and a call on any other day
        // stores today with 1.
        val next = if (day == today) used + 1 else 1
        prefs.edit()
            .putString(KEY_AI_CONSULTANT_MEMBER_DAY, today)
            .putInt(KEY_AI_CONSULTANT_MEMBER_SENT, next)
            .apply()
    }

    // ════════════════════════════════════════════════════
    // 签证进度助手（签证案件 / 任务 / VIP 审阅）
    // ════════════════════════════════════════════════════

    /**
     * 读取未软删的签证案件列表。
     * 软删案件（`deleted == true`）在此过滤。
     */
    fun loadVisaCases(): List<VisaCase> =
        readJsonList(KEY_VISA_CASES, object : TypeToken<List<VisaCase>>() {})
            .filter { it.deleted != true }

    /** 以数组形式覆盖保存 */
    fun saveVisaCases(cases: List<VisaCase>) {
        // Overwrites the raw list. Cases left out of the given list, including soft-deleted ones,
        // are gone after this call.
        prefs.edit().putString(KEY_VISA_CASES, gson.toJson(cases)).apply()
    }

    /** UPSERT 一条案件：按 `id` 找到替换；不存在则插到列表头部 */
    fun upsertVisaCase(vc: VisaCase) {
        // Reads the unfiltered list, unlike loadVisaCases, so soft-deleted cases are kept when the
        // list is written back.
        val all = readJsonList(KEY_VISA_CASES, object : TypeToken<List<VisaCase>>() {}).toMutableList()
        val idx = all.indexOfFirst { it.id == vc.id }
        if (idx >= 0) all[idx] = vc else all.add(0, vc)
        prefs.edit().putString(KEY_VISA_CASES, gson.toJson(all)).apply()
    }

    /** 按 `id` 取一条案件（含已软删；由调用方按 `deleted` 过滤 UI 显示） */
    fun getVisaCase(id: String): VisaCase? =
        readJsonList(KEY_VISA_CASES, object : TypeToken<List<VisaCase>>() {})
            .firstOrNull { it.id == id }

    /**
     * 当前案件：
     * 1. 优先按 `currentCaseId` 命中并校验未软删；
     * 2. 命中失败时新建一条案件并把它设为 current；
     * 3. **任何情况都保证返回非空 `VisaCase`**。
     */
    fun getCurrentCase(): VisaCase {
        // A current id that is missing, not found or soft-deleted all end in a new case, so this
        // call can write to prefs as well as read.
        val currentId = currentCaseId
        if (currentId != null) {
            val cur = getVisaCase(currentId)
            if (cur != null && cur.deleted != true) return cur
        }
        // 兜底：新建一条空案件，避免 UI 看到 null
        val fallback = VisaCase.create()
        // The case is saved before currentCaseId points to it, so the stored id always refers to a
        // saved case.
        upsertVisaCase(fallback)
        currentCaseId = fallback.id
        return fallback
    }

    var currentCaseId: String?
        get() = prefs.getString(KEY_VISA_CURRENT_CASE, null)
        set(id) {
            // Empty or null removes the key, so getCurrentCase then creates a new case on its next
            // call.
            if (id.isNullOrEmpty()) prefs.edit().remove(KEY_VISA_CURRENT_CASE).apply()
            else prefs.edit().putString(KEY_VISA_CURRENT_CASE, id).apply()
        }

    /** 读取某个案件下的所有任务 */
    fun loadTasksForCase(caseId: String): List<VisaTask> =
        readJsonList(KEY_VISA_TASKS_PREFIX + caseId, object : TypeToken<List<VisaTask>>() {})

    /**
     * Overwrites all tasks for this case; other cases' task lists are under separate keys and do
     * not change.
     */
    fun saveTasksForCase(caseId: String, tasks: List<VisaTask>) {
        prefs.edit().putString(KEY_VISA_TASKS_PREFIX + caseId, gson.toJson(tasks)).apply()
    }

    /**
     * 提交一条 VIP 审阅请求，追加到该案件的列表。
     *
     * 仅本地保存。
     *
     * @return 提交返回的 [VipReviewSubmission]
     */
    fun submitVipReview(
        caseId: String,
        reportId: String?,
        interviewDate: String?,
        concerns: List<String>,
        notes: String,
    ): VipReviewSubmission {
        // The id is "vip_review_" plus epoch milliseconds plus the first eight UUID characters,
        // lowercased with Locale.US so the result does not depend on the device locale.
        val id = "vip_review_${System.currentTimeMillis()}_${java.util.UUID.randomUUID().toString().take(8).lowercase(Locale.US)}"
        val sub = VipReviewSubmission(
            id = id,
            caseId = caseId,
            reportId = reportId,
            interviewDate = interviewDate,
            concerns = concerns,
            additionalNotes = notes,
            submittedAt = java.time.Instant.now().toString(),
            status = "submitted",
        )
        // Added at the end, so this list is oldest-first, unlike the history lists that insert at
        // the front.
        val list = getVipReviews(caseId).toMutableList()
        list.add(sub)
        prefs.edit().putString(KEY_VIP_REVIEWS_PREFIX + caseId, gson.toJson(list)).apply()
        return sub
    }

    fun getVipReviews(caseId: String): List<VipReviewSubmission> =
        readJsonList(KEY_VIP_REVIEWS_PREFIX + caseId, object : TypeToken<List<VipReviewSubmission>>() {})

    // ════════════════════════════════════════════════════
    // 工作出国评估持久化
    // ════════════════════════════════════════════════════

    /** 保存最近一次评估结果 */
    fun saveWorkAssessmentResult(result: WorkAssessmentResult) {
        // Keeps only the latest result; each save replaces the previous one.
        prefs.edit().putString(KEY_WORK_ASSESSMENT_RESULT, gson.toJson(result)).apply()
    }

    fun loadWorkAssessmentResult(): WorkAssessmentResult? =
        readJsonObject(KEY_WORK_ASSESSMENT_RESULT, WorkAssessmentResult::class.java)

    /** 保存原始答案 */
    fun saveWorkAssessmentAnswers(answers: WorkAssessmentAnswers) {
        prefs.edit().putString(KEY_WORK_ASSESSMENT_ANSWERS, gson.toJson(answers)).apply()
    }

    fun loadWorkAssessmentAnswers(): WorkAssessmentAnswers? =
        readJsonObject(KEY_WORK_ASSESSMENT_ANSWERS, WorkAssessmentAnswers::class.java)

    /** 保存改进项进度的本地副本 */
    fun saveWorkImprovementItems(items: List<WorkImprovementItem>) {
        prefs.edit().putString(KEY_WORK_IMPROVEMENT_ITEMS, gson.toJson(items)).apply()
    }

    fun loadWorkImprovementItems(): List<WorkImprovementItem> =
        readJsonList(KEY_WORK_IMPROVEMENT_ITEMS, object : TypeToken<List<WorkImprovementItem>>() {})

    /** 标记洞察已读 */
    fun markWorkInsightRead(id: String) {
        // Writes only when the id was not already in the set, so marking the same insight again
        // writes nothing.
        val ids = loadWorkInsightReadIds().toMutableSet()
        if (ids.add(id)) {
            prefs.edit().putString(KEY_WORK_INSIGHT_READ_IDS, gson.toJson(ids.toList())).apply()
        }
    }

    fun loadWorkInsightReadIds(): Set<String> {
        val raw = prefs.getString(KEY_WORK_INSIGHT_READ_IDS, null) ?: return emptySet()
        return try {
            val type = object : TypeToken<List<String>>() {}.type
            gson.fromJson<List<String>>(raw, type)?.toSet() ?: emptySet()
        } catch (_: Exception) { emptySet() }
    }

    // ── 引导横幅 ───────────────────────────────

    /** 标记引导横幅已在某页面被关闭 */
    fun dismissGuideBanner(page: String) {
        // Same pattern as the read insights: written only when the page is newly added, and saved
        // as a JSON list.
        val pages = loadDismissedGuideBannerPages().toMutableSet()
        if (pages.add(page)) {
            prefs.edit().putString(KEY_WORK_GUIDE_BANNER_DISMISSED, gson.toJson(pages.toList())).apply()
        }
    }

    /**
     * A missing or unreadable stored value counts as no pages dismissed, so the banner is shown.
     */
    fun isGuideBannerDismissed(page: String): Boolean =
        loadDismissedGuideBannerPages().contains(page)

    private fun loadDismissedGuideBannerPages(): Set<String> {
        val raw = prefs.getString(KEY_WORK_GUIDE_BANNER_DISMISSED, null) ?: return emptySet()
        return try {
            val type = object : TypeToken<List<String>>() {}.type
            gson.fromJson<List<String>>(raw, type)?.toSet() ?: emptySet()
        } catch (_: Exception) { emptySet() }
    }

    // ── 私有 helpers ─────────────────────────────────────

    private fun <T> readJsonList(key: String, type: TypeToken<List<T>>): List<T> {
        // A missing key, malformed JSON or a JSON null all give an empty list, so list callers
        // never get null or an exception from parsing.
        val raw = prefs.getString(key, null) ?: return emptyList()
        return try {
            gson.fromJson<List<T>>(raw, type.type) ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * A missing key or unparsable JSON gives null, so callers treat an unreadable entry the same
     * as one that was never saved.
     */
    private fun <T> readJsonObject(key: String, clazz: Class<T>): T? {
        val raw = prefs.getString(key, null) ?: return null
        return try {
            gson.fromJson(raw, clazz)
        } catch (_: Exception) {
            null
        }
    }
}
