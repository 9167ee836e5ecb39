/*
 * Checks the network wiring end to end on a fresh launch. A licence token the backend rejects is
 * stored before the app starts, so every call that carries it comes back as 401 NEEDS_UNLOCK. The
 * licence interceptor must then drop the token, verify it once through the unlock endpoint and
 * move the licence state to NeedsUnlock. After a sign-in, a later request is checked for the
 * session token and the app and device headers, and for the absence of the licence header.
 */
package com.eldarex.app

import com.eldarex.app.data.license.LicenseState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/**
 * Issue 6's wiring: the headers of AuthInterceptor and LicenseInterceptor reach the stand-in, and
 * its 401 NEEDS_UNLOCK answer moves the licence state.
 */
class NetworkTest : AppTest() {
    /**
     * Runs before the activity is launched, so the app starts with the rejected token already in
     * place.
     */
    init {
        // commit() writes synchronously, so the token is stored before the app's first request.
        noPopups()
        // A licence token the licence server does not know (say, revoked since): the stand-in
        // never issued it and answers every request that carries it with 401 NEEDS_UNLOCK.
        prefs().edit().putString("license_token", "revoked-token").commit()
    }

    @Test
    fun interceptorHeadersArriveAndNeedsUnlockAnswerRevokesLicence() {
        waitText("首页")
        // Polls until the interceptor has removed the token from preferences, letting the compose
        // clock run between checks.
        compose.waitUntil(15_000) { compose.waitForIdle(); prefs().getString("license_token", null) == null }
        assertEquals(LicenseState.NeedsUnlock, compose.activity.licenseStateHolder.state.value)
        val licensed = backend.requests.filter { it.header("X-Device-License") != null }
        assertTrue(licensed.isNotEmpty())
        // Every licensed request carried the rejected token, and none of the unlock endpoints
        // carried the licence header.
        assertTrue(licensed.all { it.header("X-Device-License") == "revoked-token" && !it.path.startsWith("api/android/unlock/") })
        assertTrue(ShadowLog.getLogsForTag("LicenseService").any { it.msg.endsWith("interceptor_401") })
        // Only one verify call is made for the rejected token, and its JSON body names that token.
        val verify = backend.requests.single { it.path == "api/android/unlock/verify" }
        assertTrue(verify.body.contains("\"token\":\"revoked-token\""))

        // A user registered earlier signs in; the app's later calls carry the session token.
        register("13800138000", "secret123")
        logIn("13800138000", "secret123")
        // Requests counted before the tab tap are skipped, so only calls made after sign-in are
        // inspected.
        val since = backend.requests.size
        tap("国家 · 路线")
        compose.waitUntil(15_000) { compose.waitForIdle(); backend.requests.drop(since).any { it.path == "api/v2/work/country/list" } }
        val call = backend.requests.drop(since).first { it.path == "api/v2/work/country/list" }
        // The bearer value must equal the session token that was just stored.
        assertEquals("Bearer " + prefs().getString("auth_token", null), call.header("Authorization"))
        assertEquals("work", call.header("X-App-Id"))
        assertEquals("android", call.header("X-App-Platform"))
        assertEquals(BuildConfig.VERSION_CODE.toString(), call.header("X-App-VersionCode"))
        // The device id header repeats the licence device id stored in preferences.
        assertEquals(prefs().getString("license_device_id", null), call.header("X-Device-Id"))
        // Once the licence is revoked, requests no longer carry the licence header.
        assertNull(call.header("X-Device-License"))
    }
}
