package lorvilia.pair

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.engine.PairModel
import lorvilia.pair.post.KnockRequest
import lorvilia.pair.post.PostApi
import lorvilia.pair.post.PostClient
import org.robolectric.Shadows.shadowOf
import stub.backend.Account
import stub.backend.StandInBackend

/** Drives MainActivity on the stand-in [server] as a person would: start, see, click, the dock. */
class AppDriver(private val ui: ComposeTestRule, val server: StandInBackend) {
    val app: Application = ApplicationProvider.getApplicationContext()
    lateinit var scenario: ActivityScenario<MainActivity>

    init {
        System.setProperty("pair.server", server.url)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PostClient.init(app)
    }

    fun start(intent: Intent = Intent(app, MainActivity::class.java)) = ActivityScenario.launch<MainActivity>(intent).also { scenario = it }
    /** Logs [a] in on the server (the app restores that session at its start), then runs [calls] as [a]. */
    fun signIn(a: Account, calls: suspend PostApi.() -> Unit = {}) =
        runBlocking { PostClient.api.knock(KnockRequest(a.email, a.password)); PostClient.api.calls() }
    /** Starts the app signed in as [a] and waits for their feed. */
    fun startAs(a: Account) { signIn(a); start(); reach { it is PairFlow.Feed && it.user.id == a.id } }
    fun model(): PairModel { lateinit var m: PairModel; scenario.onActivity { m = ViewModelProvider(it)[PairModel::class.java] }; return m }
    fun activity(): MainActivity { lateinit var a: MainActivity; scenario.onActivity { a = it }; return a }
    fun reach(f: (PairFlow) -> Boolean) = ui.waitUntil(15_000) { f(model().state.value) }
    fun has(m: SemanticsMatcher) = ui.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()
    fun see(m: SemanticsMatcher) = ui.waitUntil(15_000) { has(m) }
    fun see(text: String) = see(hasText(text, substring = true))
    fun gone(text: String) = ui.waitUntil(15_000) { !has(hasText(text, substring = true)) }
    fun click(m: SemanticsMatcher) { see(m); ui.onAllNodes(m).onFirst().performClick() }
    fun click(text: String) = click(hasText(text) and hasClickAction())
    /** A key of the dock (or any clickable with that text). */
    fun tab(label: String) = click(label)
}
