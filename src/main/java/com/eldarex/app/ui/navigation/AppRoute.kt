/*
 * Defines every navigation destination as a sealed set of singleton objects, each carrying a route
 * pattern, a display title and an icon. Destinations that take an argument declare a pattern with
 * a braced placeholder and offer a helper that builds the concrete path to navigate to. The
 * companion derives screen groupings from these objects: the ordered bottom-bar tabs, a set of
 * secondary-page route prefixes, and a lookup from a current route to the tab it belongs under.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.FlightTakeoff
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * 应用内全部导航路由：路由字符串、标题与图标。
 */
sealed class AppRoute(val route: String, val title: String, val icon: ImageVector) {
    /** 引导页 */
    data object Onboarding : AppRoute("onboarding", "引导", Icons.Filled.FlightTakeoff)

    /** 资格检查 */
    data object Eligibility : AppRoute("eligibility", "我能不能出去", Icons.Filled.Shield)

    /** 国家 / 路线 tab */
    data object Country : AppRoute("country", "国家 · 路线", Icons.Filled.Public)

    /** 工具箱 tab */
    data object Toolbox : AppRoute("toolbox", "工具箱", Icons.Filled.Build)

    /** 防骗预警 tab */
    data object Alerts : AppRoute("alerts", "防骗预警", Icons.Filled.Warning)

    /** 紧急求助页 */
    data object Emergency : AppRoute("emergency", "紧急求助", Icons.Filled.Warning)

    /** 关于页 */
    data object About : AppRoute("about", "关于", Icons.Filled.Person)

    /** 隐私政策页 */
    data object PrivacyPolicy : AppRoute("privacy_policy", "隐私政策", Icons.Filled.Person)

    /** 用户协议页 */
    data object UserAgreement : AppRoute("user_agreement", "用户协议", Icons.Filled.Person)

    /** 设置页 */
    data object Settings : AppRoute("settings", "设置", Icons.Filled.Person)

    /** 登录页 */
    data object Login : AppRoute("login", "登录", Icons.Filled.Person)

    /** 路线详情页 */
    data object RouteDetail : AppRoute("route_detail/{routeId}", "路线", Icons.Filled.Public) {
        /**
         * Builds the concrete path for the pattern above by putting the id in the placeholder's
         * place, so withId("r1") gives "route_detail/r1", where routeId is "r1".
         */
        fun withId(id: String): String = "route_detail/$id"
    }

    /** 回本计划页 */
    data object Payoff : AppRoute("payoff/{routeId}", "回本", Icons.Filled.AttachMoney) {
        /**
         * Same scheme as the route detail helper: withId("r1") gives "payoff/r1", filling the
         * routeId placeholder.
         */
        fun withId(id: String): String = "payoff/$id"
    }

    /** 国家详情页 */
    data object CountryDetail : AppRoute("country_detail/{countryId}", "国家详情", Icons.Filled.Public) {
        /**
         * Produces paths such as "country_detail/jp"; routeToTab matches these by their
         * "country_detail" prefix and files them under the Country tab.
         */
        fun withId(id: String): String = "country_detail/$id"
    }

    /** 评论发布页 */
    data object ReviewSubmission : AppRoute("review_submission", "提交评价", Icons.Filled.Person)

    // ── Tab 根路径
    data object Home : AppRoute("home", "首页", Icons.Filled.Home)
    /**
     * Profile is the last of the five objects listed in bottomTabRoutes, so it takes the last slot
     * in the bottom bar.
     */
    data object Profile : AppRoute("profile", "我的", Icons.Filled.Person)

    // ── 会员
    data object Membership : AppRoute("membership", "会员", Icons.Filled.AutoAwesome)

    // ── AI 岗位匹配
    data object JobMatch : AppRoute("job_match?prefill={prefill}", "AI 岗位匹配", Icons.Filled.AutoAwesome) {
        /**
         * The Boolean is written into the query as "true" or "false", so build(true) gives
         * "job_match?prefill=true", matching the prefill placeholder in the pattern.
         */
        fun build(prefill: Boolean): String =
            "job_match?prefill=${prefill}"
    }

    /** 2 分钟建档 */
    data object WorkWizard : AppRoute("work_wizard", "2 分钟建档", Icons.Filled.Shield)

    /** 行业信息差 */
    data object InsightFeed : AppRoute("insight_feed", "行业信息差", Icons.Filled.Public)

    /** 我的提升清单 */
    data object ImprovementChecklist : AppRoute("improvement_checklist", "我的提升清单", Icons.Filled.Shield)

    /** 信息差详情页 */
    data object InsightDetail : AppRoute("insight_detail/{insightId}", "信息差详情", Icons.Filled.Public) {
        /**
         * withId("a7") gives "insight_detail/a7"; detailRoutes keeps only the "insight_detail"
         * part before "/{".
         */
        fun withId(id: String): String = "insight_detail/$id"
    }

    /**
     * detailRoutes strips parameter parts, so CountryDetail contributes "country_detail" and
     * JobMatch contributes "job_match", while routes without parameters enter unchanged.
     */
    companion object {
        /** 底部 bar 展示的 5 个 tab（首页 · 国家 · 工具箱 · 防骗预警 · 我的） */
        val bottomTabRoutes: List<AppRoute> = listOf(
            Home,
            Country,
            Toolbox,
            Alerts,
            Profile,
        )

        /**
         * 二级页路由集合；带参数的路由只保留 `/{` 或 `?` 之前的部分。
         */
        val detailRoutes: Set<String> = setOf(
            CountryDetail.route.substringBefore("/{"),
            WageCalculator.route,
            CompanyVerify.route,
            Emergency.route,
            DepartureChecklist.route,
            JobMatch.route.substringBefore("?"),
            InsightFeed.route,                  // 行业信息差
            InsightDetail.route.substringBefore("/{"), // 信息差详情
            ImprovementChecklist.route,         // 我的提升清单
            Contract.route,
            Cost.route,
            GuidedAssessment.route,
        )

        /** 把 route 映射到所属 bottomTab。 */
        fun routeToTab(route: String?): AppRoute? = when {
            // With no current route there is no tab to select, so the result is null.
            route == null -> null
            // Prefix matching covers both the pattern "country_detail/{countryId}" and filled
            // paths like "country_detail/jp", placing country details under the Country tab.
            route.startsWith("country_detail") -> Country
            // The remaining checks require an exact match, so a route such as "route_detail/r1" or
            // "settings" falls through to else and yields null.
            route == Home.route -> Home
            route == Country.route -> Country
            route == Toolbox.route -> Toolbox
            route == Alerts.route -> Alerts
            route == Profile.route -> Profile
            else -> null
        }
    }

    /** 合同扫描 */
    data object Contract : AppRoute("contract", "合同扫描", Icons.Filled.Shield)

    /** 企业验证 */
    data object CompanyVerify : AppRoute("company_verify", "企业验证", Icons.Filled.Shield)

    /** 费用估算 */
    data object Cost : AppRoute("cost", "费用估算", Icons.Filled.AttachMoney)

    /** 资格检查 */
    data object GuidedAssessment : AppRoute("guided_assessment", "资格检查", Icons.Filled.Shield)

    /** 工资计算 */
    data object WageCalculator : AppRoute("wage_calculator", "工资计算", Icons.Filled.AttachMoney)

    /** 出境前清单 */
    data object DepartureChecklist : AppRoute("departure_checklist", "出境前清单", Icons.Filled.Shield)
}
