package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import lorvilia.pair.ui.circle.TopFiveTopic

/** Runs the current scenario again from the first step. */
internal fun restartTalkScenario(
    stepIndex: MutableIntState,
    score: MutableIntState,
    picked: MutableState<Int?>,
    running: MutableState<Boolean>
): () -> Unit {
    return {
        // Keeps the current scenario and resets only step, score, pick and flag.
        stepIndex.intValue = 0
        score.intValue = 0
        picked.value = null
        running.value = false
    }
}

/** Shares the filled-in answers of a top five topic, then closes. */
internal fun shareTopFive(
    answers: List<MutableState<String>>,
    onShare: (String) -> Unit,
    topic: TopFiveTopic,
    onDone: () -> Unit
): () -> Unit {
    return {
        // Answers are trimmed and blanks dropped, e.g. "a ", "", "b" gives "a; b". If all are
        // blank, the text is still shared with an empty list.
        val note = answers.map { it.value.trim() }.filter { part -> part.isNotEmpty() }.joinToString("; ")
        onShare("Мои пять «${topic.title}»: $note")
        onDone()
    }
}

/** Passes the three entered values on. */
internal fun submitFields(
    onSubmit: (String, String, String) -> Unit,
    first: MutableState<String>,
    second: MutableState<String>,
    third: MutableState<String>
): () -> Unit {
    return {
        onSubmit(first.value, second.value, third.value)
    }
}

/** Shows one more item; after 21 steps switches to the tests tab. */
internal fun advanceGallery(
    navigate: (YardTab) -> Unit,
    items: List<*>,
    cycle: MutableIntState,
    progress: MutableIntState
): () -> Unit {
    return {
        // Once cycle reaches 21, each call navigates and nothing is counted. Progress never
        // exceeds the item count and stays 0 for an empty list.
        if (cycle.intValue >= 21) navigate(YardTab.TESTS) else {
            cycle.intValue = cycle.intValue.plus(1)
            progress.intValue = minOf(progress.intValue + 1, items.size)
        }
    }
}
