// Stand-in for the app's backend (see StandInBackend.kt), for local runs and tests: the work tools
// the real server computes (wage, cost, contract scan, company check, job match, assessment),
// here as plain arithmetic and keyword rules over the request and the data file. The real server
// uses an AI for the last four; these rules only stand in for it.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.math.roundToInt

internal class WorkTools(private val data: JsonObject) {

    private val countries: List<JsonObject> get() = data.getAsJsonArray("countries").map { it.asJsonObject }

    fun country(id: String): JsonObject? = countries.firstOrNull { it.str("id") == id }

    /** Country whose region words appear in a free-text region ("中东(迪拜/卡塔尔)" → ae). */
    private fun countryForRegion(region: String): JsonObject? =
        countries.firstOrNull { c -> c.getAsJsonArray("regionWords").any { region.contains(it.asString) } }

    // ---- Wage: progressive monthly tax over the country's brackets ----

    fun wage(countryId: String, gross: Int): Map<String, Any>? {
        val c = country(countryId) ?: return null
        var tax = 0.0
        var lower = 0.0
        for (b in c.getAsJsonArray("taxBrackets")) {
            val bracket = b.asJsonArray
            val upper = bracket[0].takeUnless { it.isJsonNull }?.asDouble ?: Double.MAX_VALUE
            val rate = bracket[1].asDouble
            if (gross > lower) tax += (minOf(gross.toDouble(), upper) - lower) * rate
            lower = upper
        }
        val taxInt = tax.roundToInt()
        val net = gross - taxInt
        val fx = c.get("fxToCNY").asDouble
        return linkedMapOf(
            "gross" to gross, "tax" to taxInt, "net" to net, "netCNY" to (net * fx).roundToInt(),
            "currency" to c.str("currency"), "exchangeRate" to fx,
        )
    }

    // ---- Cost: the country's items, the job type's training item, the agency fee ----

    fun cost(countryId: String, jobType: String, hasAgency: Boolean): Map<String, Any>? {
        val c = country(countryId) ?: return null
        val items = c.getAsJsonArray("costs").map { it.asJsonObject }.map { costItem(it.str("name"), it.int("min"), it.int("max")) }.toMutableList()
        data.getAsJsonObject("jobTypeCosts").getAsJsonObject(jobType)?.let { items += costItem(it.str("name"), it.int("min"), it.int("max")) }
        if (hasAgency) {
            val fee = c.getAsJsonArray("agencyFee")
            items += costItem("中介服务费", fee[0].asInt, fee[1].asInt)
        }
        return linkedMapOf(
            "items" to items,
            "totalMin" to items.sumOf { it["rangeMin"] as Int },
            "totalMax" to items.sumOf { it["rangeMax"] as Int },
            "currency" to "CNY",
        )
    }

    private fun costItem(name: String, min: Int, max: Int) = linkedMapOf<String, Any>("name" to name, "rangeMin" to min, "rangeMax" to max)

    // ---- Contract scan: one issue per rule whose keyword occurs, the clause being its sentence ----

    fun scanContract(description: String): Map<String, Any> {
        val sentences = description.split(Regex("[。；;！!？?\\n]+")).map { it.trim() }.filter { it.isNotEmpty() }
        val issues = mutableListOf<Map<String, String>>()
        for (rule in data.getAsJsonArray("contractRules").map { it.asJsonObject }) {
            val keywords = rule.strings("keywords")
            val clause = sentences.firstOrNull { s -> keywords.any { s.contains(it) } } ?: continue
            issues += linkedMapOf(
                "clause" to clause.take(120), "risk" to rule.str("risk"),
                "reason" to rule.str("reason"), "suggestion" to rule.str("suggestion"),
            )
        }
        issues.sortBy { description.indexOf(it.getValue("clause")) }
        val scamHits = data.strings("scamKeywords").filter { description.contains(it) }
        val high = issues.count { it["risk"] == "high" }
        val medium = issues.count { it["risk"] == "medium" }
        val low = issues.count { it["risk"] == "low" }
        var score = (100 - high * 30 - medium * 15 - low * 5).coerceAtLeast(0)
        if (scamHits.isNotEmpty()) score = minOf(score, 10)
        val overall = when {
            scamHits.isNotEmpty() || high > 0 -> "danger"
            medium > 0 || low > 0 -> "warning"
            else -> "safe"
        }
        return linkedMapOf(
            "overallRisk" to overall, "score" to score, "issues" to issues,
            "scamAlert" to scamHits.isNotEmpty(),
            "scamWarning" to if (scamHits.isNotEmpty()) data.str("scamWarning") else "",
            "matchedKeywords" to scamHits,
        )
    }

    // ---- Company check: blacklist, then the known list, then the name's own flags ----

