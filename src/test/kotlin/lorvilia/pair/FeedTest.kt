package lorvilia.pair

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.engine.PairModel
import lorvilia.pair.post.DecideRequest
import lorvilia.pair.post.InscribeRequest
import lorvilia.pair.post.KnockRequest
import lorvilia.pair.post.NestRequest
import lorvilia.pair.post.PostClient
import lorvilia.pair.ui.clay.ClayThemeSurface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.backend.Account
import stub.backend.StandInBackend

/** The feed through the app's root and the stand-in backend: the first deck, the today screen, the dock. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FeedTest {
    @get:Rule val ui = createEmptyComposeRule()
    private val server = StandInBackend(people = StandInBackend.PEOPLE)
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var model: PairModel

    @Before fun setUp() {
        System.setProperty("pair.server", server.url)
        PostClient.init(app)
    }

    @After fun tearDown() = server.stop()

    /** The root as MainActivity.showApplication sets it (MainActivity itself is not in this branch's build yet). */
    private fun start() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ClayThemeSurface { PairEngine(0, null, { _, _, _ -> }, { false }) } }
        model = ViewModelProvider(activity)[PairModel::class.java]
    }
    private fun see(text: String) = ui.waitUntil(15_000) { ui.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun gone(text: String) = ui.waitUntil(15_000) { ui.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }
    private fun tap(description: String) = ui.onNodeWithContentDescription(description).performClick()
    private fun signIn(email: String) = runBlocking { PostClient.api.knock(KnockRequest(email, "secret1")) }
    private fun man(email: String) = server.addPerson(Account(name = "Олег", email = email, password = "secret1", gender = "male"))

    /** A fresh account's deck shows the stand-in's women; the choices reach decide.php; `finished` opens the today screen. */
    @Test fun deckSwipesUntilFinishedThenToday() {
        runBlocking { PostClient.api.inscribe(InscribeRequest("Олег", "oleg@mail.ru", "secret1", true)) }
        start()
        // The loading spinner keeps Compose busy: the model's main-thread work is run by hand.
        ui.waitUntil(15_000) { ShadowLooper.idleMainLooper(); model.state.value is PairFlow.Onboarding }
        // The onboarding ladder («Onboarding ladder», issue 6) hands this request on.
        model.completeOnboarding(NestRequest("male", "1990-05-01", "", "Москва", 18, 80))
        see("Анна")
        tap("Filled.Close")
        ui.waitUntil(15_000) { server.decisions().size == 1 }
        repeat(3) { i ->
            ui.waitUntil(15_000) { ui.onAllNodesWithContentDescription("Filled.Favorite").fetchSemanticsNodes().isNotEmpty() }
            tap("Filled.Favorite")
            ui.waitUntil(15_000) { server.decisions().size == i + 2 }
        }
        see("Привет, Олег!")
        val d = server.decisions()
        assertEquals(listOf("dislike", "like", "like", "like"), d.map { it.action })
        assertEquals(setOf("app"), d.map { it.source }.toSet())
        assertEquals(false, (model.state.value as PairFlow.Feed).initialDiscovery)
    }

    /** A like on the hero card goes out with source `dashboard` and the next person takes the card. */
    @Test fun heroLikeSendsDashboardAndShowsTheNext() {
        server.addPerson(Account(name = "Вера", email = "vera@mail.ru", password = "secret1", gender = "female"))
        signIn("vera@mail.ru")
        start()
        see("Дмитрий")
        tap("Filled.Favorite")
        see("Алексей")
        val d = server.decisions().single()
        assertEquals(listOf("like", "dashboard", server.account("dmitry@stand.in")!!.id), listOf(d.action, d.source, d.to))
    }

    /** A free man past the daily limit gets no card but the premium row, which opens the payment page. */
    @Test fun freeManPastTheLimitGetsThePremiumPrompt() {
        man("oleg@mail.ru")
        signIn("oleg@mail.ru")
        val anna = server.account("anna@stand.in")!!.id
        runBlocking { repeat(StandInBackend.SWIPE_LIMIT) { PostClient.api.decide(DecideRequest(anna, "dislike")) } }
        start()
        see("Подключить Премиум")
        ui.onAllNodesWithText("Мария", substring = true).fetchSemanticsNodes().let { assertEquals(0, it.size) }
        ui.onNodeWithText("Подключить Премиум").performClick()
        ui.waitUntil(15_000) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(server.url + "/yard/checkout.php?user=" + server.account("oleg@mail.ru")!!.id,
            shadowOf(app).nextStartedActivity.dataString)
    }

    /** The dock switches tabs: away from today and back. */
    @Test fun dockSwitchesTabs() {
        man("oleg@mail.ru")
        signIn("oleg@mail.ru")
        start()
        see("Привет, Олег!")
        ui.onNodeWithText("Поиск").performClick()
        gone("Привет, Олег!")
        ui.onNodeWithText("Поиск").assertIsSelected()
        ui.onNodeWithText("Сегодня").performClick()
        see("Привет, Олег!")
    }
}
