package lorvilia.pair

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import lorvilia.pair.engine.PairFlow
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.Account
import stub.backend.StandInBackend
import stub.store.StoreReferrerService

/** The start through MainActivity and the stand-in backend: sign-in screen, sign-up, log-in, quick login, re-entry, referrer. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val ui = createEmptyComposeRule()
    private val server = StandInBackend()
    private val d = AppDriver(ui, server)
    private val app = d.app

    @After fun tearDown() = server.stop()

    private fun see(text: String) = d.see(hasText(text))
    private fun click(text: String) = ui.onNodeWithText(text).performScrollTo().performClick()
    private fun field(i: Int) = ui.onAllNodes(hasSetTextAction())[i]

    /** No session: porch.php's 401 shows the sign-in screen; an empty name, then no consent, give their messages; a full sign-up reaches onboarding. */
    @Test fun signUpFromTheSignInScreen() {
        d.start()
        see("Создать анкету")
        field(1).performTextInput("anna@mail.ru")
        field(2).performTextInput("secret1")
        click("Создать анкету")
        see("Укажите имя")
        field(0).performTextInput("Анна")
        click("Создать анкету")
        see("Подтвердите согласие с условиями и политикой конфиденциальности")
        click("Создавая анкету, вы принимаете:")
        click("Создать анкету")
        d.reach { it is PairFlow.Onboarding && it.user.name == "Анна" }
        assertFalse(server.account("anna@mail.ru")!!.onboardingComplete)
    }

    /** A wrong password shows the server's own error under the log-in form as it was left. */
    @Test fun wrongPasswordShowsTheServersError() {
        server.addPerson(Account(name = "Олег", email = "oleg@mail.ru", password = "right1", gender = "male"))
        d.start()
        see("Вход")
        click("Вход")
        field(0).performTextInput("oleg@mail.ru")
        field(1).performTextInput("wrong1")
        click("Войти")
        see("Неверный email или пароль")
        ui.onNodeWithText("oleg@mail.ru").assertExists()
        ui.onNodeWithText("Войти").assertExists()
    }

    /** A quick-login link with a valid sid restores the session; a later re-entry start reads its flag once and resets it. */
    @Test fun quickLoginLinkRestoresTheSessionAndReentryIsReadOnce() {
        server.addPerson(Account(name = "Вера", email = "vera@mail.ru", password = "p1", gender = "female"))
        val link = Uri.parse("pair://auth?sid=" + server.issueSid("vera@mail.ru"))
        val first = d.start(Intent(Intent.ACTION_VIEW, link, app, MainActivity::class.java))
        d.reach { it is PairFlow.Feed && it.user.name == "Вера" }
        first.close()
        d.start(Intent(app, MainActivity::class.java).putExtra("action", "reentry"))
        d.reach { it is PairFlow.Feed && it.reengageRequest == 1 }
        assertFalse(app.getSharedPreferences("pair_entry", Context.MODE_PRIVATE).getBoolean("pending_reentry", true))
    }

    /** With the store stand-in installed, the referrer id reaches postmark.php as refId. */
    @Test fun referrerReachesPostmark() {
        // The SDK keeps the first caller's context for the process; each Robolectric test has a new
        // application, so the module an earlier test made is dropped here.
        ru.rustore.sdk.install.referrer.internal.InstallReferrerModule::class.java.getDeclaredField("instance")
            .apply { isAccessible = true }.set(null, null)
        StoreReferrerService.install(app, "ref-42")
        d.start()
        // The SDK's answer comes through the main looper, which waitUntil does not run by itself.
        ui.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); server.postmarks().any { it.refId == "ref-42" } }
    }
}
