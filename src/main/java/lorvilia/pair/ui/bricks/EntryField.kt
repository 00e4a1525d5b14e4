/*
 * Draws a rounded, bordered one-line text input whose text the caller owns. It shows value and
 * reports edits through onValueChange, so the screen changes only when the caller passes the new
 * string back.
 */
package lorvilia.pair.ui.bricks

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.TextSans

/** A one-line clay text field with [hint] shown while it is empty; [secret] hides the text. */
@Composable
fun EntryField(value: String, onValueChange: (String) -> Unit, hint: String, secret: Boolean) {
    // Clip, background and border share one 12 dp shape. Padding comes last, so the hint and the
    // text sit inside the border.
    Box(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(ClayColors.Field)
            .border(1.dp, ClayColors.FieldBorder, RoundedCornerShape(12.dp)).padding(horizontal = 14.dp, vertical = 13.dp),
    ) {
        // The hint lies under the field in the same box, and any character, even a space, hides
        // it.
        if (value.isEmpty()) Text(hint, color = ClayColors.MutedText, fontSize = 14.sp, fontFamily = TextSans)
        // Setting secret masks only the drawn glyphs, and onValueChange still receives the real
        // text.
        BasicTextField(
            value, onValueChange, Modifier.fillMaxWidth(), singleLine = true,
            textStyle = TextStyle(color = ClayColors.MainText, fontSize = 14.sp, fontFamily = TextSans),
            cursorBrush = SolidColor(ClayColors.Primary),
            visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None,
        )
    }
}
