package lorvilia.pair.ui.plaza

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.DpKt
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.ClayThemeKt
import lorvilia.pair.ui.yard.LoftSelfStateAction
import lorvilia.pair.ui.yard.LoftSelfStateCallback
import kotlin.math.MathKt

/**
 * Composable bodies of the chat and settings screens that share one text state;
 * [variant] selects which body is drawn.
 */
class ChatScreenLambda5(
    @JvmField val message: MutableState<String>,
    @JvmField val variant: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Draws one of six bodies chosen by variant: 0 the item grid, 1 the input decoration box, 2
     * and any value above 4 a delete link with a warning line, 3 and 4 a settings field. Every
     * branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = Composer.Companion.Empty
        when (variant) {
            0 -> {
                // Grid of pickable items below the input field
                val composer = p2 as Composer
                // Eight fixed columns in a box 178 dp tall that fills the width.
                val columns = GridCells.Fixed(8)
                val modifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 178f)
                val backgroundColor = Brush.Color(4211081215L)
                val shape = Brush.RectangleShape
                // Background and border share one shape so the border follows the filled edge.
                // Padding comes last, so grid items sit 10 dp inside the border.
                val gridModifier = OffsetKt.padding_3ABfNKs(
                    ImageKt.border_xT4_qwU(ImageKt.background_bw27NRU(modifier, backgroundColor, shape), 1f, ClayColors.Border, shape),
                    10f
                )
                val arrangementScope = Arrangement.Start
                val horizontalSpacing = Arrangement.SpacedAligned(4f)
                val verticalSpacing = Arrangement.SpacedAligned(7f)
                val composerImpl = composer as ComposerImpl
                // The grid callback is rebuilt only on first composition or when a different
                // message state is passed. Otherwise the cached one is reused, so the grid is not
                // handed a new lambda on every recomposition.
                composerImpl.startReplaceGroup(1102830682)
                val changed = composerImpl.changed(message)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = LoftSelfStateCallback(message, 16)
                    composerImpl.updateRememberedValue(remembered)
                }
                val gridContent = remembered as (Any?) -> Any?
                composerImpl.end(false)
                // Vertical spacing (7 dp) comes before horizontal spacing (4 dp) in this argument
                // list.
                MathKt.LazyVerticalGrid(
                    columns, gridModifier, null, null, false, verticalSpacing, horizontalSpacing, null, false,
                    gridContent, composerImpl, 1769520, 412
                )
                return Unit
            }
            1 -> {
                // Decoration box of the input field with a placeholder while the text is empty
                val inner = p1 as (Any?, Any?) -> Any?
                val composer = p2 as Composer
                var flags = (p3 as Number).toInt()
                // If the caller has not yet settled whether inner changed, the instance is
                // compared here and 4 (changed) or 2 (same) is recorded.
                if ((6 and flags) == 0) {
                    flags = flags or if ((composer as ComposerImpl).changedInstance(inner)) 4 else 2
                }
                // Skipping happens only when inner is unchanged and the composer allows it. Any
                // other flag state redraws the box.
                if ((flags and 0x13) == 18) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val fillModifier = SizeKt.FillWholeMaxSize
                // CenterStart keeps the placeholder and the field text on the same start edge,
                // centred vertically.
                val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.CenterStart, false)
                val composerImpl = composer as ComposerImpl
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val materialized = Actual_jvmKt.materializeModifier(composer, fillModifier)
                val constructor = ComposeUiNode.Companion.Constructor
                // A new layout node is created on first insertion and reused afterwards. The
                // measure policy, locals and modifier are written on each pass.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                // The key hash is written only for a new node or when it differs from the
                // remembered one.
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                // The placeholder lives in its own replace group, so it can come and go as the
                // text empties or fills without disturbing the field's slots.
                composerImpl.startReplaceGroup(780585236)
                // This reads the state during composition, so typing the first character or
                // clearing the field recomposes this box.
                if (message.value.length == 0) {
                    val mutedColor = ClayColors.MutedText
                    val family = ClayThemeKt.TextSans
                    TextKt.Text__4IGK_g(
                        "Что напишете?",
                        null, mutedColor, DpKt.getSp(12), null, null, family, 0L, null, null, 0L, 2, false, 1, 0, null,
                        null, composer, 1576326, 3120, 120754
                    )
                }
                // The placeholder group must close before inner runs. Otherwise the field's groups
                // would nest inside the conditional group.
                composerImpl.end(false)
                // Only inner's own flag bits are passed on. Because inner is emitted after the
                // placeholder, it is drawn on top of it in the same box.
                inner(composer, flags and 0xe)
                // Closes the node opened by startReusableNode. It must pair with that call.
                composerImpl.end(true)
                return Unit
            }
            2 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val companion = Modifier.Companion
                val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val composerImpl = composer as ComposerImpl
                // This is the same remember pattern as the grid callback. The click action is
                // recreated only for a new message state.
                composerImpl.startReplaceGroup(1071043721)
                val changed = composerImpl.changed(message)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = LoftSelfStateAction(message, 11)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Any?
                composerImpl.end(false)
                // Padding is applied after clickable, so the tappable area covers the full width
                // including 32 dp above and 12 dp below the text.
                val clickableModifier = OffsetKt.`padding_qDBjuR0$default`(
                    ImageKt.`clickable_XHw0xAI$default`(7, modifier, null, onClick, false), 0.0f, 32f, 0.0f, 12f, 5
                )
                val horizontal = Alignment.Companion.CenterHorizontally
                val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal, composerImpl, 48)
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val materialized = Actual_jvmKt.materializeModifier(composerImpl, clickableModifier)
                val constructor = ComposeUiNode.Companion.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                AnchoredGroupPath.set_impl(composerImpl, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composerImpl, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composerImpl, materialized, ComposeUiNode.Companion.SetModifier)
                // The danger colour is drawn at 85% alpha.
                val dangerColor = Color.`copy_wmQWz5c$default`(ClayColors.DangerText, 0.85f)
                val family = ClayThemeKt.TextSans
                TextKt.Text__4IGK_g(
                    "Удалить анкету",
                    null, dangerColor, DpKt.getSp(13), null, null, family, 0L, TextDecoration.Underline, null, 0L, 0,
                    false, 0, 0, null, null, composerImpl, 102239622, 0, 130738
                )
                val mutedColor = ClayColors.MutedText
                val sp = DpKt.getSp(11)
                TextKt.Text__4IGK_g(
                    "Это действие необратимо",
                    OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 4f, 0.0f, 0.0f, 13), mutedColor, sp, null, null,
                    family, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 1576374, 0, 130992
                )
                composerImpl.end(true)
                return Unit
            }
            3 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Reading the value here subscribes this field to the state, so each edit
                // recomposes it with the new text.
                val value = message.value
                val composerImpl = composer as ComposerImpl
                // The change callback is cached per message state, like the other variants.
                // Variants 3 and 4 use different callbacks (20 and 21), so the two fields are not
                // interchangeable.
                composerImpl.startReplaceGroup(-1045319660)
                val changed = composerImpl.changed(message)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = LoftSelfStateCallback(message, 20)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onValueChange = remembered as (Any?) -> Any?
                composerImpl.end(false)
                PlazaScaffoldKt.SettingsField("Имя", value, onValueChange, composerImpl, 6)
                return Unit
            }
            4 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val value = message.value
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(-1045317420)
                val changed = composerImpl.changed(message)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = LoftSelfStateCallback(message, 21)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onValueChange = remembered as (Any?) -> Any?
                composerImpl.end(false)
                PlazaScaffoldKt.SettingsField("О себе", value, onValueChange, composerImpl, 6)
                return Unit
            }
            else -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val companion = Modifier.Companion
                val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(-1045245931)
                val changed = composerImpl.changed(message)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = LoftSelfStateAction(message, 17)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Any?
                composerImpl.end(false)
                // Here the padding adds only 18 dp below, inside the clickable area. Unlike
                // variant 2, this variant adds no space above.
                val clickableModifier = OffsetKt.`padding_qDBjuR0$default`(
                    ImageKt.`clickable_XHw0xAI$default`(7, modifier, null, onClick, false), 0.0f, 0.0f, 0.0f, 18f, 7
                )
                val horizontal = Alignment.Companion.CenterHorizontally
                val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal, composerImpl, 48)
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val materialized = Actual_jvmKt.materializeModifier(composerImpl, clickableModifier)
                val constructor = ComposeUiNode.Companion.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                AnchoredGroupPath.set_impl(composerImpl, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composerImpl, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composerImpl, materialized, ComposeUiNode.Companion.SetModifier)
                val dangerColor = Color.`copy_wmQWz5c$default`(ClayColors.DangerText, 0.85f)
                val family = ClayThemeKt.TextSans
                TextKt.Text__4IGK_g(
                    "Удалить аккаунт",
                    null, dangerColor, DpKt.getSp(13), null, null, family, 0L, TextDecoration.Underline, null, 0L, 0,
                    false, 0, 0, null, null, composerImpl, 102239622, 0, 130738
                )
                val mutedColor = ClayColors.MutedText
                val sp = DpKt.getSp(11)
                TextKt.Text__4IGK_g(
                    "Это действие необратимо",
                    OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 4f, 0.0f, 0.0f, 13), mutedColor, sp, null, null,
                    family, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 1576374, 0, 130992
                )
                composerImpl.end(true)
                return Unit
            }
        }
    }
}
