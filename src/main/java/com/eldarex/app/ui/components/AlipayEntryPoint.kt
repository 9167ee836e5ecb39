/*
 * Hilt entry point that hands the singleton payment and membership services to code without field
 * injection; each method returns the binding held in SingletonComponent.
 */
package com.eldarex.app.ui.components

import com.eldarex.app.data.service.AlipayService
import com.eldarex.app.data.service.MembershipService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt EntryPoint：为无法使用 @Inject 字段注入的场景
 * 暴露 SingletonComponent 中的支付相关依赖。
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AlipayEntryPoint {
    fun alipayService(): AlipayService
    fun membershipService(): MembershipService
}
