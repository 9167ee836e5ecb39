/*
 * Gates paid features behind a one-time full-version purchase, using a FullVersionService that
 * each composable looks up through the Hilt entry point. Ownership and the in-flight purchase flag
 * are read from the service's state flows with collectAsState, so screens switch between locked
 * and unlocked content as soon as the service emits. The locked block, the full-screen gate and
 * the status card each keep a saveable showSheet flag that opens the purchase sheet. The sheet
 * launches purchase and restore calls in its own coroutine scope and reports outcomes through a
 * shared message state, while small top-level helpers hold the suspend steps and button labels.
 */
package com.eldarex.app.ui.fullversion

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.outlined.Verified
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eldarex.app.data.fullversion.FullVersionEntryPoint
import com.eldarex.app.data.fullversion.FullVersionService
import com.eldarex.app.ui.theme.AppColors
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reads the current value at the call site; when called during composition, that composable is
 * recomposed on later changes.
 */
internal fun isPurchasing(state: State<Boolean>): Boolean = state.value

/**
 * Replaces any earlier message instead of appending to it.
 */
internal fun setPurchaseMessage(state: androidx.compose.runtime.MutableState<String?>, message: String) {
    state.value = message
}

internal fun setRestoring(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Runs one purchase through the service with the host Activity and paywall source, then maps the
 * Result: success closes the sheet through onDismiss, and failure leaves it open with a message.
 */
internal suspend fun purchaseFullVersion(
    service: FullVersionService,
    activity: Activity,
    source: String,
    onDismiss: () -> Unit,
    message: androidx.compose.runtime.MutableState<String?>,
) {
    val result = service.purchase(activity, source)
    if (result.isSuccess) {
        onDismiss()
    } else {
        // A failure without an exception, or with an exception whose message is null, falls back
        // to a generic retry text.
        setPurchaseMessage(message, result.exceptionOrNull()?.message ?: "购买未完成，可稍后重试")
    }
}

/**
 * Reads the in-flight flag on each recomposition, so the label switches to the processing text
 * while a purchase runs and back to the text with the price afterwards.
 */
@Composable
internal fun RowScope.PurchaseLabel(service: FullVersionService, purchasing: State<Boolean>) {
    Text(
        if (isPurchasing(purchasing)) "处理中…" else "购买完整版 ${service.displayPrice}",
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * Waits 800 ms before closing so a message set just before stays readable; if the caller's scope
 * is cancelled during the wait, the dismissal is skipped.
 */
internal suspend fun dismissAfterDelay(onDismiss: () -> Unit) {
    delay(800)
    onDismiss()
}

/**
 * Suspends on the service's restore call and clears the restoring flag before reporting, so the
 * button is already re-enabled when onResult runs; a null onResult simply drops the outcome.
 */
internal suspend fun restoreFullVersion(
    service: FullVersionService,
    source: String,
    onResult: ((Boolean) -> Unit)?,
    restoring: (Boolean) -> Unit,
) {
    val restored = service.restore(source)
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

/**
 * Resolves the application-scoped [FullVersionService] through the Hilt entry point.
 */
@Composable
fun rememberFullVersionService(): FullVersionService {
    val context = LocalContext.current
    // Keyed on the context so the entry-point lookup runs once per context and not on every
    // recomposition; going through applicationContext lets an Activity or wrapper context reach
    // the same Hilt component.
    return remember(context) {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            FullVersionEntryPoint::class.java,
        ).fullVersionService()
    }
}

/**
 * Walks down ContextWrapper base contexts until it reaches an Activity. For example, a theme
 * wrapper around an Activity yields that Activity, while a chain ending in a context that is
 * neither yields null; tailrec turns the walk into a loop.
 */
tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Feature lines shown with check icons in the purchase sheet, in this order.
 */
private val unlockedFeatures = listOf(
    "合同安全扫描无限次",
    "企业核验",
    "费用与回本测算",
)

/**
 * Bottom sheet listing the unlocked features, with a purchase button and a
 * restore option.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FullVersionPurchaseSheet(
    source: String,
    onDismiss: () -> Unit,
) {
    val service = rememberFullVersionService()
    // These collected states recompose the sheet when ownership or the purchase flag changes,
    // which swaps the buy button for the owned row.
    val entitled by service.hasFullVersion.collectAsState()
    val isPurchasing by service.isPurchasing.collectAsState()
    // Holds the composition's Context, which may be a wrapper; it is resolved to an Activity only
    // when the buy button is tapped.
    val activity = LocalContext.current
    val scope = rememberCoroutineScope()
    // Shared message line for purchase failures and restore outcomes; it uses plain remember, so
    // it starts empty each time the sheet is composed.
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so the paywall is tracked once each time the sheet enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        service.trackPaywallOpened(source)
    }

    // skipPartiallyExpanded opens the sheet at full height instead of stopping halfway.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = "完整版",
                    color = AppColors.textPrimary,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text("一次购买，永久使用", color = AppColors.textSecondary)
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.background, RoundedCornerShape(14.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("解锁以下功能", fontWeight = FontWeight.SemiBold)
                unlockedFeatures.forEach { feature ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        Icon(
                            imageVector = Icons.Filled.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = AppColors.success,
                        )
                        Text(feature, fontSize = 14.sp)
                    }
                }
                Text(
                    text = "合同安全扫描可免费使用 1 次；防骗预警、紧急求助、出境清单、国家路线全部免费使用。",
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                )
            }

            if (entitled) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    Icon(Icons.Outlined.Verified, contentDescription = null, tint = AppColors.success)
                    Text("你已拥有完整版", color = AppColors.success, fontWeight = FontWeight.SemiBold)
                }
            } else {
                // The button is disabled while a purchase is in flight so a further purchase is
                // not started from here, and if no Activity can be found from the context, the tap
                // does nothing.
                Button(
                    onClick = {
                        val hostActivity = activity.findActivity() ?: return@Button
                        scope.launch {
                            purchaseFullVersion(service, hostActivity, source, onDismiss, errorMessage)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    enabled = !isPurchasing,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                ) {
                    // The label receives the flag as a State and reads the current value itself
                    // during composition.
                    PurchaseLabel(service, service.isPurchasing.collectAsState())
                }
            }

            // The restore button sits outside the ownership branch, so an owner can still run it.
            // A successful restore shows its message and then closes the sheet after the delay; a
            // failed restore only shows a message.
            RestoreFullVersionButton(
                source = source,
                onRestored = { restored ->
                    errorMessage.value = if (restored) "已恢复完整版" else "没有找到可恢复的购买"
                    if (restored) {
                        scope.launch {
                            dismissAfterDelay(onDismiss)
                        }
                    }
                },
            )

            // Shown only after something has been written; a successful purchase writes nothing
            // here because it closes the sheet instead.
            errorMessage.value?.let {
                Text(it, color = AppColors.textSecondary, fontSize = 12.sp)
            }
            Text(
                text = "完整版为一次性购买，不会自动续费。",
                color = AppColors.textSecondary,
                fontSize = 12.sp,
            )
            Spacer(Modifier.height(12.dp))
        }
    }
}

/**
 * "Restore Purchase" button, so a previous purchase can be recovered on this
 * device. [onRestored] receives whether anything was restored.
 */
@Composable
fun RestoreFullVersionButton(
    source: String,
    onRestored: ((Boolean) -> Unit)? = null,
) {
    val service = rememberFullVersionService()
    val scope = rememberCoroutineScope()
    // This local flag is set synchronously on tap, before the coroutine starts, so the button is
    // disabled from the next frame while the restore suspends.
    var isRestoring by remember { mutableStateOf(false) }

    TextButton(
        onClick = {
            isRestoring = true
            scope.launch {
                // The callback lets restoreFullVersion clear the flag once the service returns.
                restoreFullVersion(service, source, onRestored) { isRestoring = it }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = !isRestoring,
    ) {
        Text(
            text = if (isRestoring) "恢复中…" else "恢复购买",
            color = AppColors.primary,
        )
    }
}

/**
 * Inline locked placeholder: the title, a blurred teaser text and an unlock
 * button that opens the purchase sheet.
 */
@Composable
fun FullVersionLockedBlock(
    title: String,
    source: String,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the sheet open across configuration changes such as rotation.
    var showSheet by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.background, RoundedCornerShape(12.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(title, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
        // Fixed block characters drawn blurred, so the area looks like hidden text without showing
        // any real content.
        Text(
            text = "████████ ██████ ████████████\n██████ ████████ ███████",
            modifier = Modifier.blur(3.dp),
            color = AppColors.textSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        Button(
            onClick = { showSheet = true },
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
        ) { UnlockButtonLabel() }
    }

    // The sheet is composed only while the flag is true; its onDismiss resets the flag, which both
    // closes the sheet and removes it from composition.
    if (showSheet) {
        FullVersionPurchaseSheet(source = source, onDismiss = { showSheet = false })
    }
}

/**
 * Wraps a whole route in a full-version gate. When the user owns the full
 * version, renders [content]; otherwise shows a full-screen locked placeholder
 * whose button opens the purchase sheet. Optional [onBack] renders a top-left
 * close button to back out of the route.
 */
@Composable
fun FullVersionGate(
    lockedTitle: String,
    route: String,
    onBack: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Ownership comes from the service's flow, so buying or restoring from the gate's own sheet
    // swaps the placeholder for the content without navigating.
    val service = rememberFullVersionService()
    val entitled by service.hasFullVersion.collectAsState()
    if (entitled) {
        content()
        // Returning here keeps the locked body out of composition once the user owns the full
        // version.
        return
    }
    // onBack becomes the close action; when onBack is null, the locked screen has no close button.
    FullVersionGateBody(lockedTitle, route, onBack)
}

@Composable
fun FullVersionGateBody(
    title: String,
    source: String,
    onDismiss: (() -> Unit)? = null,
) {
    // Each gate body has its own saveable flag, so each screen tracks its own open sheet.
    var showSheet by rememberSaveable { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background),
        contentAlignment = Alignment.Center,
    ) {
        if (onDismiss != null) {
            TextButton(
                onClick = onDismiss,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(8.dp),
            ) { CloseButtonLabel() }
        }
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = AppColors.textSecondary,
            )
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
            Text(
                text = "此功能属于完整版，一次购买永久使用",
                color = AppColors.textSecondary,
                fontSize = 12.sp,
            )
            Button(
                onClick = { showSheet = true },
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
            ) { PurchaseButtonLabel() }
            // Restore here has no result callback, so nothing is shown; the route unlocks only if
            // the service then reports ownership.
            RestoreFullVersionButton(source)
        }
    }

    if (showSheet) {
        FullVersionPurchaseSheet(source = source, onDismiss = { showSheet = false })
    }
}

/**
 * Card showing whether the full version is owned, with unlock and restore
 * actions.
 */
@Composable
fun FullVersionStatusCard(modifier: Modifier = Modifier) {
    val service = rememberFullVersionService()
    val entitled by service.hasFullVersion.collectAsState()
    // Uses plain remember, so the restore message is cleared when the card leaves composition.
    var restoreMessage by remember { mutableStateOf<String?>(null) }
    var showSheet by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.cardBackground, RoundedCornerShape(14.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Icon(
                imageVector = if (entitled) Icons.Outlined.Verified else Icons.Filled.Lock,
                contentDescription = null,
                tint = if (entitled) AppColors.success else AppColors.textSecondary,
            )
            Text(
                text = if (entitled) "已拥有完整版" else "完整版未解锁",
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp,
            )
            Spacer(Modifier.weight(1f))
            if (!entitled) {
                TextButton(onClick = { showSheet = true }) { PurchaseTextLabel() }
            }
        }
        // Restore stays visible even when the full version is owned, and unlike the sheet it never
        // dismisses anything, only sets the message; both actions on this card report the fixed
        // source "profile".
        RestoreFullVersionButton(
            source = "profile",
            onRestored = { restoreMessage = if (it) "已恢复完整版" else "没有找到可恢复的购买" },
        )
        restoreMessage?.let {
            Text(it, color = AppColors.textSecondary, fontSize = 12.sp)
        }
    }
    // Opened from the purchase text button, which appears only while the full version is not
    // owned.
    if (showSheet) {
        FullVersionPurchaseSheet(source = "profile", onDismiss = { showSheet = false })
    }
}
