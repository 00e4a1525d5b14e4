package lorvilia.pair.ui.clay

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

// Boxed Compose values for the Java holders ClayColors and ClayMetrics, whose fields Kotlin code
// reads as Color, Dp and TextUnit.

fun clayColor(argb: Long): Any = Color(argb)

fun clayDp(value: Float): Any = Dp(value)

fun claySp(value: Double): Any = value.sp
