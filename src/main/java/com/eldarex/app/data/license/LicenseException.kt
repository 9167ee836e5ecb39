package com.eldarex.app.data.license

/** License 异常。 */
class LicenseException(message: String) : Exception(message)
