/*
 * Renders the decoration box of a captioned input field: a full-size Box, padded 16dp
 * horizontally, that aligns its children to the start and vertical centre. The Box shows a dimmed
 * placeholder while the value is empty and then composes the inner field lambda passed to invoke.
 * The instance captures the current value and the secret flag, and Compose calls invoke with the
 * inner field, the composer and change flags. The layout node is built in a fixed order: create or
 * reuse the node, set the measure policy, composition locals, key hash and modifier, compose the
 * children, then end the node.
 */
package lorvilia.pair.ui.entry

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.TextSans

class EntryCaptionedInputContent(
    private val value: String,
    private val secret: Boolean,
) : ((Composer, Int) -> Unit, Composer, Int) -> Unit {

    override fun invoke(function: (Composer, Int) -> Unit, composer: Composer, int: Int) {
        var groupFlags = int
        // If the caller has not yet marked the inner field lambda's bits (mask 6), they are worked
        // out here: 4 if the instance differs from the previous composition, 2 if it is the same.
        if ((int and 6) == 0) groupFlags =
            groupFlags or if (composer.changedInstance(function)) 4 else 2
        // The body is skipped only when those bits say the lambda is unchanged, the low force bit
        // is clear and the composer allows skipping; otherwise the node is emitted again.
        if ((groupFlags and 19) == 18 && composer.skipping) composer.skipToGroupEnd() else {
            // Box layout node holding the placeholder and the inner text field
            val maybeCached = maybeCachedBoxMeasurePolicy(Alignment.CenterStart, false)
            val currentCompositeKeyHash = composer.compoundKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val materialize = composer.materializeModifier(
                Modifier.fillMaxSize().padding(horizontal = 16.dp),
            )
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(maybeCached, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(
                currentCompositionLocalMap,
                ComposeUiNode.SetResolvedCompositionLocals,
            )
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written to the node only on first insertion or when it differs from
            // the remembered one, so it is not set again on every recomposition.
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                composer.updateRememberedValue(currentCompositeKeyHash)
                composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialize, ComposeUiNode.SetModifier)
            // The replace group brackets the conditional placeholder, so its appearing or
            // vanishing as the value changes does not disturb the slots of the inner field
            // composed after it.
            composer.startReplaceGroup(-1469586621)
            // Placeholder while the field is empty
            if (value.isEmpty()) {
                // Secret fields show eight bullets and other fields a fixed prompt, in the main
                // text colour at 35% opacity; because it is composed before the inner field, it is
                // drawn beneath it.
                Text(
                    text = if (secret) "••••••••" else "Заполните поле",
                    color = ClayColors.MainText.copy(alpha = 0.35f),
                    fontFamily = TextSans,
                    fontSize = 14.sp,
                    maxLines = 1,
                )
            }
            composer.endReplaceGroup()
            // Only the lambda's own bits (mask 14) are passed on to the inner field.
            function(composer, groupFlags and 14)
            composer.endNode()
        }
}
}
