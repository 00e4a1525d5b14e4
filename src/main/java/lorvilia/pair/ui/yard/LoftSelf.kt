/*
 * Shows a profile screen where the player edits a name, picks one of three training goals, opens
 * the privacy overlay and can wipe all progress. LoftSelf reads the name and goal once from
 * YardVault.prefs into remembered state. Every edit updates that state and writes the same key
 * back at once, so screen and storage stay in step without an explicit save. Two boolean flags
 * decide whether the policy overlay or the reset dialog is drawn on top of the scrolling column.
 * NameField, GoalChip and ResetDialog hold no state of their own; they draw what they are given
 * and report input through callbacks.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.content.edit
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

/** Градиент фона аватара игрока. */
val Brush_Slate = Brush.linearGradient(listOf(Color(0xFF3E5C6B), Color(0xFF2E4654)))

/**
 * Экран профиля: имя игрока, цель тренировки, политика конфиденциальности и сброс прогресса.
 * Имя и цель читаются из SharedPreferences.
 */
@Composable
fun LoftSelf() {
    // When prefs is null, both safe calls yield null and the field starts as an empty string. The
    // read runs only when remember first initialises, so later changes to prefs made outside this
    // screen are not shown until it re-enters composition. The keys here must match the keys used
    // by the writes below.
    var name by remember { mutableStateOf(YardVault.prefs?.getString("loft_name_v1", "") ?: "") }
    var goal by remember { mutableStateOf(YardVault.prefs?.getString("loft_goal_v1", "") ?: "") }
    // These flags use remember, not rememberSaveable, so an open overlay or dialog is closed again
    // whenever this screen leaves composition.
    var showPolicy by remember { mutableStateOf(false) }
    var confirmReset by remember { mutableStateOf(false) }

    // statusBarsPadding comes before verticalScroll, so the status-bar inset stays fixed while
    // only the content inside it scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
    ) {
        // Шапка экрана.
        Text(
            text = "Профиль",
            modifier = Modifier.padding(top = 10.dp, bottom = 12.dp),
            color = ClayColors.MainText,
            fontSize = 21.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = DisplayFont,
        )

        // === Карточка игрока ===
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 7.dp,
                    shape = RoundedCornerShape(18.dp),
                    ambientColor = Color.Black.copy(alpha = 0.1f)
                )
                .clip(RoundedCornerShape(18.dp))
                .background(Color(0xF2FFFFFF), RectangleShape)
                .border(1.dp, Color(0x1E2B3B36), RoundedCornerShape(18.dp))
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clip comes before background so the slate gradient is painted as a 46dp circle
            // rather than a square.
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(CircleShape)
                    .background(Brush_Slate),
                contentAlignment = Alignment.Center
            ) {
                // The avatar glyph is constant and does not depend on the entered name.
                Text(
                    text = "♂",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // weight(1f) gives this column all the row width left after the 46dp avatar, so the
            // name field stretches to the card's edge.
            Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                Text(
                    text = "Игрок",
                    color = ClayColors.MutedText,
                    fontSize = 11.5.sp,
                    fontFamily = TextSans,
                )
                // The input is cut to 60 characters before it reaches state, so pasting 75
                // characters shows and stores only the first 60. The truncated name, not the raw
                // text, is saved, so storage always matches the field. Each keystroke triggers a
                // prefs write through the core-ktx edit block, which applies rather than commits
                // by default.
                NameField(
                    value = name,
                    onValueChange = {
                        name = it.take(60)
                        YardVault.prefs?.edit { putString("loft_name_v1", name) }
                    },
                )
            }
        }

        // === Цель тренировки ===
        Text(
            text = "Цель тренировки",
            color = ClayColors.MainText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = DisplayFont,
            modifier = Modifier.padding(start = 4.dp, top = 20.dp, bottom = 8.dp)
        )
        // All three chips read the same goal value, so at most one is highlighted. Each callback
        // receives the chip's own label, stores it in state and saves it under the goal key.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Selection is matched by exact text, so a saved goal that differs from every label,
            // including the empty default, leaves no chip highlighted.
            GoalChip("Разговориться с нуля", goal) { goal = it; YardVault.prefs?.edit { putString("loft_goal_v1", it) } }
            GoalChip("Первые сообщения и вопросы", goal) { goal = it; YardVault.prefs?.edit { putString("loft_goal_v1", it) } }
            GoalChip("Приглашения на встречу", goal) { goal = it; YardVault.prefs?.edit { putString("loft_goal_v1", it) } }
        }
        Text(
            text = "Подсказки в диалогах подстроятся под цель — просто держите её в голове.",
            color = ClayColors.MutedText,
            fontSize = 11.5.sp,
            fontFamily = TextSans,
            lineHeight = 16.sp,
            modifier = Modifier.padding(start = 4.dp, top = 8.dp)
        )

        // === Конфиденциальность ===
        Box(modifier = Modifier.padding(top = 20.dp)) {
            // Tapping the card only raises showPolicy; the overlay itself is drawn after the
            // column.
            PolicyCard(null) { showPolicy = true }
        }
        Text(
            text = "Прогресс, диалоги и лайки хранятся только на этом устройстве — ни один результат не отправляется в сеть.",
            color = ClayColors.MutedText,
            fontSize = 11.5.sp,
            fontFamily = TextSans,
            lineHeight = 16.sp,
            modifier = Modifier.padding(start = 4.dp, top = 10.dp)
        )

        // === Сброс ===
        Box(
            modifier = Modifier
                .padding(top = 20.dp, bottom = 24.dp)
                .fillMaxWidth()
                .shadow(
                    elevation = 5.dp,
                    shape = RoundedCornerShape(14.dp),
                    ambientColor = Color.Black.copy(alpha = 0.08f)
                )
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0x0DD64550), RectangleShape)
                .border(1.dp, Color(0x33D64550), RoundedCornerShape(14.dp))
                .clickable { confirmReset = true }
                .padding(horizontal = 14.dp, vertical = 13.dp)
        ) {
            // The whole tinted box is clickable, but a tap only raises confirmReset. Nothing is
            // deleted until the dialog confirms.
            Text(
                text = "Сбросить весь прогресс",
                color = ClayColors.DangerText,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = TextSans
            )
        }

        Text(
            text = "Знакомства поиск пары · тренажёр общения",
            modifier = Modifier.padding(bottom = 20.dp),
            color = ClayColors.MutedText.copy(alpha = 0.7f),
            fontSize = 11.sp,
            fontFamily = TextSans
        )
    }

    // The overlay and dialog are emitted after the column, so they draw above the screen content;
    // each receives a callback that lowers its own flag.
    if (showPolicy) {
        PolicyOverlay { showPolicy = false }
    }
    if (confirmReset) {
        // The order matters. resetAll clears storage, then name and goal are blanked because the
        // remembered values are never re-read from prefs. Without that step the old name would
        // stay visible, and the next keystroke would write it back. Lowering confirmReset last
        // closes the dialog.
        ResetDialog(
            onConfirm = {
                YardVault.resetAll()
                name = ""
                goal = ""
                confirmReset = false
            },
            onDismiss = { confirmReset = false }
        )
    }
}

