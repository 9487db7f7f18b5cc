/*
 * Launches MainActivity on the real application with a 411 by 891 dp xhdpi screen. It waits for
 * the screen to settle, writes a PNG of the root node to target/main-screen.png and prints the
 * file's absolute path.
 */
package com.talvarex.dev.caffeinme

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of `mvn test`: its name is not a test class name): launches
 * MainActivity under Robolectric on the real application and writes its first screen to
 * target/main-screen.png. Drawing needs Robolectric's native graphics (Linux x86_64, macOS, Windows).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartMainActivity {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Waits until Compose is idle, so the capture shows the first screen fully drawn.
        compose.waitForIdle()
        // The path is relative to the working directory and made absolute so the printed path
        // shows where the file went.
        val png = File("target/main-screen.png").absoluteFile
        // captureToImage renders the root node; PNG is lossless, so the quality value of 100 has
        // no effect.
        png.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${compose.activity.javaClass.name}; its first screen is in $png")
    }
}
