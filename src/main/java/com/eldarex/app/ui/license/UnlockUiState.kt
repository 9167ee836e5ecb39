package com.eldarex.app.ui.license

/**
 * 解锁页状态：输入的解锁码、错误提示、提交中、已解锁，以及客服微信与「如何获取解锁码」链接。
 */
data class UnlockUiState(
    val code: String = "",
    val error: String? = null,
    val submitting: Boolean = false,
    val unlocked: Boolean = false,
    val wechatId: String = UnlockViewModel.DEFAULT_WECHAT_ID,
    val unlockInfoUrl: String = UnlockViewModel.DEFAULT_INFO_URL,
)
