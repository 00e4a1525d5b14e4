package lorvilia.pair

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import lorvilia.pair.bell.BellHub
import lorvilia.pair.bell.LampService
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.engine.PairModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.Account
import stub.backend.StandInBackend

/** Push topics (MainActivity.onConfigurePush) and LampService, through MainActivity and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class BellTest {
    @get:Rule val ui = createEmptyComposeRule()
    private val server = StandInBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val store get() = app.getSharedPreferences("pair_notify_store", Context.MODE_PRIVATE)

    @Before fun setUp() {
        System.setProperty("pair.server", server.url)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** The hub and Firebase's apps live for the process; each test starts as a fresh process does. */
    @After fun tearDown() {
        server.stop()
        BellHub.firebaseIds = null
        BellHub.topics = null
        FirebaseApp.clearInstancesForTest()
    }

    private fun sheet(firebase: Boolean) {
        if (firebase) server.setSheet("firebase", mapOf("project_id" to "pair-test", "app_id" to "1:123456789012:android:0123456789abcdef",
            "api_key" to "AIzaSyA0123456789abcdefghijklmnopqrstuv", "sender_id" to "123456789012"))
        server.setSheet("topics", mapOf("all" to "t_all", "pay" to "t_pay", "women" to "t_women", "men_free" to "t_men_free", "men_paid" to "t_men_paid"))
    }

    /** Signs [email] in by a quick-login link and waits for the feed. */
    private fun signIn(email: String, gender: String): ActivityScenario<MainActivity> {
        server.addPerson(Account(name = "Кто-то", email = email, password = "p1", gender = gender, onboardingComplete = true))
        val link = Uri.parse("pair://auth?sid=" + server.issueSid(email))
        val s = ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, link, app, MainActivity::class.java))
        ui.waitUntil(15_000) {
            var feed = false
            s.onActivity { feed = ViewModelProvider(it)[PairModel::class.java].state.value is PairFlow.Feed }
            feed
        }
        return s
    }
    private fun waitFor(f: () -> Boolean) = ui.waitUntil(15_000) { ui.waitForIdle(); f() }

    /** A free man's sign-in with Firebase ids and topics in the sheet: push on, the sheet's men_free topic is his cohort. */
    @Test fun freeManGetsTheMenFreeCohort() {
        sheet(firebase = true)
        signIn("ivan@mail.ru", "male")
        waitFor { store.getString("cohort", null) != null }
        assertTrue(store.getBoolean("enabled", false))
        assertEquals("t_men_free", store.getString("cohort", null))
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
    }

    /** A woman's sign-in saves the sheet's women topic; signing out opts out: auto-init off, topics left, token deleted. */
    @Test fun womanGetsTheWomenCohortAndSigningOutOptsOut() {
        sheet(firebase = true)
        // Signed in with a session before the start, so only the model's own restore runs.
        val d = AppDriver(ui, server)
        d.startAs(server.addPerson(Account(name = "Вера", email = "vera@mail.ru", password = "p1", gender = "female")))
        waitFor { store.getString("cohort", null) != null }
        assertEquals("t_women", store.getString("cohort", null))
        d.model().walkOut()
        waitFor { !store.getBoolean("enabled", true) }
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled)
    }

    /** With no Firebase ids in the sheet the choice is still saved, no Firebase app starts and nothing throws. */
    @Test fun noFirebaseIdsStillSavesTheChoice() {
        sheet(firebase = false)
        signIn("oleg@mail.ru", "male")
        waitFor { store.contains("enabled") }
        assertTrue(store.getBoolean("enabled", false))
        assertFalse(store.contains("cohort"))
        assertTrue(FirebaseApp.getApps(app).isEmpty())
    }

    /** Pausing while the feed is shown starts LampService in the foreground; resuming stops it. */
    @Test fun pausingOnTheFeedStartsLampServiceAndResumingStopsIt() {
        val s = signIn("ivan@mail.ru", "male")
        s.moveToState(Lifecycle.State.STARTED)
        val started = shadowOf(app).nextStartedService
        assertEquals(LampService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(LampService::class.java, started).create().startCommand(0, 1)
        assertTrue(shadowOf(service.get()).lastForegroundNotification != null)
        service.destroy()
        s.moveToState(Lifecycle.State.RESUMED)
        assertEquals(LampService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
    }

    /** Pausing on the sign-in screen starts nothing. */
    @Test fun pausingOnTheSignInScreenStartsNothing() {
        val s = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        ui.waitUntil(15_000) { ui.onAllNodesWithText("Вход").fetchSemanticsNodes().isNotEmpty() }
        s.moveToState(Lifecycle.State.STARTED)
        assertNull(shadowOf(app).nextStartedService)
    }
}
