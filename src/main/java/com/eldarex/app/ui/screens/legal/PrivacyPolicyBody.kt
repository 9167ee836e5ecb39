/*
 * Lays out the privacy policy as one vertically scrolling column: a bold title, two small metadata
 * lines, then ten numbered legalSection blocks in call order, with a spacer before and after them.
 * The caller passes its scaffold insets through the object's invoke operator, so the object is
 * called like a composable function and holds no state of its own. Each section body is a single
 * concatenated string: line breaks and bullet characters inside the text give its inner layout,
 * rather than separate composables.
 */
package com.eldarex.app.ui.screens.legal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues

import com.eldarex.app.ui.theme.AppColors

/**
 * Called as PrivacyPolicyBody(inner). The PaddingValues are applied once, on the outer
 * edge, and never passed on to the sections.
 */
internal object PrivacyPolicyBody {
    /**
     * The Column scrolls but isn't lazy, so every section is composed at once. That's fine for a
     * fixed, short list of sections like this one.
     */
    @Composable
    operator fun invoke(inner: PaddingValues) {
        // padding(inner) comes before verticalScroll so the incoming insets stay fixed around the
        // scroll viewport. Moved after it, they would scroll away with the text.
        Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(inner)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Header and section texts are string literals, not resources, so changing the
                // wording or language means editing this file.
                Text("隐私政策", style = MaterialTheme.typography.headlineMedium, color = AppColors.textPrimary, fontWeight = FontWeight.Bold)
                // These two lines are separate from the section bodies. Update them together with
                // any change to the policy text below.
                Text("最后更新：2026年3月", style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary)
                // Uses the same small secondary style as the line above, so the two metadata lines
                // read as one block under the larger bold title.
                Text("生效日期：2026年1月1日", style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary)
                // Together with the column's 8dp top padding, this separates the header from the
                // first section.
                Spacer(Modifier.height(20.dp))

                // ---- 概述 ----
                legalSection(
                    "概述",
                    "「阿福出国务工」（以下简称「我们」）非常重视您的个人隐私。本隐私政策说明了我们如何收集、使用、存储和保护您的个人信息。使用我们的服务即表示您同意本隐私政策中描述的数据处理方式。",
                )

                // ---- 一、我们收集的数据 ----
                legalSection(
                    "一、我们收集的数据",
                    "我们可能收集以下类型的信息：\n\n" +
                            "1.1 您主动提供的信息：\n" +
                            "• 账号注册信息：手机号码、密码（加密存储）\n" +
                            "• 评估问卷数据：您在务工资格评估过程中填写的个人背景信息（如学历、工作经历、目标国家等）；您提交的劳务合同内容、企业核验查询记录、费用与工资计算输入\n" +
                            "• 用户名（可选，用于个人中心显示）\n" +
                            "• 社区内容：您在社区论坛中发布的帖子标题、正文、评论内容\n\n" +
                            "1.2 自动收集的信息：\n" +
                            "• 设备信息：设备型号、操作系统版本、应用版本\n" +
                            "• 使用数据：页面访问记录、功能使用频率（匿名化处理）\n" +
                            "• 会话信息：会话时长、访问来源渠道\n\n" +
                            "1.3 我们不会收集：\n" +
                            "• 精确地理位置信息\n" +
                            "• 通讯录、相册内容\n" +
                            "• 其他应用使用情况\n" +
                            "• 生物识别信息",
                )

                // ---- 二、数据使用目的 ----
                legalSection(
                    "二、数据使用目的",
                    "我们收集的数据仅用于以下目的：\n" +
                            "• 提供出国务工资格评估、AI合同风险审查、企业核验、费用与工资计算服务\n" +
                            "• 社区论坛服务：展示您发布的帖子和评论，供其他用户浏览\n" +
                            "• 内容审核与安全：审核社区内容以维护健康的社区环境\n" +
                            "• 改善产品功能和用户体验\n" +
                            "• 提供客户服务支持\n" +
                            "• 保障账号安全\n" +
                            "• 发送与服务相关的通知（非营销性质）\n\n" +
                            "我们不会将您的个人信息用于与上述目的无关的其他用途。未经您的明确同意，我们不会将您的数据出售给任何第三方。",
                )

                // ---- 三、数据存储与安全 ----
                legalSection(
                    "三、数据存储与安全",
                    "3.1 存储位置：\n" +
                            "• 评估结果默认保存在您的设备本地存储中\n" +
                            "• 账号相关数据存储在我们的安全服务器上\n" +
                            "• 认证令牌使用系统安全存储加密保存\n\n" +
                            "3.2 安全措施：\n" +
                            "• 所有网络传输均使用 HTTPS/TLS 加密\n" +
                            "• 密码采用不可逆加密算法存储\n" +
                            "• 服务器数据定期备份并设有访问控制\n\n" +
                            "3.3 存储期限：\n" +
                            "• 账号信息：在您主动删除账号前持续保存\n" +
                            "• 评估数据（本地）：直至您清除应用数据\n" +
                            "• 使用统计数据（匿名）：保留不超过12个月",
                )

                // ---- 四、数据共享 ----
                legalSection(
                    "四、数据共享",
                    "我们可能在以下情况下共享您的信息：\n" +
                            "• AI 分析服务提供商：为生成评估报告，我们可能将部分问卷数据（脱敏处理后）发送至AI服务提供商进行分析。这些合作方受严格的数据处理协议约束。\n" +
                            "• 社区公开信息：您在社区论坛发布的帖子和评论将对其他用户可见（不包括您的手机号等隐私信息），仅显示您的用户名和发布时间。\n" +
                            "• 法律要求：在法律法规要求或政府机关依法要求时\n" +
                            "• 用户同意：获得您的明确同意后\n\n" +
                            "我们确保任何接收您数据的第三方均提供与本隐私政策同等或更高级别的数据保护。",
                )

                // ---- 五、您的权利 ----
                legalSection(
                    "五、您的权利",
                    "您有权：\n" +
                            "• 访问您的个人数据：在「个人中心」查看账号信息\n" +
                            "• 更正您的数据：编辑用户名等个人资料\n" +
                            "• 删除您的数据：通过「个人中心」>「删除账户」永久删除所有个人数据\n" +
                            "• 撤回同意：停止使用本应用即视为撤回对数据收集的同意\n" +
                            "• 数据可携：如需导出您的数据，请联系我们\n\n" +
                            "账户删除后，我们将在30日内从服务器上永久删除您的所有个人数据，此操作不可逆。",
                )

                // ---- 六、社区内容与用户安全 ----
                legalSection(
                    "六、社区内容与用户安全",
                    "6.1 社区论坛：\n" +
                            "本应用提供社区论坛功能，允许用户分享出国务工经验和信息。您发布的所有内容需经过审核后方可公开显示。\n\n" +
                            "6.2 内容审核：\n" +
                            "• 所有帖子和评论在发布前均经过自动敏感词过滤和人工审核\n" +
                            "• 我们禁止发布广告、骚扰、虚假信息、不当内容或包含个人隐私信息的内容\n" +
                            "• 违规内容将被删除，严重违规者的发言权限将被限制\n\n" +
                            "6.3 用户保护机制：\n" +
                            "• 举报：您可以举报任何您认为不当的帖子或评论，我们将在24小时内处理\n" +
                            "• 屏蔽：您可以屏蔽特定用户，屏蔽后将不再看到该用户的任何内容\n" +
                            "• 个人信息保护：社区中仅显示您的用户名，不会泄露手机号等隐私信息\n\n" +
                            "6.4 内容所有权：\n" +
                            "您发布的社区内容的知识产权归您所有。但您授予我们在应用内展示该内容的许可。您可以随时删除自己发布的内容，删除后将不再对其他用户可见。",
                )

                // ---- 七、儿童隐私 ----
                legalSection(
                    "七、儿童隐私",
                    "本应用不面向16岁以下的未成年人。我们不会故意收集16岁以下未成年人的个人信息。如果我们发现无意中收集了未成年人的数据，将立即采取措施删除相关信息。",
                )

                // ---- 八、Cookie 与类似技术 ----
                legalSection(
                    "八、Cookie 与类似技术",
                    "本应用在网页版（H5）中可能使用 Cookie 和本地存储技术来保存您的会话状态和偏好设置。这些技术仅用于保障服务的正常运行，不会用于广告追踪。",
                )

                // ---- 九、隐私政策变更 ----
                legalSection(
                    "九、隐私政策变更",
                    "我们可能会不时更新本隐私政策。更新后将在应用内显著位置通知您。继续使用本应用即表示您同意更新后的隐私政策。\n\n" +
                            "重大变更时，我们会通过应用内通知或弹窗方式提醒您。",
                )

                // ---- 十、联系我们 ----
                legalSection(
                    "十、联系我们",
                    "如您对本隐私政策有任何疑问、意见或数据相关请求，请通过以下方式联系我们：\n\n" +
                            "• 邮箱：contact@mail.example\n" +
                            "• 应用内「联系客服」功能\n" +
                            "• 网站：https://site.example/work/privacy\n\n" +
                            "我们将在收到请求后15个工作日内回复。",
                )

                // This adds to the 8dp vertical padding, so the last section ends 32dp above the
                // bottom of the scroll range instead of sitting flush against it.
                Spacer(Modifier.height(24.dp))
        }
    }
}