    fun verifyCompany(rawName: String, countryId: String): Map<String, Any> {
        val name = normalize(rawName)
        fun matches(listed: String): Boolean {
            val l = normalize(listed)
            return l == name || (name.length >= 4 && (l.contains(name) || name.contains(l)))
        }
        data.getAsJsonArray("blacklist").map { it.asJsonObject }.firstOrNull { matches(it.str("name")) }?.let { bad ->
            return linkedMapOf(
                "verified" to false,
                "companyInfo" to linkedMapOf("name" to bad.str("name"), "verified" to false),
                "scamAlert" to true, "scamWarning" to bad.str("warning"),
                "matchedKeywords" to listOf(bad.str("name")),
                "warnings" to listOf("切勿向该公司转账或交出证件", "如已缴费，保留凭证并报警"),
            )
        }
        data.getAsJsonArray("companies").map { it.asJsonObject }.firstOrNull { matches(it.str("name")) }?.let { known ->
            val warnings = mutableListOf<String>()
            val covered = known.strings("countries")
            if (countryId.isNotBlank() && countryId !in covered) {
                val countryName = country(countryId)?.str("name") ?: countryId
                warnings += "该公司备案的外派国家不含$countryName，请核实项目是否真实"
            }
            val complaints = known.int("complaintCount")
            if (complaints > 0) warnings += "近一年有 $complaints 起投诉记录，签约前了解处理结果"
            return linkedMapOf(
                "verified" to true,
                "companyInfo" to linkedMapOf(
                    "name" to known.str("name"), "verified" to true,
                    "qualifications" to known.strings("qualifications"),
                    "rating" to known.get("rating").asDouble, "complaintCount" to complaints,
                ),
                "scamAlert" to false, "matchedKeywords" to emptyList<String>(), "warnings" to warnings,
            )
        }
        val flags = data.strings("companyNameFlags").filter { rawName.contains(it) }
        return linkedMapOf(
            "verified" to false,
            "companyInfo" to linkedMapOf("name" to rawName.trim(), "verified" to false),
            "scamAlert" to false, "matchedKeywords" to flags,
            "warnings" to listOf("未在对外劳务合作企业名录中查到该公司，请索要经营资格证书核对") +
                flags.map { "名称含「$it」的公司通常不具备对外劳务合作经营资格" },
        )
    }

    private fun normalize(s: String) = s.replace(Regex("[\\s（）()·]"), "")

    // ---- Job match: score each job of the data file against the request ----

    fun matchJobs(req: JsonObject): Map<String, Any> {
        val target = req.str("targetCountry")
        val jobType = req.str("jobType")
        val langRank = LANGUAGE_RANK[req.str("language")] ?: 0
        val years = EXPERIENCE_YEARS[req.str("experience")] ?: 0
        val age = req.str("age").takeWhile { it.isDigit() }.toIntOrNull() ?: 30
        val salary = parseSalary(req.str("expectedSalary"))
        val pool = (country(target)?.let { listOf(it) } ?: countries)
        val scored = pool.flatMap { c -> c.getAsJsonArray("jobs").map { c to it.asJsonObject } }.map { (c, job) ->
            val langGap = (LANGUAGE_RANK[job.str("language")] ?: 0) - langRank
            var score = 40
            score += when {
                job.str("jobType") == jobType -> 30
                jobType == "other" -> 10
                else -> 0
            }
            score += if (langGap <= 0) 10 else -10 * langGap
            score += if (years >= job.int("minExperience")) 10 else -10
            score += if (age <= job.int("maxAge")) 5 else -20
            if (salary != null) {
                score += when {
                    salary in job.int("salaryMinCNY")..job.int("salaryMaxCNY") -> 10
                    salary < job.int("salaryMinCNY") -> 5
                    salary > job.int("salaryMaxCNY") * 1.3 -> -15
                    else -> -5
                }
            }
            val tips = job.str("tips") + if (langGap > 0) " 该岗位的语言要求高于你目前的水平，建议先补${c.str("languageName")}。" else ""
            linkedMapOf<String, Any>(
                "country" to c.str("id"), "countryName" to c.str("name"), "jobType" to job.str("jobType"),
                "matchScore" to score.coerceIn(5, 98), "visaType" to job.str("visaType"),
                "salaryRange" to job.str("salaryRange"), "requirements" to job.str("requirements"), "tips" to tips,
            )
        }
        return mapOf("recommendations" to scored.sortedByDescending { it["matchScore"] as Int }.take(3))
    }

    /** "12000", "1.2万", "12k" → CNY per month; null when no number is given. */
    private fun parseSalary(text: String): Int? {
        val number = Regex("\\d+(\\.\\d+)?").find(text)?.value?.toDoubleOrNull() ?: return null
        val factor = when {
            text.contains("万") -> 10000
            text.contains("k", ignoreCase = true) || text.contains("千") -> 1000
            else -> 1
        }
        return (number * factor).roundToInt()
    }

    // ---- Assessment: score and programs from the answers ----

