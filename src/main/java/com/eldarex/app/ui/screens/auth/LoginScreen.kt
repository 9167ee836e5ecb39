/*
 * Renders a combined sign-in and sign-up form whose field values, flags and button states all come
 * from LoginViewModel's uiState, while the screen only forwards edits back through the view
 * model's setters, toggles and submit. A single isLoginMode flag decides which pieces appear: the
 * username field and terms row only in sign-up, the forgot-password link only in sign-in, plus the
 * title, subtitle and button labels. Success arrives on the view model's authSuccess stream, and
 * the screen answers by refreshing AppStateViewModel's login state and then calling onBack. The
 * field composables hold no text of their own, so typed input shows only after the view model
 * writes it back into state.
 */
package com.eldarex.app.ui.screens.auth

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.data.service.AuthService
import com.eldarex.app.ui.components.GradientButton
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.viewmodel.AppStateViewModel

/**
 * 登录 / 注册页
 *
 * - segmented：登录 / 注册
 * - username：仅注册模式可见
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    onBack: () -> Unit,
    appStateViewModel: AppStateViewModel,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    // The State object is kept as well as the unwrapped value because several content helpers
    // below take the State itself, so they can read the current value when they run.
    val uiState = viewModel.uiState.collectAsState()
    // Delegating through "by" reads uiState.value each time state is used, so every branch below
    // reflects the latest emission after recomposition.
    val state by uiState

    // 监听登录 / 注册成功事件
    LaunchedEffect(Unit) {
        // Keyed on Unit, the collector starts once when the screen enters composition and runs
        // until it leaves; each success emission first refreshes the shared login state and only
        // then calls onBack.
        viewModel.authSuccess.collect {
            appStateViewModel.refreshLoginState()
            onBack()
        }
    }

    // The dialog flag is local UI state held with remember, not part of LoginUiState, so the view
    // model never sees it and it resets when the screen leaves composition.
    var showForgotDialog by remember { mutableStateOf(false) }

    // Only the back arrow appears in the top bar, since the title slot is empty; the heading lives
    // in the scrolling content instead.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = { LoginBackButtonContent(onBack)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = AppColors.paperBackground,
                    navigationIconContentColor = AppColors.textPrimary,
                ),
            )
        },
        containerColor = AppColors.background,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
        ) {
            // The header block is padded separately from the form below, so the avatar and titles
            // keep their own 16dp vertical gap apart from the form's 24dp top padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A circle 80dp across clipped before its background is filled, so the inset
                    // fill takes the round shape and the 36dp person icon sits centred inside it.
                    Box(
                        modifier = Modifier
                            .size(80.dp)
                            .clip(CircleShape)
                            .background(AppColors.cardInsetFill),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Person,
                            contentDescription = null,
                            modifier = Modifier.size(36.dp),
                            tint = AppColors.primary,
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // The headline and the subtitle below it both switch on isLoginMode, so
                    // flipping the mode changes the welcome text without any other call.
                    Text(
                        text = if (state.isLoginMode) "欢迎回来" else "加入阿福出国务工",
                        style = MaterialTheme.typography.headlineSmall,
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = if (state.isLoginMode) "登录即可使用全部出国务工工具与服务" else "创建账号，开启安全出国务工之旅",
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.textSecondary,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // spacedBy(16.dp) puts the same gap between every child, including ones that appear
            // only in one mode, so hiding the username or terms row closes up the space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(top = 24.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // segmented：登录 / 注册
                SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                    // The segment buttons get the live State rather than the snapshot, together
                    // with the view model that handles taps.
                    with(LoginModeSegmentedButtons(viewModel, uiState)) { invoke() }
                }

                // 手机号
                PhoneField(
                    phone = state.phone,
                    onPhoneChange = viewModel::setPhone,
                )

                // 用户名（仅注册模式可见）
                if (!state.isLoginMode) {
                    // Shown only in sign-up mode; when it is hidden the view model still holds
                    // whatever username was typed.
                    UsernameField(
                        username = state.username,
                        onUsernameChange = viewModel::setUsername,
                    )
                }

                // 密码
                PasswordField(
                    label = "密码",
                    placeholder = "请输入密码（至少6位）",
                    password = state.password,
                    onPasswordChange = viewModel::setPassword,
                    visible = state.passwordVisible,
                    onToggleVisible = viewModel::togglePasswordVisible,
                )

                // 错误提示
                AnimatedVisibility(visible = state.errorMessage.isNotEmpty()) {
                    // AnimatedVisibility fades the banner in or out as errorMessage changes
                    // between empty and non-empty; an empty message counts as no error.
                    with(LoginErrorBannerContent(viewModel, uiState)) { invoke() }
                }

                // 协议勾选（仅注册）
                if (!state.isLoginMode) {
                    // The row passes no value upward; toggleAgreedToTerms flips the flag in the
                    // view model, and the checkbox redraws from state.agreedToTerms.
                    TermsRow(
                        checked = state.agreedToTerms,
                        onToggle = { viewModel.toggleAgreedToTerms() },
                    )
                }

                // 主按钮
                GradientButton(
                    text = if (state.isLoginMode) "登 录" else "注 册",
                    onClick = viewModel::submit,
                    enabled = state.canSubmit,
                    loading = state.isLoading,
                )

                // 忘记密码
                if (state.isLoginMode) {
                    // The forgot-password link exists only in sign-in mode and just opens the
                    // local dialog; it sends nothing to the view model.
                    TextButton(
                        onClick = { showForgotDialog = true },
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                    ) {
                        Text(
                            text = "忘记密码？",
                            color = AppColors.primary,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }

                // 切换登录/注册
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = if (state.isLoginMode) "还没有账号？" else "已有账号？",
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The new mode is the negation of the snapshot read in this composition, so
                    // one tap always asks for the opposite of what is on screen.
                    TextButton(
                        onClick = { viewModel.setLoginMode(!state.isLoginMode) },
                    ) {
                        // The label for this toggle is built from the live State, matching how the
                        // segment buttons read the mode.
                        with(LoginToggleButtonText(uiState)) { invoke() }
                    }
                }

                // 返回按钮
                TextButton(
                    onClick = onBack,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(
                        text = "返回上一页",
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

                // A footnote with no action, drawn in the disabled text colour and centred across
                // the full width.
                Text(
                    text = "先体验产品，注册后保存你的评估数据",
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.textDisabled,
                    style = MaterialTheme.typography.labelSmall,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    // Drawn outside the Scaffold but in the same composable, so it overlays the whole screen;
    // dismissing by the button or by tapping outside both clear the same flag.
    if (showForgotDialog) {
        AlertDialog(
            onDismissRequest = { showForgotDialog = false },
            title = { Text("忘记密码？") },
            text = { Text("本产品以手机号 + 密码登录，请联系管理员重置密码。") },
            confirmButton = {
                TextButton(onClick = { showForgotDialog = false }) { Text("知道了") }
            },
        )
    }
}

/** Reads the screen's collected state; the content pieces in the other files of this package share it. */
internal fun loginScreenState(state: State<LoginUiState>): LoginUiState = state.value

