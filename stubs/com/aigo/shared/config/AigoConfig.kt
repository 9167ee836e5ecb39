// Stand-in for the maker's shared module `com.aigo.shared` (not in this repository): AigoConfig.
// The app calls only init(product) at start; no other stand-in of this module reads the product, so
// the stand-in does nothing with it.
package com.aigo.shared.config

object AigoConfig {
    fun init(product: String) {
    }
}
