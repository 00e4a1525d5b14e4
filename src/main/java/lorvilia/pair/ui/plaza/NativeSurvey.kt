/*
 * Shows a one-time multiple-choice dialog. Its display needs both the caller's visible switch and
 * a remembered flag that watchNativeSurvey drives from a launched effect. Choices live in a
 * snapshot list: an option gets a SurveyOptionToggle only while it is already chosen or there is
 * room under count, and a no-op otherwise. Sending runs submitNativeSurvey in the remembered
 * coroutine scope with the same prefs, key and states. Both dismiss paths use SurveyDismissAction
 * with the same prefs, key and shown flag. SurveyChoice only draws one option and reports taps.
 */
@file:JvmMultifileClass
@file:JvmName("PlazaScaffoldKt")

package lorvilia.pair.ui.plaza

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.entry.HintError

/** Prefs file of the native survey and the key set once it was answered or dismissed. */
const val NATIVE_SURVEY_PREFS = "pair_native_survey"
/**
 * The same constant goes to the watcher, the submit call and both dismiss actions, so all of them
 * read and write one key.
 */
const val NATIVE_SURVEY_DONE = "native_survey_done"

/**
 * The label itself is what the selected list holds, so the label text is what gets sent and
 * compared.
 */
private val surveyOptions = listOf(
    "Серьёзные отношения", "Общение и дружба", "Встречи в моём городе", "Переписка без спешки", "Пока присматриваюсь",
)

/**
 * The one-time survey: shown 3 minutes in (watchNativeSurvey) while [visible], up to [count] answers
 * sent to ballot.php; an answer or a dismissal keeps it away for good.
 */
@Composable
fun NativeSurvey(count: Int, visible: Boolean) {
    // MODE_PRIVATE keeps the prefs file to this app. The lookup runs again on every recomposition.
    val prefs = LocalContext.current.getSharedPreferences(NATIVE_SURVEY_PREFS, Context.MODE_PRIVATE)
    val shown = remember { mutableStateOf(false) }
    val selected = remember { mutableStateListOf<String>() }
    val sending = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the watcher starts once per entry into composition and is not restarted
    // when visible or count change.
    LaunchedEffect(Unit) { watchNativeSurvey(prefs, NATIVE_SURVEY_DONE, shown) }
    // The return comes after the effect, so the watcher keeps running while the dialog is hidden.
    // Both conditions must hold for the dialog to appear.
    if (!visible || !shown.value) return
    AlertDialog(
        onDismissRequest = SurveyDismissAction(prefs, NATIVE_SURVEY_DONE, shown, 0),
        title = { Text("Что вы ищете здесь?", fontWeight = FontWeight.Bold) },
        text = {
            Column {
                Text("Выберите до $count вариантов", color = ClayColors.MutedText, fontFamily = TextSans)
                // With count 3 and three options chosen, the two unchosen options get an empty
                // lambda and cannot be added. The chosen ones can still be toggled off.
                surveyOptions.forEach { option ->
                    SurveyChoice(option, option in selected, SurveyOptionToggle(selected, option, 0).takeIf { option in selected || selected.size < count } ?: {})
                }
                HintError(error.value)
            }
        },
        confirmButton = {
            TextButton(
                { scope.launch { submitNativeSurvey(selected, prefs, NATIVE_SURVEY_DONE, sending, shown, error) } },
                enabled = selected.isNotEmpty() && !sending.value,
            ) { Text("Отправить") }
        },
        dismissButton = { TextButton(SurveyDismissAction(prefs, NATIVE_SURVEY_DONE, shown, 0)) { Text("Не сейчас") } },
    )
}

/** One answer of the survey, filled when [selected]. */
@Composable
fun SurveyChoice(label: String, selected: Boolean, onClick: () -> Unit) {
    // Chosen options get the primary fill and white text. Because clickable comes before the inner
    // padding, the whole padded box reacts to taps.
    Text(
        label,
        Modifier.fillMaxWidth().padding(top = 8.dp).clip(RoundedCornerShape(12.dp))
            .background(if (selected) ClayColors.Primary else Color.White).clickable(onClick = onClick).padding(12.dp),
        color = if (selected) Color.White else ClayColors.MainText, fontFamily = TextSans,
    )
}
