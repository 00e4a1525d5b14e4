package lorvilia.pair.ui.entry

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/** Фон экрана входа: несколько полупрозрачных сердец, золотых и коралловых, по краям. */
fun DrawScope.drawHearts() {
    val spots = listOf(
        Triple(0.12f, 0.10f, 22f), Triple(0.86f, 0.18f, 30f), Triple(0.08f, 0.58f, 26f),
        Triple(0.92f, 0.72f, 20f), Triple(0.30f, 0.92f, 18f), Triple(0.70f, 0.95f, 34f),
    )
    spots.forEachIndexed { i, (fx, fy, r) ->
        val s = r.dp.toPx()
        val x = fx * size.width
        val y = fy * size.height
        // Two cubic halves meet at the dip on top and at the point below.
        val heart = Path().apply {
            moveTo(x, y + s * 0.9f)
            cubicTo(x - s * 1.3f, y, x - s * 0.6f, y - s * 0.9f, x, y - s * 0.3f)
            cubicTo(x + s * 0.6f, y - s * 0.9f, x + s * 1.3f, y, x, y + s * 0.9f)
            close()
        }
        drawPath(heart, (if (i % 2 == 0) Color(0xFFE8B44A) else Color(0xFFF26B5B)).copy(alpha = 0.14f))
    }
}