// ---------- 子组件 ----------

@Composable
private fun PhoneField(
    phone: String,
    onPhoneChange: (String) -> Unit,
) {
    // A labelled phone input that only reports edits upward; the parent supplies the value.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "手机号",
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.labelLarge,
        )
        // Error styling and the helper text use the same condition, nonempty and rejected by
        // AuthService.isValidPhone, so an empty field is never flagged and both appear and clear
        // together.
        OutlinedTextField(
            value = phone,
            onValueChange = onPhoneChange,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text("请输入手机号") },
            leadingIcon = { Icon(imageVector = Icons.Outlined.Phone, contentDescription = null) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            isError = phone.isNotEmpty() && !AuthService.isValidPhone(phone),
            supportingText = {
                if (phone.isNotEmpty() && !AuthService.isValidPhone(phone)) {
                    Text("请输入以 1 开头的 11 位手机号", color = AppColors.danger)
                }
            },
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = AppColors.cardInsetFill,
                unfocusedContainerColor = AppColors.cardInsetFill,
            ),
        )
    }
}

/**
 * Shows a username input whose label row carries AuthService's validation message on the right
 * whenever that message is non-null. The red outline is decided separately by isValidUsername and
 * only for non-empty input, so the hint text and the outline can differ depending on what
 * AuthService returns for a given value.
 */
@Composable
private fun UsernameField(
    username: String,
    onUsernameChange: (String) -> Unit,
) {
    // Computed on every recomposition from the current text; a null result hides the hint.
    val hint = AuthService.usernameValidationMessage(username)
    val invalid = username.isNotEmpty() && !AuthService.isValidUsername(username)
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "用户名",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.labelLarge,
            )
            // The let block draws the hint only when usernameValidationMessage returned a non-null
            // string.
            hint?.let {
                Text(
                    text = it,
                    color = AppColors.danger,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        OutlinedTextField(
            value = username,
            onValueChange = onUsernameChange,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text("请输入用户名") },
            leadingIcon = { Icon(imageVector = Icons.Outlined.Person, contentDescription = null) },
            isError = invalid,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = AppColors.cardInsetFill,
                unfocusedContainerColor = AppColors.cardInsetFill,
            ),
        )
    }
}

