package lorvilia.pair.ui.plaza

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import lorvilia.pair.MainActivity
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.engine.PairModel
import lorvilia.pair.post.KnockRequest
import lorvilia.pair.post.PostClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.Account
import stub.backend.StandInBackend

/** The profile tab, finance, the survey and the comeback through MainActivity and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    @get:Rule val ui = createEmptyComposeRule()
    private val server = StandInBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before fun setUp() {
        System.setProperty("pair.server", server.url)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PostClient.init(app)
    }

    @After fun tearDown() = server.stop()

    private fun person(email: String, gender: String = "male") =
        server.addPerson(Account(name = "Олег", email = email, password = "secret1", gender = gender, birthDate = "1990-05-01", onboardingComplete = true))
    private fun signedIn(email: String, gender: String = "male", reentry: Boolean = false): ActivityScenario<MainActivity> {
        person(email, gender)
        runBlocking { PostClient.api.knock(KnockRequest(email, "secret1")) }
        return start(reentry)
    }
    private fun start(reentry: Boolean = false): ActivityScenario<MainActivity> = ActivityScenario.launch(
        Intent(app, MainActivity::class.java).apply { if (reentry) putExtra("action", "reentry") })
    private fun see(text: String) = ui.waitUntil(15_000) { ui.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun gone(text: String) = ui.waitUntil(15_000) { ui.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }
    private fun click(text: String) = ui.onNodeWithText(text).performScrollTo().performClick()
    private fun tap(text: String) = ui.onNodeWithText(text).performClick()
    private fun profileTab() { see("Профиль"); ui.onNodeWithText("Профиль").performClick(); see("Мой профиль") }
    private fun state(s: ActivityScenario<MainActivity>): PairFlow {
        lateinit var flow: PairFlow
        s.onActivity { flow = ViewModelProvider(it)[PairModel::class.java].state.value }
        return flow
    }

    /** Name and about go to poster.php (about cut at 1000) and the saved notice shows. */
    @Test fun nameAndAboutReachPosterAndShowTheNotice() {
        signedIn("oleg@mail.ru")
        profileTab()
        ui.onAllNodes(hasSetTextAction())[0].performTextReplacement("Олег Петров")
        ui.onAllNodes(hasSetTextAction())[1].performTextReplacement("а".repeat(1005))
        click("Сохранить")
        see("Ваши данные обновлены")
        val a = server.account("oleg@mail.ru")!!
        assertEquals("Олег Петров", a.name)
        assertEquals(1000, a.bio!!.length)
    }

    /** Log out calls leave.php and brings the sign-in screen back. */
    @Test fun logOutReturnsToSignIn() {
        val s = signedIn("oleg@mail.ru")
        profileTab()
        click("ВЫЙТИ ИЗ АККАУНТА")
        see("Создать анкету")
        assertTrue(state(s) is PairFlow.SignedOut)
    }

    /** Delete account: both steps, vanish.php drops the account, the app signs out and the old login fails. */
    @Test fun deleteAccountSignsOutAndTheOldLoginFails() {
        val s = signedIn("vera@mail.ru", "female")
        profileTab()
        click("Удалить аккаунт")
        tap("УДАЛИТЬ НАВСЕГДА")
        ui.waitUntil(15_000) { state(s) is PairFlow.SignedOut }
        assertNull(server.account("vera@mail.ru"))
        assertEquals(401, runBlocking { PostClient.api.knock(KnockRequest("vera@mail.ru", "secret1")) }.code())
    }

    /** Finance lists ledger.php's payments; unsubscribe goes through its dialog to vanish.php. */
    @Test fun financeListsPaymentsAndUnsubscribeReachesTheServer() {
        person("oleg@mail.ru")
        server.setPlan("oleg@mail.ru", "premium", "2030-01-01")
        server.addPayment("oleg@mail.ru", 499.0, "premium")
        runBlocking { PostClient.api.knock(KnockRequest("oleg@mail.ru", "secret1")) }
        start()
        profileTab()
        click("Финансы")
        see("499.0")
        see("Подписка активна до 2030-01-01")
        click("Отменить подписку")
        tap("Отписаться")
        ui.waitUntil(15_000) { server.account("oleg@mail.ru")!!.plan == "free" }
        see("Мой профиль")
    }

    /** Three minutes in, the survey shows; the answer reaches ballot.php and it does not come back. */
    @Test fun surveyAnswerReachesBallotAndStaysAway() {
        val s = signedIn("oleg@mail.ru")
        ui.waitUntil(15_000) { state(s) is PairFlow.Feed }
        ui.mainClock.advanceTimeBy(181_000)
        see("Что вы ищете здесь?")
        tap("Серьёзные отношения")
        tap("Отправить")
        ui.waitUntil(15_000) { server.pollAnswers("oleg@mail.ru") == listOf("Серьёзные отношения") }
        gone("Что вы ищете здесь?")
        val again = start()
        ui.waitUntil(15_000) { state(again) is PairFlow.Feed }
        ui.mainClock.advanceTimeBy(181_000)
        ui.waitForIdle()
        assertTrue(ui.onAllNodesWithText("Что вы ищете здесь?").fetchSemanticsNodes().isEmpty())
        assertTrue(app.getSharedPreferences(NATIVE_SURVEY_PREFS, Context.MODE_PRIVATE).getBoolean(NATIVE_SURVEY_DONE, false))
    }

    /** A re-entry start shows return.php's offer; its button opens the tab it names. */
    @Test fun reentryShowsTheComebackScreen() {
        signedIn("oleg@mail.ru", reentry = true)
        see("Мы скучали")
        tap("Вернуться к знакомствам")
        gone("Мы скучали")
    }
}
