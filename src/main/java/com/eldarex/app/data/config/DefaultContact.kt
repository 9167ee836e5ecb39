package com.eldarex.app.data.config

/**
 * 客户端使用的保底联系方式。
 */
object DefaultContact {

    /**
     * 默认微信号。
     */
    const val WECHAT_ID: String = "contact_example"
}
