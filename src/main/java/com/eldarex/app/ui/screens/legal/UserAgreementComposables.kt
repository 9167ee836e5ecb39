/*
 * Holds the pieces that UserAgreementScreen plugs into its Scaffold. A no-op title lambda leaves
 * the top bar with only the back button. A body lambda draws the agreement heading, an update line
 * and eight numbered legalSection blocks in a scrolling column. They are composable lambda
 * properties rather than functions, so they can be passed directly as the TopAppBar title and the
 * Scaffold content, whose parameter types they match.
 */
package com.eldarex.app.ui.screens.legal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.eldarex.app.ui.theme.AppColors

/**
 * The properties are vars on a singleton, so reassigning one changes what every later composition
 * of UserAgreementScreen draws.
 */
object UserAgreementComposables {
    /**
     * Empty no-op content.
     */
    internal var emptyTitle: @Composable () -> Unit = {}
    /**
     * Empty no-op content.
     */
    internal var emptyContent: @Composable () -> Unit = {}
    /**
     * The caller's inner padding comes before verticalScroll, so the scrolling area itself stays
     * inside those insets. The 20/8 dp padding comes after it, so it belongs to the scrolled
     * content and moves with the text. rememberScrollState keeps the scroll position across
     * recompositions.
     */
    internal var body: @Composable (PaddingValues) -> Unit = { inner ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(inner)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 8.dp)
        ) {
            // The page heading sits in the scrolled text because the top bar's title slot is given
            // the empty lambda.
            Text(
                "用户服务协议",
                color = AppColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium
            )
            Text(
                "最后更新：2026年3月",
                color = AppColors.TextSecondary,
                style = MaterialTheme.typography.bodySmall
            )
            // This 20dp gap separates the heading block from the first section, the same as on the
            // other legal pages.
            Spacer(Modifier.height(20.dp))
            // Sections are shown in call order, which must match their numbered headings.
            legalSection("一、服务说明", "「阿福出国务工」（以下简称「本应用」）是一款面向出国务工人员的信息与AI辅助工具，由开发者提供，涵盖务工资格评估、AI合同风险审查、企业资质核验、费用与工资计算、防骗预警等功能，仅供参考。\n\n本应用提供的评估、核验与分析结果不构成任何法律建议、劳务中介资质担保或办理结果承诺。实际签证/工作许可审批、劳务合同履行结果由相关国家使领馆、劳务企业及监管部门最终决定，与本应用结果可能存在差异。")
            legalSection("二、用户账号", "1. 您可以通过手机号注册账号以使用完整功能。未注册用户可以游客身份使用基础功能。\n2. 您应妥善保管账号信息，因账号信息泄露导致的损失由您自行承担。\n3. 您可以随时在应用内「个人中心」中删除您的账号。账号删除后，您的所有个人数据将被永久删除且不可恢复。")
            legalSection("三、用户行为规范", "1. 您应保证提供的信息真实、准确，不得提供虚假信息。\n2. 您不得利用本应用从事任何违反法律法规的活动。\n3. 您不得对本应用进行反向工程、反编译或以其他方式尝试获取源代码。")
            legalSection("四、知识产权", "本应用的所有内容，包括但不限于文字、图片、界面设计、AI模型及算法，均受知识产权法律保护。未经授权，您不得复制、修改、分发或以其他方式使用上述内容。")
            // Section bodies carry their own numbering and line breaks inside the string, so
            // reordering items means editing the text itself.
            legalSection("五、付费服务", "1. 本应用提供免费基础评估和付费增值服务。付费服务通过 Google Play 的应用内购买完成。\n2. 付费金额以应用商店实际显示为准。\n3. 如需退款，请通过对应应用商店的退款流程申请。\n4. 数字内容一经交付即视为已消费，除法律规定外不支持退款。")
            legalSection("六、免责声明", "1. 本应用的评估结果仅基于 AI 算法分析，不保证结果的绝对准确性。\n2. 因网络环境、设备兼容性等因素导致的服务中断，我们将尽力恢复但不承担相应责任。\n3. 对于因使用本应用评估结果而产生的签证申请结果，我们不承担任何责任。")
            legalSection("七、协议变更", "我们可能会不时更新本协议。更新后的协议将在应用内公布，继续使用本应用即表示您同意修改后的协议内容。如您不同意变更内容，应停止使用本应用。")
            legalSection("八、联系方式", "如您对本协议有任何疑问，请通过以下方式联系我们：\n• 邮箱：support@app.example\n• 应用内「联系客服」功能")
            // Trailing space at the end of the scrolled content, after the last section.
            Spacer(Modifier.height(24.dp))
        }
    }
}
