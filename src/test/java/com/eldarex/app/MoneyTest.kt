/*
 * Drives the running app through its paid flows and checks what reaches the backend and shared
 * preferences. The flows covered are the full-version gate with its purchase and restore, the
 * membership screen with redeem codes and purchases, the consultant WeChat sheet for a butler
 * member, and the renewal reminder at login. The init block turns pop-ups off and puts a one-pixel
 * PNG data URI into the backend's config before the app reads it. Each test reaches its screen by
 * taps from the bottom bar. A purchase fails unless payNextPurchase is called before the tap that
 * starts it, and the resulting orders, verify calls and memberships are read back from the backend
 * afterwards.
 */
package com.eldarex.app

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import backend.StandInBackend
import com.alipay.sdk.app.PayTask
import com.eldarex.app.data.fullversion.FullVersionService
import com.eldarex.app.data.service.MembershipService
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 31 to 34: full version gate and purchase, membership, consultant WeChat sheet, renewal reminder. */
class MoneyTest : AppTest() {
    /**
     * Runs while the test instance is built, so the backend's config already holds the QR code
     * when the activity starts and reads it.
     */
    init {
        // None of these tests is about the stand-in's pop-ups.
        noPopups()
        // The consultant's QR code as the config's data URI (read once at start).
        backend.data.getAsJsonObject("config").addProperty("consultantWechatQrCodeUrl", "data:image/png;base64,$PNG_1PX")
    }

    /**
     * Profile tab, then the non-member badge; returns only once the membership center's title is
     * up, so callers can tap its controls at once.
     */
    private fun openMembership() {
        tap("我的")
        tap("非会员")
        waitText("会员中心")
    }

    /**
     * Opens the emergency tool from the toolbox on a fresh install; the full-version gate title
     * must show before the test goes on.
     */
    private fun openEmergencyGate() {
        tap("工具箱")
        tap("紧急求助")
        waitText("紧急求助属于完整版")
    }

    // ---- Job 31: full version gate, purchase and restore ----

    @Test
    fun freshInstallMeetsTheGateAndAnUnpaidPurchaseKeepsIt() {
        // The stand-in's cutoff is in the past and the install is new: the gate's own rule locks.
        openEmergencyGate()
        // The first tap opens the purchase sheet from the gate, and the second taps the priced
        // button inside that sheet.
        tap("购买完整版")
        tap("购买完整版 ¥28")
        // No payNextPurchase call precedes this purchase, so the payment fails and its error
        // message is shown.
        waitText("支付失败，请检查支付宝账户")
        // single() also proves that exactly one order was created for the one tap.
        val order = backend.orders.single()
        assertEquals(FULL_VERSION, order.get("productId").asString)
        assertEquals("WAIT_BUYER_PAY", order.get("status").asString)
        // An unpaid order is never sent for verification.
        assertTrue(requestsTo("api/purchases/verify").isEmpty())

        // Restore in the sheet (the last of the two restore buttons) finds nothing to restore.
        tap("恢复购买", index = 1)
        // Restore asks the backend for the membership status and finds none, so the gate stays
        // locked.
        waitText("没有找到可恢复的购买")
        assertTrue(requestsTo("api/membership/status").isNotEmpty())
        assertTrue(hasText("紧急求助属于完整版"))
    }

    @Test
    fun paidFullVersionOpensTheGatedRoute() {
        openEmergencyGate()
        buyFullVersionAtGate()
        waitText("海外紧急援助")
        val verify = requestsTo("api/purchases/verify").single()
        assertTrue(verify.body.contains(FULL_VERSION))
        assertTrue(prefs().getBoolean("fullversion.purchased", false))
    }

    // ---- Job 32: membership ----

    @Test
    fun membershipScreenShowsItsPlanAndTheCodesOwnMessages() {
        // Opens the membership center as a guest with no membership.
        openMembership()
        assertTrue(hasText("尚未开通会员") && hasText("阿福管家服务") && hasText("¥268"))

        // An empty code is refused by the app before any request.
        tap("立即兑换")
        // The empty-code check runs on the device, which the absence of any codes/verify request
        // confirms.
        waitText("请输入兑换码")
        assertTrue(requestsTo("api/codes/verify").isEmpty())
        // A code the backend does not know; its refusal text comes from the server answer.
        input("输入会员兑换码", "NOPE-2026")
        tap("立即兑换")
        waitText("兑换码无效或已被使用")

        // The purchase runs through Alipay's stand-in, which does not pay.
        tap("开通 ¥268 管家服务")
        // As in the gate test, no paid answer was set up, so the order stays unpaid.
        waitText("支付失败，请检查支付宝账户")
        val order = backend.orders.single()
        assertEquals(MembershipService.PRODUCT_SUBSCRIPTION_GOLD_LIFETIME_268, order.get("productId").asString)
        // The amount is stored as a two-decimal string, so 268 appears as "268.00".
        assertEquals("268.00", order.get("amount").asString)
        assertTrue(hasText("尚未开通会员"))
        // A failed purchase must leave no membership product id in preferences.
        assertEquals(null, prefs().getString("visa_membership_product_id", null))
    }