    fun evaluateAssessment(answers: JsonObject): Map<String, Any> {
        val regions = answers.strings("targetRegions")
        val industry = answers.str("industry")
        val experience = answers.str("experience")
        val languages = answers.getAsJsonObject("languages") ?: JsonObject()
        val quizScore = answers.int("riskQuizScore")
        val quizTotal = answers.int("riskQuizTotal")
        val base = 30 + (EXPERIENCE_POINTS[experience] ?: 0) + (EDUCATION_POINTS[answers.str("education")] ?: 0) +
            (if (quizTotal > 0) (15.0 * quizScore / quizTotal).roundToInt() else 0)
        val jobType = jobTypeOf(industry)
        val missingLanguages = mutableListOf<String>()
        val programs = regions.take(4).map { region ->
            val c = countryForRegion(region)
            if (c == null) {
                linkedMapOf<String, Any>(
                    "country" to region, "visaType" to "工作签证", "eligibilityLevel" to "low",
                    "suitableIndustries" to listOf(industry), "requirements" to listOf("雇主担保", "语言证明", "学历或技能认证"),
                    "processingTime" to "6-12个月",
                ) to base
            } else {
                val languageName = c.str("languageName")
                val rank = LEVEL_RANK[languages.str(languageName)] ?: 0
                if (rank == 0) missingLanguages += languageName
                val score = base + rank * 4
                val jobs = c.getAsJsonArray("jobs").map { it.asJsonObject }
                val job = jobs.firstOrNull { it.str("jobType") == jobType } ?: jobs.first()
                val costs = c.getAsJsonArray("costs").map { it.asJsonObject }
                linkedMapOf<String, Any>(
                    "country" to c.str("name"), "countryCode" to c.str("id").uppercase(), "visaType" to job.str("visaType"),
                    "eligibilityLevel" to when { score >= 70 -> "high"; score >= 50 -> "medium"; else -> "low" },
                    "suitableIndustries" to listOf(industry), "salaryRange" to job.str("salaryRange"),
                    "requirements" to job.str("requirements").split("、"), "processingTime" to c.str("processingTime"),
                    "totalCost" to "¥${costs.sumOf { it.int("min") }}-${costs.sumOf { it.int("max") }}",
                ) to score
            }
        }
        val overall = (programs.maxOfOrNull { it.second } ?: base).coerceAtMost(95)
        val warnings = buildList {
            if (quizScore < quizTotal) add(linkedMapOf("level" to "high", "warning" to "风险测验答错 ${quizTotal - quizScore} 题，对劳务骗局的识别还有盲区"))
            if (experience == "无经验") add(linkedMapOf("level" to "medium", "warning" to "没有相关经验时，「免经验高薪」的岗位多半是骗局"))
            missingLanguages.distinct().forEach { add(linkedMapOf("level" to "medium", "warning" to "${it}尚未入门，签证与求职都会受限")) }
            add(linkedMapOf("level" to "medium", "warning" to "签约前务必核验劳务公司的对外劳务合作经营资格"))
        }
        val plan = buildList {
            add(linkedMapOf("priority" to 1, "action" to "在商务部对外劳务合作企业名录查询中介资质", "deadline" to "签约前"))
            missingLanguages.distinct().forEach { add(linkedMapOf("priority" to 2, "action" to "把${it}学到基本沟通水平", "deadline" to "3-6个月")) }
            if (experience == "无经验") add(linkedMapOf("priority" to 2, "action" to "完成目标工种的技能培训并取得证书", "deadline" to "1-3个月"))
            add(linkedMapOf("priority" to 3, "action" to "用合同扫描审核劳务合同条款", "deadline" to "签约时"))
            add(linkedMapOf("priority" to 4, "action" to "用费用估算核对中介报价", "deadline" to "缴费前"))
        }
        return linkedMapOf(
            "overallScore" to overall, "eligiblePrograms" to programs.map { it.first }, "riskWarnings" to warnings,
            "actionPlan" to plan, "scamIndicators" to data.strings("scamIndicators"),
            "legitimateChannels" to data.strings("legitimateChannels"),
        )
    }

    private fun jobTypeOf(industry: String) = when {
        industry.contains("建筑") -> "construction"
        industry.contains("制造") -> "factory"
        industry.contains("餐饮") -> "restaurant"
        industry.contains("护理") || industry.contains("医疗") -> "nursing"
        industry.contains("IT") -> "it"
        else -> "other"
    }

    companion object {
        val LANGUAGE_RANK = mapOf("none" to 0, "basic" to 1, "conversational" to 2, "fluent" to 3)
        val EXPERIENCE_YEARS = mapOf("0" to 0, "1-3" to 1, "3-5" to 3, "5+" to 5)
        val EXPERIENCE_POINTS = mapOf("无经验" to 0, "1-3年" to 8, "3-5年" to 14, "5-10年" to 18, "10年以上" to 20)
        val EDUCATION_POINTS = mapOf("初中及以下" to 0, "高中/中专" to 4, "大专" to 7, "本科" to 9, "硕士及以上" to 10)
        val LEVEL_RANK = mapOf("无" to 0, "初级" to 1, "中级" to 2, "高级" to 3, "母语" to 4)
    }
}

internal fun JsonObject.str(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

internal fun JsonObject.int(key: String): Int =
    get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asDouble.toInt() }.getOrNull() } ?: 0

internal fun JsonObject.strings(key: String): List<String> =
    (get(key) as? JsonArray)?.filter { it.isJsonPrimitive }?.map(JsonElement::getAsString) ?: emptyList()