/**
 * Shows a password input with a show/hide toggle; visibility lives in the caller's state and is
 * changed only through onToggleVisible. The invalid flag needs all three conditions: validation
 * not skipped, text non-empty and isValidPassword rejecting it. A non-empty password that
 * isValidPassword rejects therefore turns the field red with the minimum-length note, while an
 * empty field shows nothing.
 */
@Composable
private fun PasswordField(
    label: String,
    placeholder: String,
    password: String,
    onPasswordChange: (String) -> Unit,
    visible: Boolean,
    onToggleVisible: () -> Unit,
    confirmMismatch: Boolean = false,
    skipValidation: Boolean = false,
) {
    // 长度校验可通过 skipValidation 关闭
    val invalid = !skipValidation && password.isNotEmpty() && !AuthService.isValidPassword(password)
    // Label above and field below, with an 8dp gap, matching the phone and username fields.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = label,
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.labelLarge,
        )
        OutlinedTextField(
            value = password,
            onValueChange = onPasswordChange,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text(placeholder, color = AppColors.placeholder) },
            leadingIcon = { Icon(imageVector = Icons.Outlined.Lock, contentDescription = null) },
            visualTransformation = if (visible) {
                // With visible true the text is drawn as typed; otherwise
                // PasswordVisualTransformation masks each character while the stored value stays
                // unchanged.
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            trailingIcon = {
                IconButton(onClick = onToggleVisible) {
                    // The trailing icon's picture depends on the same visible flag as the masking,
                    // so the two switch together.
                    PasswordVisibilityIconContent(visible)()
                }
            },
            isError = invalid || confirmMismatch,
            supportingText = {
                when {
                    // The when picks the first true branch, so a mismatch message takes priority
                    // over the length message when both flags are set.
                    confirmMismatch -> Text("两次输入的密码不一致", color = AppColors.danger)
                    invalid -> Text("密码至少 6 位", color = AppColors.danger)
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = AppColors.cardInsetFill,
                unfocusedContainerColor = AppColors.cardInsetFill,
            ),
        )
    }
}

/**
 * Draws an error strip with a warning icon, the message and a close button that calls onDismiss;
 * it keeps no state of its own, so it disappears only when the caller drops it.
 */
@Composable
internal fun ErrorBanner(
    message: String,
    onDismiss: () -> Unit,
) {
    // Clipping comes before the background and the border uses the same 12dp shape, so the 8% tint
    // and the 25% outline share one rounded outline.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.verdictBlocked.copy(alpha = 0.08f))
            .border(1.dp, AppColors.verdictBlocked.copy(alpha = 0.25f), RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Outlined.Warning,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppColors.verdictBlocked,
        )
        // weight(1f) gives the message all width left after the icons, so long text wraps while
        // the close button stays pinned to the end.
        Text(
            text = message,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 10.dp),
            color = AppColors.verdictBlocked,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The close button is shrunk to 28dp to fit inside the strip's 12dp vertical padding.
        IconButton(onClick = onDismiss, modifier = Modifier.size(28.dp)) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "关闭",
                tint = AppColors.verdictBlocked,
            )
        }
    }
}

/**
 * Shows the terms agreement checkbox with two tappable document names that open web pages through
 * the platform URI handler. The checkbox mirrors the checked argument and the row never stores its
 * own value.
 */
@Composable
private fun TermsRow(
    checked: Boolean,
    onToggle: () -> Unit,
) {
    // Read once at composition and captured by both click lambdas below.
    val uriHandler = LocalUriHandler.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The boolean from onCheckedChange is ignored and only onToggle is called, so the view
        // model's flag is the single source and must flip on each call.
        Checkbox(
            checked = checked,
            onCheckedChange = { onToggle() },
        )
        Column(
            modifier = Modifier.padding(top = 12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "我已阅读并同意",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "《用户协议》",
                    color = AppColors.primary,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.clickable {
                        // Opens the terms page in whatever handler the platform picks for the
                        // address; the row does not track whether it was opened.
                        uriHandler.openUri("https://eldarex.example" + "/work/terms")
                    },
                )
                Text(
                    text = "和",
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
                Text(
                    text = "《隐私政策》",
                    color = AppColors.primary,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .clickable {
                            // Opens the privacy page the same way; the extra start padding
                            // separates it from the preceding joining word.
                            uriHandler.openUri("https://eldarex.example" + "/work/privacy")
                        },
                )
            }
        }
    }
}
