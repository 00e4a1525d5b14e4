package lorvilia.pair

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.engine.finishInitialDiscovery
import lorvilia.pair.post.DecideRequest
import lorvilia.pair.post.InscribeRequest
import lorvilia.pair.post.NestRequest
import lorvilia.pair.post.PostClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.Account
import stub.backend.StandInBackend

/** The feed through MainActivity and the stand-in backend: the first deck, the today screen, the dock. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FeedTest {
    @get:Rule val ui = createEmptyComposeRule()
    private val server = StandInBackend(people = StandInBackend.PEOPLE)
    private val d = AppDriver(ui, server)

    @After fun tearDown() = server.stop()

    private fun tap(description: String) = ui.onNodeWithContentDescription(description).performClick()
    /** Signs a new man up and completes his onboarding; the first deck opens on Анна. */
    private fun startOnTheFirstDeck() {
        runBlocking { PostClient.api.inscribe(InscribeRequest("Олег", "oleg@mail.ru", "secret1", true)) }
        d.start()
        d.reach { it is PairFlow.Onboarding }
        // The onboarding ladder hands this request on.
        d.model().completeOnboarding(NestRequest("male", "1990-05-01", "", "Москва", 18, 80))
        d.see("Анна")
    }
    private fun man(email: String) = server.addPerson(Account(name = "Олег", email = email, password = "secret1", gender = "male"))

    /** A fresh account's deck shows the stand-in's women; a drag and the buttons reach decide.php; `finished` opens the today screen. */
    @Test fun deckSwipesUntilFinishedThenToday() {
        startOnTheFirstDeck()
        // At a person's pace: each choice's follow-up (the deck's refill) lands before the next tap.
        fun settle(n: Int) { ui.waitUntil(15_000) { server.decisions().size == n }; Thread.sleep(500); ui.waitForIdle() }
        // A drag past the threshold dislikes the card; the next one starts centred.
        ui.onNodeWithText("Анна, ", substring = true).performTouchInput { swipe(center, center - Offset(400f, 0f), 300) }
        settle(1)
        val next = ui.onNodeWithText("Мария, ", substring = true).fetchSemanticsNode().boundsInRoot.center.x
        assertEquals(ui.onRoot().fetchSemanticsNode().boundsInRoot.center.x, next, 2f)
        repeat(3) { i ->
            ui.waitUntil(15_000) { ui.onAllNodesWithContentDescription("Filled.Favorite").fetchSemanticsNodes().isNotEmpty() }
            tap("Filled.Favorite")
            settle(i + 2)
        }
        d.see("Привет, Олег!")
        val sent = server.decisions()
        assertEquals(listOf("dislike", "like", "like", "like"), sent.map { it.action })
        assertEquals(setOf("app"), sent.map { it.source }.toSet())
        assertEquals(false, (d.model().state.value as PairFlow.Feed).initialDiscovery)
    }

    /** Leaving the first deck reads search.php and the dashboard; what changed in the feed meanwhile stays. */
    @Test fun leavingTheFirstDeckKeepsWhatChangedMeanwhile() {
        startOnTheFirstDeck()
        val m = d.model()
        // The requests' replies wait on the main looper, so the change lands while they run.
        m.viewModelScope.launch { m.finishInitialDiscovery() }
        m.mutableState.value = (m.state.value as PairFlow.Feed).copy(premiumRequest = 1)
        d.reach { it is PairFlow.Feed && !it.initialDiscovery }
        assertEquals(1, (m.state.value as PairFlow.Feed).premiumRequest)
    }

    /** A like on the hero card goes out with source `dashboard` and the next person takes the card. */
    @Test fun heroLikeSendsDashboardAndShowsTheNext() {
        d.startAs(server.addPerson(Account(name = "Вера", email = "vera@mail.ru", password = "secret1", gender = "female")))
        d.see("Дмитрий")
        tap("Filled.Favorite")
        d.see("Алексей")
        val like = server.decisions().single()
        assertEquals(listOf("like", "dashboard", server.account("dmitry@stand.in")!!.id), listOf(like.action, like.source, like.to))
    }

    /** A free man past the daily limit gets no card but the premium row, which opens the payment page. */
    @Test fun freeManPastTheLimitGetsThePremiumPrompt() {
        val anna = server.account("anna@stand.in")!!.id
        d.signIn(man("oleg@mail.ru")) { repeat(StandInBackend.SWIPE_LIMIT) { decide(DecideRequest(anna, "dislike")) } }
        d.start()
        d.see("Подключить Премиум")
        assertFalse(d.has(hasText("Мария", substring = true)))
        ui.onNodeWithText("Подключить Премиум").performClick()
        ui.waitUntil(15_000) { shadowOf(d.app).peekNextStartedActivity() != null }
        assertEquals(server.url + "/yard/checkout.php?user=" + server.account("oleg@mail.ru")!!.id,
            shadowOf(d.app).nextStartedActivity.dataString)
    }

    /** The dock switches tabs: away from today and back. */
    @Test fun dockSwitchesTabs() {
        d.startAs(man("oleg@mail.ru"))
        d.see("Привет, Олег!")
        d.tab("Поиск")
        d.gone("Привет, Олег!")
        ui.onNode(hasText("Поиск") and isSelectable()).assertIsSelected()
        d.tab("Сегодня")
        d.see("Привет, Олег!")
    }
}
