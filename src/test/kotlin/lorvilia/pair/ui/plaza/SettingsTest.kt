package lorvilia.pair.ui.plaza

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.runBlocking
import lorvilia.pair.AppDriver
import lorvilia.pair.MainActivity
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.post.KnockRequest
import lorvilia.pair.post.PostClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import stub.backend.Account
import stub.backend.StandInBackend

/** The profile tab, finance, the survey and the comeback through MainActivity and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    @get:Rule val ui = createEmptyComposeRule()
    private val server = StandInBackend()
    private val d = AppDriver(ui, server)

    @After fun tearDown() = server.stop()

    private fun person(email: String, gender: String = "male") = server.addPerson(
        Account(name = "Олег", email = email, password = "secret1", gender = gender, birthDate = "1990-05-01", onboardingComplete = true))
    private fun profileTab() { d.tab("Профиль"); d.see("Мой профиль") }
    /** A button further down the profile list: scrolled to, then clicked. */
    private fun press(text: String) { d.see(text); ui.onAllNodes(hasText(text))[0].performScrollTo(); d.click(text) }

    /** Name and about go to poster.php (about cut at 1000) and the saved notice shows. */
    @Test fun nameAndAboutReachPosterAndShowTheNotice() {
        d.startAs(person("oleg@mail.ru"))
        profileTab()
        ui.onAllNodes(hasSetTextAction())[0].performTextReplacement("Олег Петров")
        ui.onAllNodes(hasSetTextAction())[1].performTextReplacement("а".repeat(1005))
        press("Сохранить")
        d.see("Ваши данные обновлены")
        val a = server.account("oleg@mail.ru")!!
        assertEquals("Олег Петров", a.name)
        assertEquals(1000, a.bio!!.length)
    }

    /** A photo picked on the profile tab goes to portrait.php; the account's new avatar is shown. */
    @Test fun aNewPhotoIsUploadedAndShown() {
        d.startAs(person("oleg@mail.ru"))
        profileTab()
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val uri = Uri.parse("content://media/external/images/1")
        val activity = d.activity()
        shadowOf(activity.contentResolver).registerInputStream(uri, png.inputStream())
        assertFalse(d.has(hasContentDescription("Олег")))
        d.click("ИЗМЕНИТЬ ФОТО")
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        d.see("Фото обновлено")
        val avatar = server.account("oleg@mail.ru")!!.avatar
        assertNotNull(server.file(avatar!!))
        assertEquals(avatar, (d.model().state.value as PairFlow.Feed).profile?.avatar)
        d.see(hasContentDescription("Олег"))
    }

    /** Log out calls leave.php and brings the sign-in screen back. */
    @Test fun logOutReturnsToSignIn() {
        d.startAs(person("oleg@mail.ru"))
        profileTab()
        press("ВЫЙТИ ИЗ АККАУНТА")
        d.see("Создать анкету")
        assertTrue(d.model().state.value is PairFlow.SignedOut)
    }

    /** Delete account: both steps, vanish.php drops the account, the app signs out and the old login fails. */
    @Test fun deleteAccountSignsOutAndTheOldLoginFails() {
        d.startAs(person("vera@mail.ru", "female"))
        profileTab()
        press("Удалить аккаунт")
        d.click("УДАЛИТЬ НАВСЕГДА")
        d.reach { it is PairFlow.SignedOut }
        assertNull(server.account("vera@mail.ru"))
        assertEquals(401, runBlocking { PostClient.api.knock(KnockRequest("vera@mail.ru", "secret1")) }.code())
    }

    /** Finance lists ledger.php's payments; unsubscribe goes through its dialog to vanish.php. */
    @Test fun financeListsPaymentsAndUnsubscribeReachesTheServer() {
        val oleg = person("oleg@mail.ru")
        server.setPlan("oleg@mail.ru", "premium", "2030-01-01")
        server.addPayment("oleg@mail.ru", 499.0, "premium")
        d.startAs(oleg)
        profileTab()
        press("Финансы")
        d.see("499.0")
        d.see("Подписка активна до 2030-01-01")
        press("Отменить подписку")
        d.click("Отписаться")
        ui.waitUntil(15_000) { server.account("oleg@mail.ru")!!.plan == "free" }
        d.see("Мой профиль")
    }

    /** Three minutes in, the survey shows; the answer reaches ballot.php and it does not come back. */
    @Test fun surveyAnswerReachesBallotAndStaysAway() {
        d.startAs(person("oleg@mail.ru"))
        ui.mainClock.advanceTimeBy(181_000)
        d.see("Что вы ищете здесь?")
        d.click("Серьёзные отношения")
        d.click("Отправить")
        ui.waitUntil(15_000) { server.pollAnswers("oleg@mail.ru") == listOf("Серьёзные отношения") }
        d.gone("Что вы ищете здесь?")
        d.scenario.close()
        d.start()
        d.reach { it is PairFlow.Feed }
        ui.mainClock.advanceTimeBy(181_000)
        ui.waitForIdle()
        assertFalse(d.has(hasText("Что вы ищете здесь?")))
        assertTrue(d.app.getSharedPreferences(NATIVE_SURVEY_PREFS, Context.MODE_PRIVATE).getBoolean(NATIVE_SURVEY_DONE, false))
    }

    /** A re-entry start shows return.php's offer; its button opens the tab it names. */
    @Test fun reentryShowsTheComebackScreen() {
        d.signIn(person("oleg@mail.ru"))
        d.start(Intent(d.app, MainActivity::class.java).putExtra("action", "reentry"))
        d.see("Мы скучали")
        d.click("Вернуться к знакомствам")
        d.gone("Мы скучали")
    }
}
