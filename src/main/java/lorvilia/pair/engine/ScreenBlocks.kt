package lorvilia.pair.engine

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import lorvilia.pair.post.PairDto
import lorvilia.pair.post.ReceiptDto
import lorvilia.pair.post.SlipDto
import lorvilia.pair.post.TableAnswerDto
import lorvilia.pair.post.ThreadDto
import lorvilia.pair.ui.circle.DateBudget
import lorvilia.pair.ui.circle.DateMood
import lorvilia.pair.ui.circle.IdeaTile
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.ClayMetrics

/**
 * One Function1 serves many lambdas, and classId picks the body; the argument must have the type
 * that body casts to, or the call throws ClassCastException. Any id not listed falls through to
 * the last branch, which expects a DrawScope.
 */
@Suppress("UNCHECKED_CAST")
class ScreenBlocks(val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (classId) {
        0 -> with(arg as DrawScope) {
            val w = size.width
            val h = size.height
            // The band is a fixed 84 dp tall, measured up from the bottom edge.
            val bottom = h - 84.dp.toPx()
            val sky = Color(0x1412333A)
            val ridge = Color(0x2EE8B44A)
            drawRect(sky, size = androidx.compose.ui.geometry.Size(w, 84.dp.toPx()), topLeft = androidx.compose.ui.geometry.Offset(0f, bottom))
            // Thin line along the top of the band
            drawLine(ridge, androidx.compose.ui.geometry.Offset(0f, bottom), androidx.compose.ui.geometry.Offset(w, bottom), strokeWidth = 2.dp.toPx())
            // Small ovals resting on the line
            val bumpColor = Color(0x24F26B5B)
            val bumps = listOf(0.12f to 13f, 0.20f to 9f, 0.52f to 16f, 0.62f to 10f, 0.86f to 12f)
            bumps.forEach { (fx, r) ->
                val px = fx * w
                val rr = r.dp.toPx()
                // Each oval's bottom edge touches the line: the top sits 1.5 radii above it with
                // height 1.5 radii, centred on px. At r = 13 dp the oval is 26 dp wide and 19.5 dp
                // tall.
                drawOval(bumpColor, topLeft = androidx.compose.ui.geometry.Offset(px - rr, bottom - rr * 1.5f), size = androidx.compose.ui.geometry.Size(rr * 2f, rr * 1.5f))
            }
        }
        1 -> with(arg as DrawScope) {
            val w = size.width
            val h = size.height
            val candle = Color(0xFF0A5A62)
            val flame = Color(0x8C0A5A62)
            val baseLine = h * 0.80f
            // Two bars under the shape
            drawLine(candle, androidx.compose.ui.geometry.Offset(w * 0.3f, baseLine), androidx.compose.ui.geometry.Offset(w * 0.7f, baseLine),
            strokeWidth = w * 0.055f * 1.2f, cap = androidx.compose.ui.graphics.StrokeCap.Round)
            val baseLine2 = h * 0.90f
            drawLine(candle, androidx.compose.ui.geometry.Offset(w * 0.4f, baseLine2), androidx.compose.ui.geometry.Offset(w * 0.6f, baseLine2),
            strokeWidth = w * 0.055f, cap = androidx.compose.ui.graphics.StrokeCap.Round)
            // Diamond outline with facet lines
            val spire = Color(0x3DF26B5B)
            val spirePath = androidx.compose.ui.graphics.Path().apply {
            // The outline runs apex (0.5, 0.1), right (0.78, 0.36), tip (0.5, 0.8) and left (0.22,
            // 0.36), all as fractions of width and height.
            moveTo(w * 0.5f, h * 0.1f); addPath(androidx.compose.ui.graphics.Path().apply { close() })
            lineTo(w * 0.78f, h * 0.36f); lineTo(w * 0.5f, h * 1.0f*0.8f); lineTo(w * 0.22f, h * 0.36f); close()
        }
            drawPath(spirePath, spire)
            drawPath(spirePath, candle, style = Stroke(width = w * 0.055f, cap = androidx.compose.ui.graphics.StrokeCap.Round))
            // Stroke widths scale with width, so the icon keeps its look at any size.
            drawLine(candle, androidx.compose.ui.geometry.Offset(w * 0.22f, h * 0.36f), androidx.compose.ui.geometry.Offset(w * 0.78f, h * 0.36f), strokeWidth = w * 0.055f * 0.7f, cap = androidx.compose.ui.graphics.StrokeCap.Round)
            drawLine(candle, androidx.compose.ui.geometry.Offset(w * 0.36f, h * 0.36f), androidx.compose.ui.geometry.Offset(w * 0.5f, h * 1.0f*0.8f), strokeWidth = w * 0.055f * 0.5f, cap = androidx.compose.ui.graphics.StrokeCap.Round)
            drawLine(candle, androidx.compose.ui.geometry.Offset(w * 0.64f, h * 0.36f), androidx.compose.ui.geometry.Offset(w * 0.5f, h * 1.0f*0.8f), strokeWidth = w * 0.055f * 0.5f, cap = androidx.compose.ui.graphics.StrokeCap.Round)
            // Diagonal stroke across the whole drawing
            drawLine(flame, androidx.compose.ui.geometry.Offset(w * 0.1f, h * 0.9f), androidx.compose.ui.geometry.Offset(w * 0.9f, h * 0.1f), strokeWidth = w * 0.045f, cap = androidx.compose.ui.graphics.StrokeCap.Round)
        }
        2 -> {
            val thread = arg as ThreadDto
            thread.partnerId
        }
        3 -> {
            val budget = arg as DateBudget
            budget.label
        }
        4 -> {
            val mood = arg as DateMood
            mood.label
        }
        5 -> {
            arg as AnimatedContentTransitionScope<*>
            slideInVertically(tween(90), ScreenBlocks(6) as (Int) -> Int) + fadeIn(tween(80)) togetherWith fadeOut(tween(60))
        }
        // Receives the full content height in pixels; integer division truncates, so 300 gives 100
        // and the content enters from below.
        6 -> {
            (arg as Int) / 3
        }
        7 -> {
            arg as AnimatedContentTransitionScope<*>
            slideInVertically(tween(300), ScreenBlocks(8) as (Int) -> Int) + fadeIn(tween(260)) togetherWith
                slideOutVertically(tween(220), ScreenBlocks(9) as (Int) -> Int) + fadeOut(tween(180))
        }
        8 -> {
            (arg as Int) / 4
        }
        9 -> {
            -(arg as Int) / 5
        }
        10 -> {
            arg as AnimatedContentTransitionScope<*>
            slideInVertically(tween(300), ScreenBlocks(11) as (Int) -> Int) + fadeIn(tween(280)) togetherWith fadeOut(tween(180))
        }
        11 -> {
            (arg as Int) / 6
        }
        12 -> {
            val a = arg as TableAnswerDto
            a.userId
        }
        13 -> {
            val idea = arg as IdeaTile
            idea.id
        }
        14 -> {
            (arg as KeyframesSpec.KeyframesSpecConfig<Float>).apply {
                // The value starts and ends at 0 over 2000 ms, dipping to -10 at 800 ms and easing
                // back through -5, so a repeated run has no jump at the seam.
                durationMillis = 2000
                0f at 0
                -10f at 800
                -5f at 1200
                0f at 2000
            }
            // The keyframes builder expects Unit, so the config object is not returned.
            Unit
        }
        15 -> with(arg as DrawScope) {
            val w = size.width
            val h = size.height
            // Aurora ribbons
            val ribbon = Color(0xFF3E8A6E)
            for (i in 0 until 2) {
            val band = h * (0.08f + i * 0.34f)
            val bandAlpha = if (i == 0) 0.10f else 0.06f
            drawLine(
            ribbon.copy(alpha = bandAlpha),
            androidx.compose.ui.geometry.Offset(-w * 0.1f, band),
            androidx.compose.ui.geometry.Offset(w * 1.1f, band - (h * 0.22f)),
            strokeWidth = (if (i == 0) 64f else 96f).dp.toPx() * 0.35f,
            cap = androidx.compose.ui.graphics.StrokeCap.Round,
        )
        }
            // Stars
            val starBright = Color(0xFFE8B44A)
            val stars = listOf(0.12f to 0.16f, 0.82f to 0.10f, 0.90f to 0.62f, 0.07f to 0.58f, 0.22f to 0.88f, 0.68f to 0.92f, 0.50f to 0.06f, 0.95f to 0.3f)
            stars.forEachIndexed { idx, (fx, fy) ->
            val px = fx * w
            val py = fy * h
            // Indices 0, 3 and 6 are the brighter stars.
            val alpha = if (idx % 3 == 0) 0.30f else 0.16f
            drawCircle(starBright.copy(alpha = alpha), radius = 1.6f.dp.toPx(), center = androidx.compose.ui.geometry.Offset(px, py))
        }
        }
        16 -> {
            val m = arg as MatchResult
            // Group 1 must exist in the pattern, or groupValues[1] throws. A numeric group becomes
            // a character by its code, so "65" gives "A"; anything non-numeric keeps the whole
            // matched text.
            val g = m.groupValues[1].toIntOrNull()
            if (g != null) g.toChar().toString() else m.value
        }
        17 -> {
            (arg as Int) / 3
        }
        18 -> {
            arg as Int
        }
        19 -> {
            arg as Int
            // Fixed slide-in offset regardless of the content height
            14
        }
        20 -> with(arg as ContentDrawScope) {
            // Content is drawn first so the brackets sit on top of it.
            drawContent()
            val arm = 14.dp.toPx()
            val pad = 10.dp.toPx()
            val stroke = 2.5.dp.toPx()
            // Four corner brackets.
            val cc = ClayColors.Primary.copy(alpha = 0.75f)
            val w = size.width
            val h = size.height
            // sx and sy point each arm inward from its corner; both arms are arm long and start at
            // the corner point.
            fun corner(cx: Float, cy: Float, sx: Float, sy: Float) { val x1= cx + sx * arm; val y1 = cy + sy * arm ; drawLine(cc, androidx.compose.ui.geometry.Offset(cx, cy), androidx.compose.ui.geometry.Offset(cx, y1), strokeWidth = stroke, cap = androidx.compose.ui.graphics.StrokeCap.Round)
                drawLine(cc, androidx.compose.ui.geometry.Offset(cx, cy), androidx.compose.ui.geometry.Offset(x1, cy), strokeWidth = stroke, cap = androidx.compose.ui.graphics.StrokeCap.Round)
                 }
            corner(pad, pad, 1f, 1f)
            corner(w - pad, pad, -1f, 1f)
            corner(pad, h - pad, 1f, -1f)
            corner(w - pad, h - pad, -1f, -1f)
        }
        21 -> {
            arg as AnimatedContentTransitionScope<*>
            slideInVertically(tween(180), ScreenBlocks(22) as (Int) -> Int) + fadeIn(tween(180)) togetherWith fadeOut(tween(120))
        }
        22 -> {
            -(arg as Int) / 2
        }
        23 -> {
            arg as AnimatedContentTransitionScope<*>
            fadeIn(tween(260)) + slideInVertically(tween(300), ScreenBlocks(19) as (Int) -> Int) togetherWith fadeOut(tween(180))
        }
        24 -> {
            arg as AnimatedContentTransitionScope<*>
            slideInVertically(tween(360), ScreenBlocks(17) as (Int) -> Int) + fadeIn(tween(360)) togetherWith
                slideOutVertically(tween(300), ScreenBlocks(18) as (Int) -> Int) + fadeOut(tween(240))
        }
        25 -> {
            val p = arg as PairDto
            p.id
        }
        26 -> {
            val s = arg as SlipDto
            s.id
        }
        27 -> with(arg as DrawScope) {
            val g = size
            val brush = Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.48f), Color.White.copy(alpha = 0f)), startY = 0f, endY = g.height * 0.52f)
            // A radius of half the smaller side gives fully rounded ends.
            val l = CornerRadius(g.minDimension / 2f, g.minDimension / 2f)
            drawRoundRect(brush, size = g.copy(height = g.height * 0.52f), cornerRadius = l)
            // Base shadow fade
            val baseB = Brush.verticalGradient(listOf(Color.Transparent, Color(0x2E12333A)), startY = g.height * 0.58f, endY = g.height)
            val baseL = CornerRadius(g.minDimension / 2f, g.minDimension / 2f)
            // The shadow starts at 58% and is 42% tall, so it ends exactly at the bottom edge.
            drawRoundRect(baseB, topLeft = androidx.compose.ui.geometry.Offset(0f, g.height * 0.58f), size = g.copy(height = g.height * 0.42f), cornerRadius = baseL)
            // Small gold glimmer
            val glim = g.minDimension * 0.5f - 3.dp.toPx()
            for (i in 0..3) {
            // Four 36° arcs sit every 90°; starting at -18° centres the first arc on 0°.
            val start = -18f + i * 90f
            drawArc(ClayColors.SunGold.copy(alpha = 0.92f), startAngle = start, sweepAngle = 36f, useCenter = false,
            topLeft = androidx.compose.ui.geometry.Offset(g.width * 0.5f - glim, g.height * 0.5f - glim),
            size = androidx.compose.ui.geometry.Size(glim * 2f, glim * 2f), style = androidx.compose.ui.graphics.drawscope.Stroke(width = 3.4f.dp.toPx()))
        }
        }
        28 -> {
            val r = arg as ReceiptDto
            r.id
        }
        else -> with(arg as DrawScope) {
            val g = size
            val brush = Brush.verticalGradient(listOf(ClayColors.HighlightStroke, Color.Transparent), startY = 0f, endY = g.height * 0.5f)
            // The highlight covers only the top half, with corners 4 dp rounder than a chip.
            val r = (ClayMetrics.ChipRadius + 4.dp).toPx()
            drawRoundRect(brush, size = g.copy(height = g.height * 0.5f), cornerRadius = androidx.compose.ui.geometry.CornerRadius(r, r))
        }
    }
}
