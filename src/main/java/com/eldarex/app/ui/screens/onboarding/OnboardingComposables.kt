/*
 * Composable lambdas for the onboarding flow, kept as values so callers pass them into slots.
 * There is a skip label, a pager page builder that picks one of three manifesto screens by index,
 * and two text pages built from the Eyebrow, Headline, BodyText, BulletLine and Footnote helpers.
 */
package com.eldarex.app.ui.screens.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eldarex.app.ui.theme.AppColors

/**
 * The RowScope receiver limits this lambda to Row-scoped slots; the label is primary-colored 14 sp
 * text.
 */
internal val skipLabel: @Composable RowScope.() -> Unit = {
    Text("跳过", color = AppColors.primary, fontSize = 14.sp)
}

/**
 * Any page index other than 0 or 1 falls through to the third screen, so a pager with more than
 * three pages shows it repeatedly.
 */
internal val manifestoPage: @Composable PagerScope.(Int) -> Unit = { page ->
    when (page) {
        0 -> ManifestoScreen1()
        1 -> ManifestoScreen2()
        else -> ManifestoScreen3()
    }
}

/**
 * Emits its pieces in call order without a container of its own, so the caller's layout decides
 * how they are arranged.
 */
internal val realCaseContent: @Composable () -> Unit = {
    Eyebrow("真实判例")
    Headline("这个行业的水，\n比你想的深。")
    BodyText("「包吃包住、月薪 3 万、无需经验」——2026 年 7 月新华社报道的判例里，这句话术背后是数十人被骗共 102 万余元。")
    BodyText("他们收到的「初审及工作匹配通知书」，是按模板批量生成的。话术、合同、流程，全都是流水线产品。")
    BodyText("被骗的人不是不聪明，只是不知道这一行的规则。", 0.55f)
    Footnote("出处：新华网 2026-07-03《警惕海外求职「淘金陷阱」》")
}

/**
 * The closing line is a plain Text with an 18 dp bottom gap, which separates it from the footnote
 * below.
 */
internal val publicRulesContent: @Composable () -> Unit = {
    Eyebrow("这些都不是秘密")
    Headline("先弄清能不能出去，\n再谈合同。")
    BulletLine("合法外派公司必须持商务部经营资格证书，名录公开可查。")
    BulletLine("服务费有国家规定标准，中介介绍费本不该你付。")
    BulletLine("你手里应该有两份合同：外派劳务合同 + 雇佣合同。")
    BulletLine("每一笔缴费都必须索取发票——那是你维权的唯一凭证。")
    Text(
        "这些规则一直是公开的，只是没人主动告诉你。",
        modifier = Modifier.padding(bottom = 18.dp),
        color = AppColors.textPrimary,
        fontSize = 15.sp,
        lineHeight = 22.sp,
    )
    Footnote("出处：商务部海综服务平台《有关出国劳务事项问答》")
}
