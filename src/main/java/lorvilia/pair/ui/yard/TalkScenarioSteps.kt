package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Goes to the next step of a scenario; after the last step stores the run and marks the scenario done. */
internal class NextTalkStep(
    private val scenario: TalkScenario,
    private val stepIndex: MutableIntState,
    private val picked: MutableState<Int?>,
    private val score: MutableIntState,
    private val results: MutableState<List<EmulatorRun>?>,
    private val running: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val next = stepIndex.intValue + 1
        // Finishes once the next index reaches the step count, e.g. with 3 steps, index 2 gives
        // next 3 and stores the run.
        val last = next >= scenario.steps.size
        if (last) {
            YardVault.recordRun(scenario.id, score.intValue, scenario.steps.size)
            results.value = YardVault.emulatorRuns()
            // Set only after the run is stored; start and restart set it back to false.
            running.value = true
        } else {
            stepIndex.intValue = next
            picked.value = null
        }
    }
}

/** Opens a scenario from its first step with a cleared score. */
internal fun startTalkScenario(
    scenario: TalkScenario,
    scenarioState: MutableState<TalkScenario?>,
    stepIndex: MutableIntState,
    score: MutableIntState,
    picked: MutableState<Int?>,
    running: MutableState<Boolean>
): () -> Unit {
    return {
        scenarioState.value = scenario
        stepIndex.intValue = 0
        score.intValue = 0
        picked.value = null
        running.value = false
    }
}
