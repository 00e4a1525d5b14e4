/*
 * Runs MainActivity under Robolectric against a local backend in `view` mode, seeded with people
 * from a file. Each test checks both the screens and what YardVault stored. The server address is
 * passed through the pair.server system property before every launch, and stop() clears it again.
 * The Compose main clock only moves when a test advances it, so nothing time-driven happens on its
 * own, which is why seeText and tab advance it. open() also serves as the restart: it closes the
 * old activity, reinitialises PostClient, reloads RemoteSheet and taps past the start screen.
 */
package lorvilia.pair.ui.yard

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import lorvilia.pair.MainActivity
import lorvilia.pair.post.PostClient
import lorvilia.pair.post.RemoteSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stub.backend.StandInBackend
import java.io.File

/** The VIEW-mode trainer through MainActivity, with the stand-in's sheet set to `view`. */
@RunWith(RobolectricTestRunner::class)
class YardShellTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * The path is relative, so it resolves against the working directory the tests run in.
     */
    private val backend = StandInBackend(mode = "view", people = File("stubs/server/people.json"))
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var activity: ActivityScenario<MainActivity>? = null

    @Before fun start() {
        System.setProperty("pair.server", backend.url)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        rule.mainClock.autoAdvance = false
        open()
    }

    @After fun stop() {
        activity?.close()
        System.clearProperty("pair.server")
        backend.stop()
    }

    /** A fresh MainActivity (the previous one closed): a restart. */
    private fun open() {
        activity?.close()
        PostClient.init(app)
        runBlocking { RemoteSheet.load(app) } // the sheet a previous test left in memory gives way to this one's
        activity = ActivityScenario.launch(MainActivity::class.java)
        // Every test begins past the start screen. The added second of clock time lets the next
        // screen settle before the test acts.
        seeText("Начать прогулку").performSemanticsAction(SemanticsActions.OnClick)
        rule.mainClock.advanceTimeBy(1_000)
    }

    /**
     * The interaction is lazy, so the wait in also finishes before any assertion on it. Each poll
     * moves the manual clock 100 ms so loading and animations can progress, for up to 10 s of real
     * time, and the text matches as a substring.
     */
    private fun seeText(text: String) = rule.onNodeWithText(text, substring = true).also {
        rule.waitUntil(10_000) { rule.mainClock.advanceTimeBy(100); rule.onAllNodesWithTextCount(text) > 0 }
    }

    /**
     * After the tab click the clock moves 600 ms so the switch can complete.
     */
    private fun tab(label: String) = rule.onNodeWithText(label).performSemanticsAction(SemanticsActions.OnClick).also { rule.mainClock.advanceTimeBy(600) }

    /** «Ещё» pages through block.php; past the last page the strip stays and leads back to the first. */
    @Config(qualifiers = "w1600dp-h900dp") // the whole strip of six on screen, «Ещё» included
    @Test fun shellShowsBlockPeople() {
        seeText("Соседи рядом")
        seeText("Анна, ").assertExists()
        seeText("Мария, ").assertExists()
        val more = { rule.onNodeWithText("Ещё").performSemanticsAction(SemanticsActions.OnClick) }
        // With six people per page, the first «Ещё» shows the second page. The second press asks
        // past the last page and empties the strip, and the third starts again from the first
        // page.
        more()
        seeText("Сергей, ")
        more()
        rule.waitUntil(10_000) { rule.mainClock.advanceTimeBy(100); rule.onAllNodesWithTextCount("Сергей, ") == 0 }
        rule.onNodeWithText("Соседи рядом").assertExists() // at once: the 60 s refresh would bring people back
        more()
        seeText("Анна, ").assertExists()
    }

    @Test fun talkRunsToItsResultAndIsSaved() {
        seeText("Поговорить · Ника").performSemanticsAction(SemanticsActions.OnClick)
        seeText("Привет! Кажется, я проиграл").performSemanticsAction(SemanticsActions.OnClick)
        seeText("Верно.")
        seeText("Дальше").performSemanticsAction(SemanticsActions.OnClick)
        seeText("Какую игру вы делаете сейчас?").performSemanticsAction(SemanticsActions.OnClick)
        seeText("Дальше").performSemanticsAction(SemanticsActions.OnClick)
        seeText("Дам вам поиграть в бету")
        seeText("Дальше").performSemanticsAction(SemanticsActions.OnClick)
        seeText("Правильно: разговор удался")
        rule.onNodeWithText("Удачных ответов: 2 из 2").assertExists()
        rule.onNodeWithText("Сохранить результат").performSemanticsAction(SemanticsActions.OnClick)
        seeText("Диалоги 1/10")
        val saved = YardVault.talks().single()
        // best 2 agrees with the «2 из 2» shown above, from a single attempt.
        assertEquals(listOf(6, 1, 2, true), listOf(saved.womanId, saved.attempts, saved.best, saved.ok))
    }

    @Test fun likeInTheDeckIsCountedInStats() {
        tab("Лайки")
        seeText("Симпатия").performSemanticsAction(SemanticsActions.OnClick)
        seeText("Вы поставили лайк")
        tab("Статистика")
        seeText("лайков: 1, мимо: 0").assertExists()
    }

    @Test fun emulatorScenarioRunsToItsScoreAndIsStored() {
        tab("Лайки")
        // The scenario card sits further down the deck, so the list is swiped up to reach it.
        rule.onNodeWithText("Анкеты гостий").performTouchInput { swipeUp() }
        rule.mainClock.advanceTimeBy(1_000)
        seeText("Первое письмо с корабля").performSemanticsAction(SemanticsActions.OnClick)
        rule.mainClock.advanceTimeBy(300)
        seeText("Выберите ситуацию")
        // The card now appears in the picker under «Выберите ситуацию», and clicking it there
        // starts the scenario.
        rule.onNodeWithText("Первое письмо с корабля").performSemanticsAction(SemanticsActions.OnClick)
        // Each of the three answers is confirmed with its button, and the last button leads to the
        // result. The final score is 2/3, so one of these answers does not count as correct.
        for ((answer, next) in listOf("Наталья, здравствуйте!" to "Следующий шаг", "Своим делом" to "Следующий шаг", "Предложите встречу днём" to "Итог сценария")) {
            seeText(answer).performSemanticsAction(SemanticsActions.OnClick)
            seeText(next).performSemanticsAction(SemanticsActions.OnClick)
        }
        seeText("2/3")
        rule.onNodeWithText("Другие сценарии").performSemanticsAction(SemanticsActions.OnClick)
        seeText("лучший счёт 2/3")
        tab("Статистика")
        seeText("Тренажёр разговоров").assertExists()
        seeText("лучший 2/3 · попыток 1").assertExists()
        val run = YardVault.emulatorRuns().single()
        assertEquals(listOf("first_message", 2, 3, 1), listOf(run.scenarioId, run.best, run.steps, run.attempts))
    }

    @Test fun nameSurvivesRestartAndResetClearsIt() {
        tab("Профиль")
        rule.onNode(hasSetTextAction()).performTextInput("Игорь")
        open()
        tab("Профиль")
        seeText("Игорь").assertExists()
        rule.onNodeWithText("Сбросить весь прогресс").performSemanticsAction(SemanticsActions.OnClick)
        seeText("Сбросить прогресс?")
        rule.onNodeWithText("Сбросить").performSemanticsAction(SemanticsActions.OnClick)
        rule.mainClock.advanceTimeBy(300)
        assertEquals(0, rule.onAllNodesWithTextCount("Игорь"))
        // The reset must also remove the stored name from YardVault's preferences, not only from
        // the screen.
        assertEquals(null, YardVault.prefs!!.getString("loft_name_v1", null))
    }

    @Test fun sheetTurningPayBringsSignIn() {
        seeText("Соседи рядом")
        backend.setMode("pay")
        // 61 s of clock time carries past the 60 s refresh, after which the sheet's new mode must
        // bring up «Вход».
        rule.mainClock.advanceTimeBy(61_000)
        seeText("Вход")
    }

    /**
     * Counts the matches without failing when there are none, unlike assertExists, so it can be
     * used inside waitUntil conditions.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size
}
