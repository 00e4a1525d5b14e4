/*
 * Acts as a no-argument setter. Each call writes a constant chosen only by classId and never reads
 * the state first, so it cannot toggle, and calling it twice leaves the same result as calling it
 * once. Most ids write a Boolean, three write null and one writes a tab.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableState

/**
 * Each classId writes one fixed value into the shared state: true, false, null or YardTab.YARD.
 * The state used at that site must accept that type.
 */
@Suppress("OPT_IN_USAGE", "CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class LoftSelfLambda4(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                this.state.value = true
            }
            1 -> {
                this.state.value = false
            }
            2 -> {
                this.state.value = false
            }
            3 -> {
                this.state.value = false
            }
            4 -> {
                this.state.value = true
            }
            5 -> {
                this.state.value = true
            }
            6 -> {
                this.state.value = true
            }
            7 -> {
                // classIds 7, 14 and 22 clear the state to null, so whatever reads that state must
                // accept null.
                this.state.value = null
            }
            8 -> {
                this.state.value = false
            }
            9 -> {
                this.state.value = false
            }
            10 -> {
                this.state.value = true
            }
            11 -> {
                this.state.value = true
            }
            12 -> {
                this.state.value = false
            }
            13 -> {
                this.state.value = false
            }
            14 -> {
                this.state.value = null
            }
            15 -> {
                this.state.value = false
            }
            16 -> {
                this.state.value = true
            }
            17 -> {
                this.state.value = true
            }
            18 -> {
                this.state.value = false
            }
            19 -> {
                this.state.value = true
            }
            20 -> {
                this.state.value = false
            }
            21 -> {
                this.state.value = false
            }
            22 -> {
                this.state.value = null
            }
            23 -> {
                this.state.value = false
            }
            24 -> {
                // This is the only branch writing a non-Boolean, non-null value. A reader that
                // casts this state to Boolean, as LoftSelfLambda0 branch 14 does, would fail with
                // a ClassCastException on it.
                this.state.value = YardTab.YARD
            }
            else -> {
                // Covers classId 25 and any unlisted value, including negatives, and writes true.
                this.state.value = true
            }
        }
    }
}
