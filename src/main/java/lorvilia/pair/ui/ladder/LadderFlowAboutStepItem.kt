/*
 * Implements a three-argument Compose content lambda that takes a child or item scope, the
 * Composer and a changed-flag int, and picks one of three bodies by kind using the captured value
 * string. Kind 0 wraps a decoration child in a full-width column and draws the placeholder above
 * it only while value is empty. Kind 1 draws value in the danger colour. Any other kind places
 * PendingMessage(value) in a full-width row pushed to the end. Each body either emits its node or,
 * when the composer lets it skip, jumps to the end of its group.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.sp

import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.plaza.PendingMessage

// Kind 0: text field decoration with a placeholder; kind 1: error item; otherwise: right-aligned pending message item.
class LadderFlowAboutStepItem(
    private val value: String,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val function = p1 as Function2<Composer, Int, Unit>
                val composerArg = p2 as Composer
                val scale = p3 as Int
                // When the bits under mask 6 are clear, this adds 4 if the composer sees a
                // different function instance and 2 otherwise; with scale 0 and an unchanged
                // function, total becomes 2.
                val total = if (scale and 6 == 0) {
                    scale or if (composerArg.changedInstance(function)) 4 else 2
                } else {
                    scale
                }
                // The body is skipped only when total masked with 19 equals 18 and the composer
                // allows skipping; in the example, total 2 masks to 2, not 18, so the column is
                // emitted.
                if (total and 19 != 18 || !composerArg.skipping) {
                    val modifier = Modifier.fillMaxWidth(1.0f)
                    val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composerArg, 0)
                    val compoundKeyHash = composerArg.compoundKeyHash
                    val localMap = composerArg.currentCompositionLocalMap
                    // The modifier is resolved against this composer before the node is opened, so
                    // it is ready to be set on that node below.
                    val materialized = materializeModifier(composerArg, modifier)
                    val factory = ComposeUiNode.Constructor
                    // Opening a reusable node must come before the Updater calls, which write into
                    // the current node; the node is created on first insertion and reused on
                    // recomposition.
                    composerArg.startReusableNode()
                    if (composerArg.inserting) {
                        composerArg.createNode(factory)
                    } else {
                        composerArg.useNode()
                    }
                    Updater<ComposeUiNode>(composerArg).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composerArg).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    // The composite key hash is written only on insertion or when the remembered
                    // hash differs, so it is not reapplied on every recomposition.
                    if (composerArg.inserting || composerArg.rememberedValue() != compoundKeyHash) {
                        composerArg.updateRememberedValue(compoundKeyHash)
                        composerArg.apply(compoundKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composerArg).set(materialized, ComposeUiNode.SetModifier)
                    // The conditional placeholder has its own replace group, so switching between
                    // empty and non-empty value swaps only that group's content.
                    composerArg.startReplaceGroup(481235989)
                    if (value.isEmpty()) {
                        Text(
                            "\u041d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e \u0441\u043b\u043e\u0432 \u043e \u0432\u0430\u0441 \u2014 \u044d\u0442\u043e \u0443\u0432\u0438\u0434\u044f\u0442 \u0432 \u0430\u043d\u043a\u0435\u0442\u0435",
                            null,
                            ClayColors.MainText.copy(alpha = 0.45f),
                            15.sp,
                            null,
                            null,
                            TextSans,
                            0L,
                            null,
                            null,
                            21.sp,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composerArg,
                            1576326,
                            6,
                            129970
                        )
                    }
                    composerArg.endReplaceGroup()
                    // The decoration child is called after the placeholder, so the top-aligned
                    // column lays it out underneath; it receives total masked to 14 as its flags.
                    function.invoke(composerArg, total and 14)
                    // This closes the node opened by startReusableNode, and the two calls must
                    // pair up.
                    composerArg.endNode()
                } else {
                    composerArg.skipToGroupEnd()
                }
            }
            1 -> {
                val itemScopeImpl = p1 as LazyItemScopeImpl
                val composerArg = p2 as Composer
                val scale = p3 as Int
                // The body is skipped only when scale masked with 17 equals 16 and the composer
                // can skip; otherwise value is drawn in the danger colour.
                if (scale and 17 != 16 || !composerArg.skipping) {
                    Text(
                        value,
                        null,
                        ClayColors.DangerText,
                        0L,
                        null,
                        null,
                        TextSans,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerArg,
                        1573248,
                        0,
                        131002
                    )
                } else {
                    composerArg.skipToGroupEnd()
                }
            }
            else -> {
                val itemScopeImpl = p1 as LazyItemScopeImpl
                val composerArg = p2 as Composer
                val scale = p3 as Int
                if (scale and 17 != 16 || !composerArg.skipping) {
                    val modifier = Modifier.fillMaxWidth(1.0f)
                    // Arrangement.End pushes the single child to the right edge of the full-width
                    // row.
                    val policy = rowMeasurePolicy(Arrangement.End, Alignment.Top, composerArg, 6)
                    val compoundKeyHash = composerArg.compoundKeyHash
                    val localMap = composerArg.currentCompositionLocalMap
                    val materialized = materializeModifier(composerArg, modifier)
                    val factory = ComposeUiNode.Constructor
                    composerArg.startReusableNode()
                    if (composerArg.inserting) {
                        composerArg.createNode(factory)
                    } else {
                        composerArg.useNode()
                    }
                    Updater<ComposeUiNode>(composerArg).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composerArg).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composerArg.inserting || composerArg.rememberedValue() != compoundKeyHash) {
                        composerArg.updateRememberedValue(compoundKeyHash)
                        composerArg.apply(compoundKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composerArg).set(materialized, ComposeUiNode.SetModifier)
                    // PendingMessage is the row's only child, emitted between opening and closing
                    // the node.
                    PendingMessage(value, composerArg, 0)
                    composerArg.endNode()
                } else {
                    composerArg.skipToGroupEnd()
                }
            }
        }
        // Every body emits directly into the composer, so the result is always Unit.
        return Unit
    }
}
