/*
 * Starts the app once and records its first settled screen. The backend and the pair.server
 * property are set up first, the notification permission is granted and StoreReferrerService is
 * installed, and only then is MainActivity built, so its setup sees all of them. The test waits
 * for PairModel to leave PairFlow.Loading, draws the decor view into a PNG, and writes each text
 * of the semantics tree whose window bounds overlap the screen.
 */
package lorvilia.pair

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import java.io.File
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.engine.PairModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stub.backend.StandInBackend
import stub.store.StoreReferrerService

/**
 * The start command (not a test; run it with `mvn test -Dtest=StartScreen`): the stand-in backend on
 * 127.0.0.1, the store stand-in, MainActivity under Robolectric pointed at the backend; the first
 * screen after loading goes to `target/start/screen.png` and its visible texts to `screen.txt`
 * (`-Dstart.out=DIR` for another folder).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartScreen {
    /**
     * An empty rule composes nothing itself; it finds the Compose content of the activity that
     * Robolectric builds below.
     */
    @get:Rule val ui = createEmptyComposeRule()

    @Test fun start() {
        // takeIf gives null when the PEOPLE file is absent, so the backend then starts without it.
        val server = StandInBackend(people = StandInBackend.PEOPLE.takeIf { it.exists() })
        // Set before the activity is built, so the app started below is pointed at this backend.
        System.setProperty("pair.server", server.url)
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        StoreReferrerService.install(app)
        // setup() drives the activity through create, start and resume, so its content is composed
        // before the model is read.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Scoped to the activity, so this is the same PairModel the activity's screen works with,
        // not a fresh one.
        val model = ViewModelProvider(activity)[PairModel::class.java]
        // waitUntil throws after 30 seconds if the state is still Loading, and then nothing is
        // written.
        ui.waitUntil(30_000) { model.state.value !is PairFlow.Loading }
        // Lets recomposition and layout for the new state finish before the view is drawn.
        ui.waitForIdle()
        val root = activity.window.decorView
        // -Dstart.out picks the folder, otherwise target/start; mkdirs creates any missing parents
        // and is harmless if the folder exists.
        val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
        val png = File(out, "screen.png")
        // Sized in pixels from the decor view's laid-out size, which the w411dp-h891dp qualifiers
        // fix.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // PNG is lossless, so the quality of 100 has no effect; use closes the file stream.
        png.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Window-space rectangle of the whole decor view, used to drop text nodes lying wholly
        // outside it, such as rows scrolled away.
        val screen = Rect(0f, 0f, root.width.toFloat(), root.height.toFloat())
        // The unmerged tree keeps each Text node apart, so inner texts of a button are listed too;
        // a node with several text parts gives one line per part.
        val texts = ui.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().filter { it.boundsInWindow.overlaps(screen) }
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        // One text per line with a trailing newline; with no texts the file holds a single
        // newline.
        File(out, "screen.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        server.stop()
        // Prints the simple class name of the state that was reached, then the paths and the
        // texts.
        println("Start: ${model.state.value::class.simpleName} on ${server.url}\nScreen: ${png.absolutePath}\nTexts: ${File(out, "screen.txt").absolutePath}\n" + texts.joinToString("\n"))
    }
}
