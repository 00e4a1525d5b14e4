package lorvilia.pair.ui.plaza

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.SemanticsMatcher
import kotlinx.coroutines.runBlocking
import lorvilia.pair.post.KnockRequest
import lorvilia.pair.post.PostClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val backend = StandInBackend()
    private val ivan = backend.addPerson(Account(name = "Иван", email = "ivan@stand.in", password = "secret1", gender = "male"))
    private val anna = backend.addPerson(Account(name = "Анна", email = "anna@stand.in", password = "secret1", gender = "female"))
    private lateinit var activity: ComponentActivity

    @Before fun setUp() {
        System.setProperty("pair.server", backend.url)
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        PostClient.init(activity)
    }

    @After fun tearDown() = backend.stop()

    private fun openChat(me: Account, partner: Account) {
        runBlocking { PostClient.api.knock(KnockRequest(me.email, me.password)) }
        activity.setContent { ChatScreen(partner.id, me.id, true, "", {}, {}) }
    }

    private fun waitFor(m: SemanticsMatcher) = rule.waitUntil(5000) { rule.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }

    /** An empty text is not sent; a typed one reaches Anna and shows with its time in both chats. */
    @Test fun textGoesToThePartnerAndShowsInBothChats() {
        openChat(ivan, anna)
        rule.onNodeWithContentDescription("Send").performClick()
        rule.waitForIdle()
        assertTrue(backend.messages().isEmpty())
        rule.onNode(hasSetTextAction()).performTextInput("Привет, Анна!")
        rule.onNodeWithContentDescription("Send").performClick()
        rule.waitUntil(5000) { backend.messages().isNotEmpty() }
        val sent = backend.messages().single()
        assertEquals(listOf(ivan.id, anna.id, "Привет, Анна!"), listOf(sent.from, sent.to, sent.content))
        val time = sent.sentAt.substring(11, 16)
        waitFor(hasText(time))
        rule.onNodeWithText("Привет, Анна!").assertExists()
        openChat(anna, ivan)
        waitFor(hasText("Привет, Анна!"))
        rule.onNodeWithText(time).assertExists()
    }

    /** A photo picked from a content Uri is uploaded and shown as an image; a GIF goes as `[IMG,<path>]`. */
    @Test fun photoAndGifGoAsImageMessages() {
        openChat(ivan, anna)
        val photo = byteArrayOf(1, 2, 3, 4, 5)
        val uri = Uri.parse("content://media.test/photo/1")
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(photo))
        rule.onNodeWithContentDescription("Image").performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        rule.waitUntil(5000) { backend.messages().isNotEmpty() }
        val path = backend.messages().single().content.removePrefix("[IMG,").removeSuffix("]")
        assertArrayEquals(photo, backend.file(path))
        waitFor(hasContentDescription("Фото"))

        rule.onNodeWithContentDescription("Gif").performClick()
        rule.onAllNodesWithContentDescription("GIF")[0].performClick()
        rule.waitUntil(5000) { backend.messages().size == 2 }
        assertEquals("[IMG,${talkGifs[0]}]", backend.messages()[1].content)
    }

    /** Anna typing and online shows; with the server's paywall the paywall shows and nothing is delivered. */
    @Test fun partnerStateAndPaywall() {
        runBlocking { PostClient.api.knock(KnockRequest(anna.email, anna.password)) }
        backend.setTyping(anna.email, ivan.email)
        backend.setPaywall(ivan.email, true)
        openChat(ivan, anna)
        waitFor(hasText("печатает…"))
        rule.onNodeWithText("● В сети").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("Привет")
        rule.onNodeWithContentDescription("Send").performClick()
        waitFor(hasText("Чтобы написать, оформите подписку"))
        assertTrue(backend.messages().isEmpty())
        rule.onNodeWithText("Оформить подписку").performClick()
        rule.waitUntil(5000) { shadowOf(activity).peekNextStartedActivity()?.dataString?.contains("checkout.php") == true }
    }
}
