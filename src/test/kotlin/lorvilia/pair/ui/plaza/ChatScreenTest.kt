/*
 * Checks the chat screen through MainActivity, with an AppDriver over a StandInBackend that holds
 * the accounts ivan and anna. openAnnasChat has anna like ivan through the API, starts the app as
 * ivan, and opens her from the likes tab, waiting for the text field; each test starts from there.
 * Results are checked both on screen and in the backend's messages and files.
 */
package lorvilia.pair.ui.plaza

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import lorvilia.pair.AppDriver
import lorvilia.pair.post.DecideRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.Account
import stub.backend.StandInBackend
import java.io.ByteArrayInputStream

/** The chat through MainActivity: Ivan opens Anna's chat from his likes list (she liked him). */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @get:Rule val ui = createEmptyComposeRule()
    private val server = StandInBackend()
    private val d = AppDriver(ui, server)
    /**
     * Added while the test object is built, so both accounts exist before any test; their ids are
     * used in requests and asserts.
     */
    private val ivan = server.addPerson(Account(name = "Иван", email = "ivan@stand.in", password = "secret1", gender = "male"))
    private val anna = server.addPerson(Account(name = "Анна", email = "anna@stand.in", password = "secret1", gender = "female"))

    @After fun tearDown() = server.stop()

    private fun openAnnasChat() {
        // anna's like is sent through the API, so she appears in ivan's likes list.
        d.signIn(anna) { decide(DecideRequest(ivan.id, "like")) }
        d.startAs(ivan)
        d.tab("Симпатии")
        d.click("Анна, 0")
        // A text field on screen means the chat is open.
        d.see(hasSetTextAction())
    }
    /**
     * The send button is found by its content description.
     */
    private fun send() = ui.onNodeWithContentDescription("Send").performClick()

    /** An empty text is not sent; a typed one with a picked emoji reaches Anna and shows with its time in both chats. */
    @Test fun textGoesToThePartnerAndShowsInBothChats() {
        openAnnasChat()
        // Sending with an empty field posts nothing; waitForIdle lets any send finish before the
        // check.
        send()
        ui.waitForIdle()
        assertTrue(server.messages().isEmpty())
        ui.onNode(hasSetTextAction()).performTextInput("Привет, Анна!")
        // A cell of the emoji grid appends its emoji to the text.
        ui.onNodeWithContentDescription("EmojiEmotions").performClick()
        // Tapping this cell appends its emoji, so the sent text ends with 🌹.
        d.click("🌹")
        send()
        ui.waitUntil(5000) { server.messages().isNotEmpty() }
        val sent = server.messages().single()
        assertEquals(listOf(ivan.id, anna.id, "Привет, Анна!🌹"), listOf(sent.from, sent.to, sent.content))
        // The five characters from index 11 of sentAt are the time the chat must show.
        val time = sent.sentAt.substring(11, 16)
        d.see(hasText(time))
        d.see("Привет, Анна!")
        // ivan's scenario is closed before anna's starts, so only one activity runs.
        d.scenario.close()
        d.startAs(anna)
        d.tab("Чаты")
        // anna opens the chat from the chats tab and must see the full text with its emoji and the
        // same time.
        d.click("Иван")
        d.see(hasSetTextAction())
        d.see("Привет, Анна!🌹")
        d.see(hasText(time))
    }

    /** A photo picked from a content Uri is uploaded and shown as an image; a GIF goes as `[IMG,<path>]`. */
    @Test fun photoAndGifGoAsImageMessages() {
        openAnnasChat()
        val activity = d.activity()
        // Five bytes are enough here, since the stored file is compared byte for byte below.
        val photo = byteArrayOf(1, 2, 3, 4, 5)
        val uri = Uri.parse("content://media.test/photo/1")
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(photo))
        // The Image button starts a GET_CONTENT pick, which the test answers with the registered
        // uri.
        ui.onNodeWithContentDescription("Image").performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        ui.waitUntil(5000) { server.messages().isNotEmpty() }
        // The content wraps the upload path as [IMG,path]; stripping the wrapper gives the path of
        // the backend's stored file.
        val path = server.messages().single().content.removePrefix("[IMG,").removeSuffix("]")
        assertArrayEquals(photo, server.file(path))
        d.see(hasContentDescription("Фото"))

        ui.onNodeWithContentDescription("Gif").performClick()
        d.click(hasContentDescription("GIF"))
        // Waits for the second message, the GIF.
        ui.waitUntil(5000) { server.messages().size == 2 }
        assertEquals("[IMG,${talkGifs[0]}]", server.messages()[1].content)
    }

    /** Anna typing and online shows; with the server's paywall the paywall shows and nothing is delivered. */
    @Test fun partnerStateAndPaywall() {
        // Set before the chat opens: anna is typing to ivan, and ivan is behind the paywall.
        server.setTyping(anna.email, ivan.email)
        server.setPaywall(ivan.email, true)
        openAnnasChat()
        d.see(hasText("печатает…"))
        d.see(hasText("● В сети"))
        // The text is typed and sent, but the paywall shows instead and the backend gets no
        // message.
        ui.onNode(hasSetTextAction()).performTextInput("Привет")
        send()
        d.see(hasText("Чтобы написать, оформите подписку"))
        assertTrue(server.messages().isEmpty())
        d.click("Оформить подписку")
        // The subscribe button starts an activity whose data contains checkout.php;
        // peekNextStartedActivity reads it without taking it off the list.
        ui.waitUntil(5000) { shadowOf(d.app).peekNextStartedActivity()?.dataString?.contains("checkout.php") == true }
    }
}