    @Test
    fun paidMembershipIsStoredWithTheStandInsExpiry() {
        // Guest flow: the membership is granted to the install's visitor id, not to an account.
        openMembership()
        // Makes the next payment succeed; it must come before the tap that starts the purchase.
        payNextPurchase()
        tap("开通 ¥268 管家服务")
        // A guest purchase asks to log in so the membership is kept on the account.
        waitText("购买成功")
        val visitorId = prefs().getString("visa_visitor_id", null)!!
        val granted = backend.membership(visitorId)!!
        // The locally stored expiry must match the backend's grant exactly, to the millisecond.
        assertEquals(granted.expiresAt.toEpochMilli(), prefs().getLong("visa_membership_expiry_ms", 0))
        assertEquals(MembershipService.PRODUCT_SUBSCRIPTION_GOLD_LIFETIME_268, prefs().getString("visa_membership_product_id", null))
        // Pulls the trade number (a T followed by digits) out of the payment answer, then checks
        // that the pending purchase record mentions it.
        val tradeNo = Regex("T\\d+").find(PayTask.answerForTest!!.getValue("result"))!!.value
        assertTrue(prefs().getString("visa_pending_membership_purchase", null)!!.contains(tradeNo))
        // Dismisses the log-in prompt, which leaves the guest membership active.
        tap("稍后")
        // Activated here: the screen closes back to the profile, which shows the member.
        waitText("标准会员")
        // The membership center has closed after activation.
        assertFalse(hasText("会员中心"))
    }

    @Test
    fun redeemedCodeSyncsTheMembershipFromTheStandIn() {
        // Registers a code for the half-year product that grants 183 days.
        backend.redeemCodes["GIFT-183"] =
            StandInBackend.RedeemCode(MembershipService.PRODUCT_SUBSCRIPTION_GOLD_HALFYEAR_99, 183)
        openMembership()
        input("输入会员兑换码", "GIFT-183")
        tap("立即兑换")
        // A valid code activates at once; the profile then shows the member badge.
        waitText("标准会员")
        val visitorId = prefs().getString("visa_visitor_id", null)!!
        // The expiry is taken from the backend's record, not computed on the device.
        assertEquals(backend.membership(visitorId)!!.expiresAt.toEpochMilli(), prefs().getLong("visa_membership_expiry_ms", 0))
        assertEquals(MembershipService.PRODUCT_SUBSCRIPTION_GOLD_HALFYEAR_99, prefs().getString("visa_membership_product_id", null))
    }

    // ---- Job 33: consultant WeChat sheet ----

    @Test
    fun butlerMemberCopiesTheConsultantIdOpensWeChatAndSavesTheQrCode() {
        // WeChat is installed on this device.
        shadowOf(compose.activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(WECHAT),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = WECHAT; name = "$WECHAT.ui.LauncherUI" } },
        )
        // The butler plan, bought as a guest; restoring at the gate then finds it (a legacy buyer).
        openMembership()
        // Pays for the butler plan as a guest, which is the membership the WeChat sheet needs.
        payNextPurchase()
        tap("开通 ¥268 管家服务")
        tap("稍后")
        // Back on the profile with the membership before the next tab is tapped.
        waitText("标准会员")
        tap("工具箱")
        // The contract check entry leads to the full-version gate, where restore finds the guest's
        // membership.
        tap("我已经有合同，先核验")
        tap("恢复购买")
        waitText("开始扫描")
        // A contract text long enough to enable the scan button, which needs at least 20
        // characters.
        input("至少 20 字", "入境后由公司统一保管护照，试用期三个月不发工资，需先交押金两万元。")
        tap("开始扫描")
        // Accepts the AI data consent so that the scan runs.
        tap("我同意")
        tap("联系私人管家")
        waitText("微信号：eldarex_consultant")
        assertTrue(hasText("会员优先回复"))

        // Copying the ID also launches WeChat, because a launcher activity for its package was
        // registered above.
        tap("复制微信号")
        val clip = compose.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        // The clip carries the ID followed by a member tag.
        assertEquals("微信号：eldarex_consultant【会员】", clip.getItemAt(0).text)
        // Checks that the launch intent went to WeChat's package.
        assertEquals(WECHAT, shadowOf(compose.activity).nextStartedActivity.component!!.packageName)

        // Long-press saves the QR code to the gallery (the first MediaStore insert of this run).
        val saved = ByteArrayOutputStream()
        // Any write to this content URI lands in the saved stream, so the byte count below proves
        // the image data was written.
        shadowOf(compose.activity.contentResolver)
            .registerOutputStream(Uri.parse("content://media/external/images/media/1"), saved)
        compose.onNodeWithContentDescription("顾问微信二维码").performTouchInput { longClick() }
        waitText("二维码已保存到相册")
        // Exactly one MediaStore insert, and it is typed as a PNG.
        val insert = shadowOf(compose.activity.contentResolver).insertStatements.single()
        assertEquals("image/png", insert.contentValues.getAsString("mime_type"))
        assertTrue(saved.size() > 0)
    }

    // ---- Job 34: renewal reminder ----

    @Test
    fun expiredMembershipFoundAtLoginRaisesTheRenewalReminder() {
        // An account whose monthly membership ended yesterday, on the stand-in's books.
        val userId = register(PHONE, PASSWORD).getAsJsonObject("user").get("id").asString
        // The backend's membership for this user ended one day before now.
        backend.setMembership(userId, MembershipService.PRODUCT_SUBSCRIPTION_GOLD_MONTHLY, Instant.now().minus(Duration.ofDays(1)))

        logIn(PHONE, PASSWORD)
        waitText("Membership expired")
        // An expired membership is not stored as an expiry in preferences.
        assertFalse(prefs().contains("visa_membership_expiry_ms"))
        // The reminder's action leads back to the membership center, where the user is shown as a
        // non-member.
        tap("Renew now")
        waitText("会员中心")
        assertTrue(hasText("尚未开通会员"))
    }

    /**
     * The WeChat package name, the test account's credentials and the QR image shared by the tests
     * above.
     */
    private companion object {
        const val FULL_VERSION = FullVersionService.FULL_VERSION_PRODUCT_ID
        const val WECHAT = "com.tencent.mm"
        const val PHONE = "13800138000"
        const val PASSWORD = "secret123"
        const val PNG_1PX = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="
    }
}
