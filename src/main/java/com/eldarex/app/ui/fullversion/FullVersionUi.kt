package com.eldarex.app.ui.fullversion

import android.app.Activity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import com.eldarex.app.data.fullversion.FullVersionService
import com.eldarex.app.ui.theme.AppColors
import kotlinx.coroutines.delay

internal fun isPurchasing(state: State<Boolean>): Boolean = state.value

internal fun setPurchaseMessage(state: androidx.compose.runtime.MutableState<String?>, message: String) {
    state.value = message
}

internal fun setRestoring(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal suspend fun purchaseFullVersion(
    service: FullVersionService,
    activity: Activity,
    source: String,
    onDismiss: () -> Unit,
    message: androidx.compose.runtime.MutableState<String?>,
) {
    val result = service.purchase(activity, source)
    // Dismiss happens only on success; on failure the caller stays open and shows the error text.
    if (result.isSuccess) {
        onDismiss()
    } else {
        // The fixed fallback covers failures whose exception is null or has no message.
        setPurchaseMessage(message, result.exceptionOrNull()?.message ?: "购买未完成，可稍后重试")
    }
}

@Composable
internal fun RowScope.PurchaseLabel(service: FullVersionService, purchasing: State<Boolean>) {
    Text(
        if (isPurchasing(purchasing)) "处理中…" else "购买完整版 ${service.displayPrice}",
        fontWeight = FontWeight.SemiBold,
    )
}

internal suspend fun dismissAfterDelay(onDismiss: () -> Unit) {
    // If the calling coroutine is cancelled during this 800 ms wait, onDismiss never runs.
    delay(800)
    onDismiss()
}

internal suspend fun restoreFullVersion(
    service: FullVersionService,
    source: String,
    onResult: ((Boolean) -> Unit)?,
    restoring: (Boolean) -> Unit,
) {
    val restored = service.restore(source)
    // The flag is cleared before onResult runs, so the callback already sees restoring as false.
    restoring(false)
    onResult?.invoke(restored)
}

/** 锁定区块上打开购买面板的按钮文字 */
@Composable
internal fun UnlockButtonLabel() {
    Text("解锁完整版", fontWeight = FontWeight.SemiBold)
}

/** 全屏锁定页上打开购买面板的按钮文字 */
@Composable
internal fun PurchaseButtonLabel() {
    Text("购买完整版", fontWeight = FontWeight.SemiBold)
}

/** 完整版状态卡片上的购买入口文字 */
@Composable
internal fun PurchaseTextLabel() {
    Text("购买", color = AppColors.primary)
}

/** 全屏锁定页左上角的关闭按钮文字 */
@Composable
internal fun CloseButtonLabel() {
    Text("关闭", color = AppColors.textSecondary)
}
