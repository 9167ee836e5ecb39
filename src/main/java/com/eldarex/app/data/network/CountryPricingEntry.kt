/*
 * Groups the optional basic, pro and rejection pricing tiers for one country.
 */
package com.eldarex.app.data.network

data class CountryPricingEntry(val basic: PricingTierEntry? = null, val pro: PricingTierEntry? = null, val rejection: PricingTierEntry? = null)
