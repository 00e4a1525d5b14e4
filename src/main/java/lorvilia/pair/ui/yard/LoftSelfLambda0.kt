/*
 * Routes one-argument callbacks by the classId fixed at construction. Most branches cast the input
 * to the type their call site passes and write it into the shared state. Some branches first shape
 * the value, by rejecting or cutting long text or by also saving it through YardVault, while two
 * read the state or hand it on instead of writing it. A wrong input type for the chosen branch
 * fails with a ClassCastException at the cast.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.GraphicsLayerScope
import lorvilia.pair.ui.plaza.PairTab
import lorvilia.pair.ui.plaza.PlazaChatItems5
import lorvilia.pair.ui.plaza.PlazaFinanceItems3
import lorvilia.pair.ui.plaza.chatEmojis

@Suppress("OPT_IN_USAGE", "CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class LoftSelfLambda0(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (classId) {
            0 -> {
                val v = input as String
                this.state.value = v
                // The state keeps the text exactly as typed, but the saved copy is trimmed: input
                // "  ab " shows "  ab " and stores "ab" under loft_name_v1.
                YardVault.prefs.edit().putString("loft_name_v1", v.trim()).apply()
            }
            1 -> {
                val v = input as String
                this.state.value = v
            }
            2 -> {
                val v = input as String
                // Over-long input is dropped rather than cut, so an 81-character edit leaves the
                // state at its previous value.
                if (v.length <= 80) {
                    this.state.value = v
                }
            }
            3 -> {
                val v = input as String
                this.state.value = v
            }
            4 -> {
                val v = input as String
                this.state.value = v
            }
            5 -> {
                val v = input as String
                // Unlike classId 2, this cuts the text: a 600-character paste keeps its first 500
                // characters.
                this.state.value = v.take(500)
            }
            6 -> {
                val v = input as String
                this.state.value = v
            }
            7 -> {
                val v = input as String
                this.state.value = v
            }
            8 -> {
                val v = input as String
                this.state.value = v
            }
            9 -> {
                val v = input as Boolean
                this.state.value = v
            }
            10 -> {
                val v = input as String
                this.state.value = v
            }
            11 -> {
                val v = input as String
                this.state.value = v
            }
            12 -> {
                val v = input as String
                this.state.value = v
            }
            13 -> {
                val v = input as String
                this.state.value = v.take(1000)
            }
            14 -> {
                val v = input as GraphicsLayerScope
                // Reads rather than writes the state, which must hold a Boolean here: true shrinks
                // both axes to 88%, and false keeps full size.
                v.scaleX = if (this.state.value as Boolean) 0.88f else 1.0f
                v.scaleY = if (this.state.value as Boolean) 0.88f else 1.0f
            }
            15 -> {
                val v = input as String
                this.state.value = v
            }
            16 -> {
                val v = input as LazyGridScope
                val contentType = PlazaFinanceItems3(3, chatEmojis)
                val itemContent = PlazaChatItems5(chatEmojis, this.state, 0)
                // Adds one grid item per entry of chatEmojis. With a null key the items are
                // identified by position, and each item's content gets this same state.
                v.items(
                    count = chatEmojis.size,
                    key = null,
                    contentType = contentType,
                    itemContent = composableLambdaInstance(699646206, true, itemContent),
                )
            }
            17 -> {
                val v = input as PairTab
                this.state.value = v
            }
            18 -> {
                val v = input as Int
                this.state.value = v
            }
            19 -> {
                val v = input as Int
                this.state.value = v
            }
            20 -> {
                val v = input as String
                this.state.value = v.take(100)
            }
            21 -> {
                val v = input as String
                this.state.value = v.take(1000)
            }
            22 -> {
                val v = input as String
                this.state.value = v
                // classIds 22 to 24 behave the same, keeping the chosen text in the state and
                // passing it to YardVault.setUserGoal.
                YardVault.setUserGoal(v)
            }
            23 -> {
                val v = input as String
                this.state.value = v
                YardVault.setUserGoal(v)
            }
            24 -> {
                val v = input as String
                this.state.value = v
                YardVault.setUserGoal(v)
            }
            25 -> {
                val v = input as LoftWoman
                this.state.value = v
            }
            else -> {
                // Catches classId 26 and any other unlisted value, so an unexpected id ends up
                // casting its input to YardTab.
                val v = input as YardTab
                this.state.value = v
            }
        }
    }
}