/** Поле ввода имени — простой BasicTextField с подсказкой (без Material-декора). */
@Composable
fun NameField(value: String, onValueChange: (String) -> Unit) {
    // One shape object is shared by clip and border so the outline follows the clipped corners
    // exactly.
    val shape = RoundedCornerShape(10.dp)
    Box(
        modifier = Modifier
            .padding(top = 4.dp)
            .fillMaxWidth()
            .clip(shape)
            .background(ClayColors.Field, RectangleShape)
            .border(1.dp, ClayColors.FieldBorder, shape)
            .padding(horizontal = 12.dp, vertical = 9.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The hint is drawn in the same Box, underneath the text field, and disappears as soon as
        // value holds one character.
        if (value.isEmpty()) {
            Text(
                text = "Как вас зовут?",
                color = ClayColors.MutedText.copy(alpha = 0.6f),
                fontSize = 13.5.sp,
                fontFamily = TextSans
            )
        }
        // The field is controlled. It shows only what the caller passes back as value, so if
        // onValueChange did not update state, typing would have no visible effect. singleLine
        // stops Enter from adding a line break.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = true,
            textStyle = TextStyle(color = ClayColors.MainText, fontSize = 14.sp, fontFamily = TextSans),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/** Чип выбора цели — выделяется при выборе. */
@Composable
fun GoalChip(text: String, currentGoal: String, onGoalChange: (String) -> Unit) {
    // An empty currentGoal never equals any of the three labels, so on a fresh install or after a
    // reset every chip is drawn inactive.
    val active = text == currentGoal
    val shape = RoundedCornerShape(13.dp)
    // The active chip gets a deeper shadow (6dp instead of 3dp), a light blue fill and a
    // Primary-tinted border; inactive chips share the card colours of the player card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = if (active) 6.dp else 3.dp,
                shape = shape,
                ambientColor = Color.Black.copy(alpha = 0.08f)
            )
            .clip(shape)
            .background(if (active) Color(0xFFEAF4FC) else Color(0xF2FFFFFF), RectangleShape)
            .border(1.dp, if (active) ClayColors.Primary.copy(alpha = 0.65f) else Color(0x1E2B3B36), shape)
            .clickable { onGoalChange(text) }
            .padding(horizontal = 13.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Радио-кружок выбора.
        Box(
            modifier = Modifier
                .size(17.dp)
                .clip(CircleShape)
                .background(if (active) ClayColors.Primary else Color.Transparent, RectangleShape)
                .border(1.5.dp, if (active) ClayColors.Primary else ClayColors.MutedText.copy(alpha = 0.5f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // When active, the 17dp ring is filled with Primary and a 7dp white dot is drawn at
            // its centre, forming a radio mark.
            if (active) {
                Box(modifier = Modifier.size(7.dp).clip(CircleShape).background(Color.White, RectangleShape))
            }
        }
        Text(
            text = text,
            color = if (active) ClayColors.Sienna else ClayColors.MainText,
            fontSize = 13.sp,
            fontWeight = if (active) FontWeight.SemiBold else FontWeight.Normal,
            fontFamily = TextSans,
            modifier = Modifier.padding(start = 10.dp)
        )
    }
}

/** Окно подтверждения сброса — клэй-карточка с двумя кнопками. */
@Composable
fun ResetDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Back presses and taps outside the card call onDismiss, the same action as the Cancel button.
    Dialog(onDismissRequest = onDismiss) {
        // widthIn applies first and allows 280–360dp, then size fixes the card at 296×296dp inside
        // that range. Text that does not fit scrolls inside the column.
        Box(
            modifier = Modifier
                .widthIn(min = 280.dp, max = 360.dp)
                .size(296.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(ClayColors.CardSolid, RectangleShape)
        ) {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "Сбросить прогресс?",
                    color = ClayColors.MainText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = DisplayFont
                )
                Text(
                    text = "Все диалоги, попытки, лайки и выбранная цель исчезнут. Это нельзя отменить.",
                    color = ClayColors.MutedText,
                    fontSize = 11.5.sp,
                    fontFamily = TextSans,
                    lineHeight = 13.5.sp,
                    modifier = Modifier.padding(vertical = 13.dp)
                )
                // Both buttons take weight(1f), so they split the row width equally whatever their
                // labels.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 13.dp, horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(12.dp)),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = ClayColors.FieldBorder,
                            contentColor = ClayColors.MainText
                        )
                    ) {
                        Text(
                            text = "Отмена",
                            color = ClayColors.MainText,
                            fontSize = 13.5.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = TextSans
                        )
                    }
                    // This button only calls onConfirm. The dialog closes because the caller
                    // lowers its flag, not because of anything done here.
                    Button(
                        onClick = onConfirm,
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(12.dp)),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFFF4B5C),
                            contentColor = Color.White
                        ),
                        border = BorderStroke(1.dp, Color(0xFFFFFFFF))
                    ) {
                        // No font family or size is set, so this label uses the Button's default
                        // text style, unlike the Cancel label.
                        Text(
                            text = "Сбросить",
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
}
