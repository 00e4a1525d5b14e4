/*
 * Holds the arguments for either an OptionCard or a FrameStep and draws the chosen one when
 * invoked. The constructor sets the kind: the Bitmap constructor gives kind 1 and the Color
 * constructor gives kind 0. The visual field holds whichever of the two was passed.
 */
package lorvilia.pair.ui.yard

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import lorvilia.pair.ui.ladder.FrameStep

// kind 0 draws an OptionCard, kind 1 a FrameStep.
class OptionCardOrFrameStep {
    val kind: Int
    val visual: Any?
    val primaryFlag: Boolean
    val secondaryFlag: Boolean
    val label: String
    val tertiaryFlag: Boolean
    val onClick: () -> Unit

    constructor(bitmap: Bitmap, primaryFlag: Boolean, secondaryFlag: Boolean, label: String, tertiaryFlag: Boolean, onClick: () -> Unit) {
        kind = 1
        visual = bitmap
        this.primaryFlag = primaryFlag
        this.secondaryFlag = secondaryFlag
        this.label = label
        this.tertiaryFlag = tertiaryFlag
        this.onClick = onClick
    }

    constructor(label: String, primaryFlag: Boolean, secondaryFlag: Boolean, tertiaryFlag: Boolean, color: Color, onClick: () -> Unit) {
        kind = 0
        this.label = label
        this.primaryFlag = primaryFlag
        this.secondaryFlag = secondaryFlag
        this.tertiaryFlag = tertiaryFlag
        visual = color
        this.onClick = onClick
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            // Both calls receive the same three flags and click handler. OptionCard takes the
            // label first, while FrameStep takes it after the first two flags, matching each
            // constructor's parameter order.
            0 -> OptionCard(label, primaryFlag, secondaryFlag, tertiaryFlag, visual as Color, onClick)
            else -> FrameStep(visual as Bitmap, primaryFlag, secondaryFlag, label, tertiaryFlag, onClick)
        }
    }
}
