/*
 * Holds the arguments for a TalkResult or a FaceTile and draws one when invoked, with the kind
 * fixed by the constructor. The untyped slots change meaning per kind: subject is the woman or the
 * name, detail is the trail or the description, and primary and secondary are the two callbacks or
 * the modifier and content scale. flag carries isUnlocked or tone.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import lorvilia.pair.ui.bricks.FaceTile

// kind 0 draws the TalkResult, kind 1 a FaceTile.
@Suppress("UNCHECKED_CAST")
class TalkResultOrFaceTile {
    val kind: Int
    val subject: Any?
    val score: Int
    val flag: Boolean
    val detail: Any?
    val primary: Any?
    val secondary: Any?

    constructor(woman: LoftWoman, score: Int, isUnlocked: Boolean, trail: List<Pair<Int, String>>, onNext: () -> Unit, onBack: () -> Unit) {
        kind = 0
        subject = woman
        this.score = score
        flag = isUnlocked
        detail = trail
        primary = onNext
        secondary = onBack
    }

    constructor(name: String, description: String, modifier: Modifier, scale: ContentScale, tone: Boolean) {
        kind = 1
        subject = name
        detail = description
        primary = modifier
        secondary = scale
        flag = tone
        // FaceTile takes no score, so 0 only satisfies the val initialization; the kind 1 branch
        // never reads it.
        score = 0
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> TalkResult(
                subject as LoftWoman,
                score,
                flag,
                detail as List<Pair<Int, String>>,
                primary as () -> Unit,
                secondary as () -> Unit
            )
            else -> FaceTile(
                subject as String,
                detail as String,
                primary as Modifier,
                secondary as ContentScale,
                flag
            )
        }
    }
}
