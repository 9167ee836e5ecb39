package com.eldarex.app.data.model

import java.util.UUID

/**
 * 住宿信息 —— 住哪儿：酒店/Airbnb/朋友家。
 */
data class AccommodationInfo(
    val id: String = UUID.randomUUID().toString(),
    var name: String = "",                              // 酒店/民宿/朋友家名称
    var type: AccommodationInfoType = AccommodationInfoType.HOTEL,
    var address: String = "",
    var city: String = "",
    var state: String = "",
    var zip: String = "",
    var phone: String = "",
    var checkIn: String = "",
    var checkOut: String = "",
    var confirmationNumber: String = "",                // 预订确认号
)
