/*
 * Runs EntryScreen alone in a plain ComponentActivity, with a sign-up callback that records its
 * four arguments. It checks that an email without a dotted domain is refused before the callback
 * runs, and that after correction the name, email, password and consent all go out.
 */
package lorvilia.pair.ui.entry

import androidx.compose.ui.test.hasSetTextAction
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import lorvilia.pair.post.AppMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EntrySignUpFormTest {
    @get:Rule val rule = createEmptyComposeRule()

    /** Sign-up refuses an address without a dotted domain; once fixed, name, email, password and consent go out. */
    @Test fun signUpChecksEmailThenSendsNameAndConsent() {
        // Stays null until the sign-up callback runs, so it shows whether anything was sent.
        var sent: List<Any>? = null
        // The log-in callback does nothing; the sign-up callback gets name, email, password and
        // consent, the order the final assert reads.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { EntryScreen(null, AppMode.PAY, { _, _ -> }, { n, e, p, t -> sent = listOf(n, e, p, t) }) }
        // Text fields in screen order: 0 is the name, 1 the email, 2 the password.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Анна")
        fields[1].performTextInput("anna@mail")
        fields[2].performTextInput("secret1")
        // Tapping the consent line sets consent, which arrives as true in the fourth place.
        rule.onNodeWithText("Создавая анкету, вы принимаете:").performScrollTo().performClick()
        rule.onNodeWithText("Создать анкету").performScrollTo().performClick()
        rule.onNodeWithText("Укажите корректную электронную почту").assertExists()
        assertNull(sent)
        // Replacement rather than input, so the old address is overwritten instead of appended to.
        fields[1].performTextReplacement("anna@mail.ru")
        rule.onNodeWithText("Создать анкету").performScrollTo().performClick()
        assertEquals(listOf("Анна", "anna@mail.ru", "secret1", true), sent)
    }
}
