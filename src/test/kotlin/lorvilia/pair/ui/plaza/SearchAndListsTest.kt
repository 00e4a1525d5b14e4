/*
 * Drives the app through AppDriver against a local StandInBackend that each test starts and stop()
 * shuts down. Accounts are added to the server first, d.startAs then opens the app signed in as
 * one of them, and the assertions read back the decisions and messages the server recorded.
 * d.signIn with a block makes requests as another account before the app starts, so likes and
 * messages already exist when the lists load. The notification test uses no UI and runs on virtual
 * time.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import lorvilia.pair.AppDriver
import lorvilia.pair.post.DecideRequest
import lorvilia.pair.post.SlipRequest
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import lorvilia.pair.post.WaveRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.Account
import stub.backend.StandInBackend

/** The search grid, the likes and messages lists and the greeting row through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SearchAndListsTest {
    @get:Rule val ui = createEmptyComposeRule()
    private val server = StandInBackend()
    private val d = AppDriver(ui, server)

    /**
     * The email is the lowercased name on a fixed domain. addPerson returns a copy with the id the
     * server assigned and marks it onboarded. With no birth date the age is 0, as in labels like
     * "W1, 0".
     */
    private fun person(name: String, gender: String) =
        server.addPerson(Account(name = name, email = "$name@stand.in".lowercase(), password = "secret1", gender = gender))

    @After fun tearDown() = server.stop()

    @Test fun searchPagesShowOtherPeopleAndLikesReachDecide() {
        // Eight candidates against the backend's page size of 6. Page one holds W1 to W6 in the
        // order they were added, and page two holds W7 and W8, which is why "W1, 0" and "W7, 0"
        // are the texts waited for.
        val women = (1..8).map { person("W$it", "female") }
        d.startAs(person("Иван", "male"))
        d.tab("Поиск")
        d.see(hasText("W1, 0"))
        val pageOne = women.filter { d.has(hasText("${it.name}, 0")) }
        d.click(hasContentDescription("Следующая страница"))
        d.see(hasText("W7, 0"))
        val pageTwo = women.filter { d.has(hasText("${it.name}, 0")) }
        assertTrue(pageOne.isNotEmpty() && pageTwo.isNotEmpty() && pageTwo.none { it in pageOne })
        d.click(hasContentDescription("Нравится"))
        ui.waitUntil(10_000) { server.decisions().isNotEmpty() }
        d.click(hasText("${pageTwo.last().name}, 0"))
        d.click(hasContentDescription("Нравится анкета"))
        ui.waitUntil(10_000) { server.decisions().size == 2 }
        assertEquals(listOf("like", "like"), server.decisions().map { it.action })
        // There are two decisions and the sets must be equal, so the first like went to W7 and the
        // second to pageTwo.last(), which is W8.
        assertEquals(pageTwo.map { it.id }.toSet(), server.decisions().map { it.to }.toSet())
    }

    @Test fun likeFromAnotherAccountShowsInLikesAndOpensItsChat() {
        val ivan = person("Иван", "male")
        // The block runs as the female account, so her like for the male account is stored before
        // he signs in.
        d.signIn(person("Анна", "female")) { decide(DecideRequest(ivan.id, "like")) }
        d.startAs(ivan)
        d.tab("Симпатии")
        d.click("Анна, 0")
        d.see(hasSetTextAction())
        d.see(hasText("Анна"))
    }

    @Test fun messageFromAnotherAccountShowsWithItsUnreadCountAndTheNewMessageBlockOpensIt() {
        val ivan = person("Иван", "male")
        d.signIn(person("Анна", "female")) {
            whisper(SlipRequest("Привет!", ivan.id))
            whisper(SlipRequest("Как дела?", ivan.id))
        }
        d.startAs(ivan)
        d.tab("Чаты")
        // The row shows the newer message with an unread count of 2, because neither message has
        // been read yet.
        d.see(hasText("Как дела?") and hasText("2"))
        d.click("Новое сообщение!")
        d.see(hasSetTextAction())
        d.see(hasText("Привет!"))
        assertTrue(!d.has(hasText("Новое сообщение!")))
    }

    /**
     * On virtual time the clear fires at 20 000 ms. At 19 999 ms the value is still 7, and 2 ms
     * later it is null.
     */
    @Test fun notificationClearsAfterTwentySecondsForItsOwnChatOrWhenItsChatIsSelected() = runTest {
        val note = mutableStateOf<Int?>(7)
        launch { clearNotificationAfterDelay(note) }
        advanceTimeBy(19_999)
        assertEquals(7, note.value)
        advanceTimeBy(2)
        assertNull(note.value)
        note.value = 7
        launch { clearNotificationAfterDelay(note) }
        // runCurrent starts the second clear while the value is still 7. It is then changed to 8,
        // and after 20 001 ms it is still 8, so the timer clears only the value it started with.
        runCurrent()
        note.value = 8
        advanceTimeBy(20_001)
        assertEquals(8, note.value)
        clearMatchingNotification(note, mutableStateOf(5))
        assertEquals(8, note.value)
        clearMatchingNotification(note, mutableStateOf(8))
        assertNull(note.value)
    }

    @Test fun greetingPastTheLimitShowsTheLimitMessage() {
        // WAVE_LIMIT + 1 men leave one recipient unwritten once the limit is reached. The refusal
        // therefore comes from the limit, not from running out of men.
        val anna = person("Анна", "female")
        (1..StandInBackend.WAVE_LIMIT + 1).forEach { person("M$it", "male") }
        d.signIn(anna) { repeat(StandInBackend.WAVE_LIMIT) { wave(WaveRequest("Привет!")) } }
        d.startAs(anna)
        d.click(hasText(greetingOptions.first().text))
        d.see(hasText("Приветы на сегодня закончились"))
        assertEquals(StandInBackend.WAVE_LIMIT, server.messages().size)
    }
}
