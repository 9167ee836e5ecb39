/*
 * Hosts the unlock screen. UnlockViewModel owns an UnlockUiState flow; the activity collects it,
 * renders UnlockScreen, and forwards code edits and submits back to the ViewModel. When
 * state.unlocked turns true, the activity finishes itself, and the close button also finishes it
 * without unlocking. The info link opens through an ACTION_VIEW intent, and UnlockScreen keeps no
 * state of its own, drawing only what it is given.
 */
package com.eldarex.app.ui.license

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.theme.EldaRexTheme

import dagger.hilt.android.AndroidEntryPoint

/**
 * 解锁页：输入 8 位解锁码兑换许可。由 MainActivity 在 NeedsUnlock 且有 deep link 解锁码时拉起，
 * UnlockViewModel 会自动填入并提交该解锁码；解锁成功后关闭。
 */
@AndroidEntryPoint
class UnlockActivity : Hilt_UnlockActivity() {

    /**
     * The viewModels() delegate creates the ViewModel through the Hilt factory from the base
     * class. The ViewModel therefore outlives activity recreation on configuration changes, and
     * its state is collected again after recreation.
     */
    private val viewModel: UnlockViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first so that the base class has injected this activity and prepared
        // its saved-state holder before content that reads the ViewModel is set.
        super.onCreate(savedInstanceState)
        setContent {
            EldaRexTheme {
                val state by viewModel.state.collectAsState()
                // The effect is keyed on unlocked, so it reruns whenever the flag changes. It
                // calls finish() only when the flag is true; a false value does nothing.
                LaunchedEffect(state.unlocked) {
                    if (state.unlocked) finish()
                }
                UnlockScreen(
                    state = state,
                    onCodeChanged = viewModel::onCodeChanged,
                    onSubmit = viewModel::submit,
                    onOpenInfo = { openUrl(state.unlockInfoUrl) },
                    onClose = { finish() },
                )
            }
        }
    }

    /** 用浏览器打开链接；失败只记日志。 */
    private fun openUrl(url: String) {
        try {
            // If no app can handle the intent, startActivity throws ActivityNotFoundException. The
            // catch logs it and swallows it, so the unlock screen stays open.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Log.e("UnlockActivity", "open url failed", e)
        }
    }
}

/**
 * The form is stateless: every value comes from state, and every action goes out through a
 * callback, so the ViewModel is the only place the code, error and progress change.
 */
@Composable
private fun UnlockScreen(
    state: UnlockUiState,
    onCodeChanged: (String) -> Unit,
    onSubmit: () -> Unit,
    onOpenInfo: () -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.PaperBackground)
            .padding(horizontal = 32.dp, vertical = 48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "输入解锁码",
            color = AppColors.TextPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "请输入 8 位解锁码以激活本设备",
            color = AppColors.TextSecondary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(24.dp))
        // The field is disabled while submitting, so the code cannot change mid-request. A
        // non-null error turns it red. Characters capitalization upper-cases typed letters, and
        // the keyboard's Done action calls onSubmit exactly as the button does.
        OutlinedTextField(
            value = state.code,
            onValueChange = onCodeChanged,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            enabled = !state.submitting,
            placeholder = { Text("解锁码") },
            isError = state.error != null,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Characters,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { onSubmit() }),
        )
        // The error text and its 8dp gap appear only when state.error is non-null.
        state.error?.let { error ->
            Spacer(Modifier.height(8.dp))
            Text(
                text = error,
                color = AppColors.Danger,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(Modifier.height(20.dp))
        // The button is disabled while submitting to block repeated submits, and for the same
        // period its label is replaced by a small white spinner.
        Button(
            onClick = onSubmit,
            enabled = !state.submitting,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary, contentColor = Color.White),
            shape = RoundedCornerShape(12.dp),
        ) {
            if (state.submitting) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                Text("解锁", fontSize = 15.sp, fontWeight = FontWeight.Medium)
            }
        }
        // The support line shows only for a non-blank wechatId, whose default is
        // UnlockViewModel.DEFAULT_WECHAT_ID.
        if (state.wechatId.isNotBlank()) {
            Spacer(Modifier.height(20.dp))
            Text(
                text = "获取解锁码请联系客服微信：${state.wechatId}",
                color = AppColors.TextSecondary,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(Modifier.height(8.dp))
        TextButton(onClick = onOpenInfo) {
            Text("如何获取解锁码", color = AppColors.Primary, fontSize = 13.sp)
        }
        // Leaves without unlocking: onClose finishes the activity while state.unlocked stays
        // false.
        TextButton(onClick = onClose) {
            Text("稍后再说", color = AppColors.TextTertiary, fontSize = 13.sp)
        }
    }
}
