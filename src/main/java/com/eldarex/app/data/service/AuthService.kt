package com.eldarex.app.data.service

import com.eldarex.app.data.network.AuthUser

/** 展示用户名：优先 username，否则 用户+手机后4位 */
val AuthUser.displayName: String
    get() {
        val u = username
        if (!u.isNullOrBlank()) return u.trim()
        // A phone shorter than four characters is used whole. "13800001234" gives "用户1234".
        val suffix = phone.takeLast(4)
        return "用户$suffix"
    }
