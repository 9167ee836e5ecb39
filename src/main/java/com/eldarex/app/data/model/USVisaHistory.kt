package com.eldarex.app.data.model

/** 美签历史。Nothing in the app sets or reads a value, so it declares none. */
enum class USVisaHistory
