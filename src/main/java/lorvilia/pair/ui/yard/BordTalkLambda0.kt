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
            val current = YardVault.emulatorRuns()
            val previous = current.firstOrNull { it.scenarioId == scenario.id }
            // Keeps one record per scenario: best is the maximum of old best and this score,
            // attempts grow by one. E.g. best 4, attempts 2, score 3 gives 4 and 3.
            val fresh = current.filterNot { it.scenarioId == scenario.id } + EmulatorRun(
                scenario.id,
                maxOf(previous?.best ?: 0, score.intValue),
                scenario.steps.size,
                (previous?.attempts ?: 0) + 1,
                System.currentTimeMillis()
            )
            YardVault.write(fresh, "fence_talk_v1")
            results.value = fresh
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
