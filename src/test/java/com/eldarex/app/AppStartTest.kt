/*
 * Launches the app as a first-time user, waits for the onboarding screen, prints its texts and
 * saves a PNG of the window.
 */
package com.eldarex.app

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: a first launch of MainActivity against the backend stand-in. Waits
 * for the first screen after the launch screen, prints its texts and writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTest() {
    /**
     * With false, AppTest does not write has_seen_onboarding, so the app opens on onboarding.
     */
    override val returningUser = false

    @Test
    fun startsToOnboarding() {
        waitText("跳过")
        val texts = screenTexts()
        println("Screen texts:\n" + texts.joinToString("\n") { "  $it" })
        val png = File("target/start-screen.png")
        png.parentFile.mkdirs()
        val root = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Drawing happens on the UI thread. NATIVE graphics mode makes Canvas produce real pixels
        // for the PNG.
        compose.runOnUiThread { root.draw(Canvas(bitmap)) }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
        assertTrue(texts.contains("继续"))
    }
}
