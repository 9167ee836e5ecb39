/*
 * Keeps one fixed, ordered catalogue of twelve DS160Section entries in a singleton object. The
 * list is built once, on first access, and its length is offered as a derived count.
 */
package com.eldarex.app.data.model

/**
 * DS-160 section definitions.
 */
object DS160Sections {
    /**
     * Entries stay in the order listed, from "personal1" to "itinerary". Each entry passes seven
     * strings by position, so any new entry must follow the same argument order as the others. The
     * last value in each entry is a percentage kept as text, and nothing in this object checks
     * that those values add up.
     */
    val all: List<DS160Section> = listOf(
        DS160Section("personal1", "Personal Information 1", "\u4e2a\u4eba\u4fe1\u606f 1", "person.fill",
            "\u59d3\u540d\u3001\u6027\u522b\u3001\u51fa\u751f\u4fe1\u606f", "PI-1", "8%"),
        DS160Section("personal2", "Personal Information 2", "\u4e2a\u4eba\u4fe1\u606f 2", "person.fill",
            "\u56fd\u7c4d\u3001\u8bc1\u4ef6\u53f7\u7801", "PI-2", "5%"),
        DS160Section("address", "Address & Phone", "\u5730\u5740\u4e0e\u7535\u8bdd", "house.fill",
            "\u5730\u5740\u3001\u8054\u7cfb\u65b9\u5f0f", "ADDR", "6%"),
        DS160Section("passport", "Passport", "\u62a4\u7167\u4fe1\u606f", "doc.text.fill",
            "\u62a4\u7167\u4fe1\u606f", "PASS", "10%"),
        DS160Section("travel", "Travel", "\u65c5\u884c\u4fe1\u606f", "airplane",
            "\u884c\u7a0b\u4fe1\u606f", "TRVL", "12%"),
        DS160Section("companions", "Travel Companions", "\u540c\u884c\u4eba", "person.2.fill",
            "\u540c\u884c\u4eba\u4fe1\u606f", "COMP", "4%"),
        DS160Section("previousUS", "Previous US Travel", "\u7f8e\u56fd\u65c5\u884c\u8bb0\u5f55", "globe.americas.fill",
            "\u7f8e\u56fd\u65c5\u884c\u8bb0\u5f55", "HIST", "15%"),
        DS160Section("usContact", "US Contact", "\u7f8e\u56fd\u8054\u7cfb\u4eba", "mappin.circle.fill",
            "\u7f8e\u56fd\u8054\u7cfb\u4eba", "CONT", "10%"),
        DS160Section("family", "Family", "\u5bb6\u5ead\u6210\u5458", "person.3.fill",
            "\u5bb6\u5ead\u6210\u5458", "FAM", "8%"),
        DS160Section("work", "Work/Education", "\u5de5\u4f5c\u4e0e\u6559\u80b2", "briefcase.fill",
            "\u5de5\u4f5c\u4e0e\u6559\u80b2", "WORK", "12%"),
        DS160Section("security", "Security Questions", "\u5b89\u5168\u95ee\u9898", "shield.fill",
            "\u5b89\u5168\u95ee\u9898", "SEC", "8%"),
        DS160Section("itinerary", "Itinerary Planning", "\u884c\u7a0b\u89c4\u5212", "calendar",
            "Day-by-day \u89c4\u5212", "ITIN", "2%")
    )

    /**
     * This is computed on every read instead of being stored. It is 12 with the entries above and
     * always matches all.size when entries are added or removed.
     */
    val count: Int get() = all.size
}
