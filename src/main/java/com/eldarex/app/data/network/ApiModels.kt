package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * Body of api/auth/login. The phone is already normalized by AuthService.
 */
data class LoginRequest(
    val phone: String,
    val password: String
)

/**
 * Body of the api/auth/profile PUT. Only the username can be changed.
 */
data class UpdateProfileRequest(
    val username: String
)

/**
 * Answer of api/membership/status. A member counts only with a parseable expiry still in the
 * future; productId may be absent.
 */
data class MembershipStatusResponse(
    @SerializedName("isMember") val isMember: Boolean,
    @SerializedName("membershipExpiryDate") val membershipExpiryDate: String? = null,
    @SerializedName("productId") val productId: String? = null
)

/**
 * Entry of a GuideMaterials group. Nothing in the app reads its fields, so it declares none.
 */
class GuideMaterialItem

/**
 * One tier of a country's pricing in the product config. Nothing in the app reads its fields, so
 * it declares none.
 */
class PricingTierEntry

/**
 * Product entry of a version in the product config. Nothing in the app reads its fields, so it
 * declares none.
 */
class ProductConfigItem

/**
 * Entry of CommentsResponse. Nothing in the app reads its fields, so it declares none.
 */
class PostComment

/**
 * Entry of CountryProcessResponse.officialSources. Nothing in the app reads its fields, so it
 * declares none.
 */
class OfficialSourceItem

/**
 * Entry of JapanConsularDistrict.incomeTiers. Nothing in the app reads its fields, so it declares
 * none.
 */
class JapanIncomeTier
