/*
 * Handles the next-step action of a multi-step form held in Compose state. It checks the current
 * step, writes the result to errorState, and then either advances stepState or submits. Steps 0, 2
 * and 4 are checked against regionState, birthState and uploadingState. Every other step passes.
 * Passing at step 5 or above builds a NestRequest from all captured states and hands it to
 * onSubmit.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import lorvilia.pair.post.NestRequest

import java.time.LocalDate
import java.time.Period

// Validates the current step; advances to the next one or submits the request after the last step.
class LadderFlowNextStep(
    private val onSubmit: (NestRequest) -> Unit,
    private val stepState: MutableIntState,
    private val regionState: MutableState<String>,
    private val birthState: MutableState<String>,
    private val uploadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val genderState: MutableState<String>,
    private val bioState: MutableState<String>,
    private val minAgeState: MutableIntState,
    private val maxAgeState: MutableIntState
) : () -> Any? {
    override fun invoke(): Any? {
        val error: String? = when (stepState.intValue) {
            // isBlank treats text made only of whitespace as missing, so a region of spaces fails
            // step 0.
            0 -> if (regionState.value.isBlank()) {
                "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0440\u0435\u0433\u0438\u043e\u043d \u0438\u0437 \u0441\u043f\u0438\u0441\u043a\u0430"
            } else {
                null
            }
            2 -> if (birthState.value.isBlank()) {
                "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0434\u0435\u043d\u044c \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f"
            } else {
                val birth = birthState.value
                try {
                    // LocalDate.parse accepts only ISO yyyy-MM-dd text; any other format throws
                    // and lands in the catch below, which sets its own message.
                    val date = LocalDate.parse(birth)
                    when {
                        // The future-date check runs first, so Period.between below only sees
                        // dates up to today and never yields negative years.
                        date.isAfter(LocalDate.now()) -> "\u0414\u0430\u0442\u0430 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0431\u044b\u0442\u044c \u0432 \u0431\u0443\u0434\u0443\u0449\u0435\u043c"
                        // Period.between counts whole completed years: a date one day short of the
                        // 18th birthday gives 17 and is rejected, while the birthday itself gives
                        // 18 and passes.
                        Period.between(date, LocalDate.now()).years < 18 -> {
                            "\u041f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u0442\u043e\u043b\u044c\u043a\u043e \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f\u043c 18+"
                        }
                        // Ages up to and including 100 pass; 101 or more is rejected.
                        Period.between(date, LocalDate.now()).years > 100 -> {
                            "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0434\u0430\u0442\u0443 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f"
                        }
                        else -> null
                    }
                } catch (_: Exception) {
                    "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u0434\u0430\u0442\u0443 \u2014 \u0432\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0435\u0451 \u0432 \u043a\u0430\u043b\u0435\u043d\u0434\u0430\u0440\u0435"
                }
            }
            // This step blocks while uploadingState is true and passes once it is false.
            4 -> if (uploadingState.value) {
                "\u0414\u043e\u0436\u0434\u0438\u0442\u0435\u0441\u044c, \u043f\u043e\u043a\u0430 \u0444\u043e\u0442\u043e \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u0441\u044f"
            } else {
                null
            }
            else -> null
        }
        // The result is written on every call, so an earlier message is cleared once the step
        // passes.
        errorState.value = error
        if (errorState.value == null) {
            // Steps 0 to 4 advance by one. At step 5 or above, a passing call submits instead, and
            // because the step is not changed, each further call submits again.
            if (stepState.intValue < 5) {
                stepState.intValue++
            } else {
                // Only the bio is trimmed; gender, birth date and region are sent exactly as stored.
                onSubmit(
                    NestRequest(
                        genderState.value,
                        birthState.value,
                        bioState.value.trim(),
                        regionState.value,
                        minAgeState.intValue,
                        maxAgeState.intValue
                    )
                )
            }
        }
        // The result is always Unit; outcomes are reported only through the state objects and
        // onSubmit.
        return Unit
    }
}
