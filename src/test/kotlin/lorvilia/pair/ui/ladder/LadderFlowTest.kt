/*
 * Runs the onboarding ladder of MainActivity against a StandInBackend. Each test signs up a new
 * account through PostClient, launches the activity and waits for PairFlow.Onboarding, then steps
 * through with Next, wheel drags, taps and a photo pick. One test walks all six steps into the
 * Feed and checks every value stored on the backend. The other checks that an empty region and an
 * underage birth date are refused and keep their step. setUp sets pair.server and the notification
 * permission before any activity starts; signIn fills in activity, which model() needs.
 */
package lorvilia.pair.ui.ladder

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.time.LocalDate
import java.util.concurrent.CountDownLatch
import lorvilia.pair.MainActivity
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.engine.PairModel
import lorvilia.pair.post.InscribeRequest
import lorvilia.pair.post.PostClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.StandInBackend

@RunWith(RobolectricTestRunner::class)
class LadderFlowTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val backend = StandInBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set by signIn from the launched scenario; model() reads it, so it works only after signIn.
     */
    private lateinit var activity: MainActivity

    @Before fun setUp() {
        System.setProperty("pair.server", backend.url)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After fun stop() = backend.stop()

    /**
     * Polls for up to 15 seconds until a node with exactly this text exists.
     */
    private fun waitFor(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    private fun next() = rule.onNodeWithText("Далее").performClick()
    /**
     * The i-th node in screen order that can scroll to an index, used as the i-th wheel of the
     * current step.
     */
    private fun wheel(i: Int) = rule.onAllNodes(hasScrollToIndexAction())[i]

    private fun model() = ViewModelProvider(activity)[PairModel::class.java]

    /** Drags a wheel by [rows] rows, slowly enough that it settles on that row. */
    private fun SemanticsNodeInteraction.spin(rows: Int) = performTouchInput {
        // Rows plus 0.3 of a row, taking a row as 40dp, plus the touch slop the drag uses up
        // before it counts; for 2 rows that is 2.3 × 40dp plus the slop. The extra 0.3 stays under
        // half a row, so the wheel settles on the target row.
        val by = (rows + 0.3f) * 40.dp.toPx() + viewConfiguration.touchSlop
        // An upward drag from the centre over 600 ms, slow enough to leave little fling.
        swipe(center, center - Offset(0f, by), durationMillis = 600)
    }

    /** A new account, signed up on the stand-in with the app's client, opens the app and lands on the ladder. */
    private fun signIn(email: String) {
        PostClient.init(app)
        // The account is made through the API, not the UI, so the activity starts signed in on the
        // ladder.
        runBlocking { PostClient.api.inscribe(InscribeRequest("Вера", email, "secret1", true)) }
        // onActivity hands over the launched activity, kept for model() and the content-resolver
        // setup.
        ActivityScenario.launch<MainActivity>(MainActivity::class.java).onActivity { activity = it }
        // The loading spinner keeps Compose busy: the model's main-thread work is run by hand.
        rule.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); model().state.value is PairFlow.Onboarding }
    }

    @Test fun newAccountWalksSixStepsIntoTheFeed() {
        signIn("vera@mail.ru")
        // Region step: two rows down, which the final assert reads as regions[2].
        wheel(0).spin(2)
        next()
        // Gender step: this tap is stored as female.
        rule.onNodeWithText("Женщина").performClick()
        next()
        // Birth-date step: wheels 0 and 1 move one row each, and wheel 2 first jumps to index 24
        // and then moves one row; the final assert reads this as the second of February, 25 years
        // before this year.
        wheel(0).spin(1)
        wheel(1).spin(1)
        wheel(2).performScrollToIndex(24)
        wheel(2).spin(1)
        next()
        // Partner-age step: one tap on each bound's button; the final assert expects 31 and 44.
        rule.onNodeWithContentDescription("от: больше").performClick()
        rule.onNodeWithContentDescription("до: меньше").performClick()
        next()
        // The photo's stream is held until the test lets it go: Next waits for the upload.
        val gate = CountDownLatch(1)
        // A real 40×30 PNG, so the app gets valid image bytes once the gate opens.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val uri = Uri.parse("content://media/external/images/1")
        // Each read blocks on the latch until countDown; after that, await returns at once and the
        // bytes flow.
        shadowOf(activity.contentResolver).registerInputStream(uri, object : InputStream() {
            val data = png.inputStream()
            override fun read(): Int { gate.await(); return data.read() }
        })
        rule.onNodeWithText("Выбрать фото").performScrollTo().performClick()
        // Robolectric records the GET_CONTENT pick instead of running it; receiveResult returns
        // the registered uri as the chosen item.
        val picked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picked.intent.action)
        shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(uri))
        next()
        // While the upload waits on the gate, Next is refused and its message shows.
        rule.onNodeWithText("Дождитесь, пока фото загрузится").assertExists()
        // Opens the gate so the reads go through and the upload can finish.
        gate.countDown()
        waitFor("Фото прошло проверку")
        next()
        // The bio has spaces around it; the assert shows it is stored trimmed.
        rule.onNode(hasSetTextAction()).performTextInput("  Люблю море  ")
        rule.onNodeWithText("Готово").performClick()
        // The main looper is run by hand again until the state is Feed.
        rule.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); model().state.value is PairFlow.Feed }
        assertTrue((model().state.value as PairFlow.Feed).initialDiscovery)
        val me = backend.account("vera@mail.ru")!!
        // Read from the backend account in order: gender, ISO birth date, region, partner ages 31
        // and 44, trimmed bio and the onboarding flag.
        assertEquals(listOf("female", LocalDate.of(LocalDate.now().year - 25, 2, 2).toString(), regions[2], 31, 44, "Люблю море", true),
            listOf(me.gender, me.birthDate, me.region, me.partnerMinAge, me.partnerMaxAge, me.bio, me.onboardingComplete))
        // The avatar path names a file the backend holds.
        assertNotNull(backend.file(me.avatar!!))
    }

    @Test fun emptyRegionAndUnderageBirthDateAreRefused() {
        signIn("lev@mail.ru")
        // Next with no region picked shows the region error.
        next()
        rule.onNodeWithText("Выберите регион из списка").assertExists()
        // The region standing in the band is picked by a tap, with no spin.
        rule.onNodeWithText(regions[0]).performClick()
        // Two taps lead on to the birthday step, as the next assert checks.
        next()
        next()
        rule.onNodeWithText("Когда ваш день рождения?").assertExists()
        (0..2).forEach { wheel(it).spin(if (it == 2) 1 else 0) }
        next()
        // The age error shows and the birthday question is still on screen.
        rule.onNodeWithText("Приложение доступно только пользователям 18+").assertExists()
        rule.onNodeWithText("Когда ваш день рождения?").assertExists()
    }
}
