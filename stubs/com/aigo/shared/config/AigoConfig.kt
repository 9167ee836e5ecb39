// Stand-in for the maker's shared module `com.aigo.shared` (not in this repository): AigoConfig.
// The app calls only init(product) at start; the stand-in keeps the product name for the other
// stand-ins of this module and does nothing else.
package com.aigo.shared.config

object AigoConfig {
    /** The product name the app registered with, e.g. "work"; empty until init. */
    @Volatile
    var product: String = ""
        private set

    fun init(product: String) {
        this.product = product
    }
}
