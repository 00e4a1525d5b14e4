package lorvilia.pair.ui.circle

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import lorvilia.pair.MainActivity
import lorvilia.pair.post.FountainAnswerRequest
import lorvilia.pair.post.KnockRequest
import lorvilia.pair.post.PostClient
import lorvilia.pair.post.SlipRequest
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The CLUB tab through MainActivity and the stand-in: question of the day, dilemmas, roulette, the bio minimums. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CircleTest {
    @get:Rule val ui = createEmptyComposeRule()
    private val server = StandInBackend(people = StandInBackend.PEOPLE)
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val me = "oleg@mail.ru"

    @Before fun setUp() {
        System.setProperty("pair.server", server.url)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PostClient.init(app)
        server.addPerson(Account(name = "Олег", email = me, password = "secret1", gender = "male", region = "Москва", bio = "Люблю море", onboardingComplete = true))
    }

    @After fun tearDown() = server.stop()

    private fun signIn(email: String) = runBlocking { PostClient.api.knock(KnockRequest(email, "secret1")) }
    private fun see(text: String) = ui.waitUntil(15_000) { ui.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun click(text: String) = ui.onNodeWithText(text).performScrollTo().performClick()
    /** Signs in as [me], starts the app and opens the CLUB tab and the tile [format]. */
    private fun open(format: String) {
        signIn(me)
        ActivityScenario.launch(MainActivity::class.java)
        see("Клуб")
        ui.onNodeWithText("Клуб").performClick()
        see(format)
        ui.onNodeWithText(format).performClick()
    }

    /** The answer goes to fountain.php; the screen then shows it as today's and lists the others' answers. */
    @Test fun questionOfTheDayStoresTheAnswerAndShowsOthers() {
        signIn("anna@stand.in")
        runBlocking { PostClient.api.saveFountainAnswer(FountainAnswerRequest("Закат на Волге")) }
        open("Вопрос дня")
        see("Закат на Волге")
        ui.onAllNodes(hasSetTextAction())[0].performTextInput("Рассвет в горах")
        click("Ответить")
        see("Ваш ответ сегодня ✔")
        assertEquals("Рассвет в горах", server.fountainAnswers().single { it.from == server.account(me)!!.id }.text)
        see("Ответы · 1")
    }

    /** Ten choices end in the summary; its bio line is saved through poster.php after the old bio. */
    @Test fun dilemmasEndInTheSummaryAndTheBioLineIsSaved() {
        open("Дилеммы")
        val lefts = CircleContent.dilemmaCards.map { it.left }.toSet()
        repeat(10) { i ->
            see("Выбор ${i + 1} из 10")
            ui.onAllNodes(hasClickAction()).fetchSemanticsNodes().indexOfFirst { n ->
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text in lefts }
            }.let { ui.onAllNodes(hasClickAction())[it].performClick() }
        }
        see("Профиль твоих выборов")
        click("Добавить в «О себе»")
        ui.waitUntil(15_000) { server.account(me)!!.bio.orEmpty().contains("⚖️ Мой стиль свиданий: ") }
        assertTrue(server.account(me)!!.bio!!.startsWith("Люблю море\n⚖️ Мой стиль свиданий: "))
    }

    /** A spin for a budget and mood picks one of that pair's ideas and sends it into the chosen dialog. */
    @Test fun rouletteSendsTheIdeaIntoTheChosenChat() {
        signIn("anna@stand.in")
        runBlocking { PostClient.api.whisper(SlipRequest("Привет!", server.account(me)!!.id)) }
        open("Прогулка по палубе")
        click(DateBudget.WEEKEND.label)
        click(DateMood.ROMANTIC.label)
        click("Крутить")
        // The spin is a 2.4 s animation: its frames are run at once.
        ui.mainClock.advanceTimeBy(3_000)
        see("Предложить в чат")
        click("Предложить в чат")
        see("Кому предложить идею?")
        click("Привет!") // the picker row (the "new message" block names Анна too)
        val ideas = dateIdeas.filter { it.budget == DateBudget.WEEKEND && it.mood == DateMood.ROMANTIC }.map { "${it.title}. ${it.description}" }
        // The chat's effects run on the test clock: it is moved on while waiting.
        ui.waitUntil(15_000) { ui.mainClock.advanceTimeBy(100); server.messages().any { it.from == server.account(me)!!.id } }
        assertTrue(server.messages().last().content in ideas)
    }

    /** Top five with two items offers no append: nothing reaches poster.php. */
    @Test fun topFiveUnderThreeItemsCannotBeAppended() {
        open("Список капитана")
        see("Заполните хотя бы три пункта")
        ui.onAllNodes(hasSetTextAction())[0].performTextInput("Море")
        ui.onAllNodes(hasSetTextAction())[1].performTextInput("Горы")
        click("Добавить в «О себе»")
        see("Заполните хотя бы три пункта")
        ui.onNodeWithText("Ваш список").assertExists()
        assertEquals("Люблю море", server.account(me)!!.bio)
    }
}
