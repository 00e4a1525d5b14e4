/*
 * Packs many unrelated one-argument callbacks behind a single function type, with classId choosing
 * the body on each call. Drawing ids paint gloss, shading, gold rim arcs or corner brackets, and
 * transition ids build ContentTransform values for tab and overlay switches. The remaining ids
 * turn an Int, Long, String or DTO into a derived value. Because value is cast per branch, the
 * wrong type for an id throws ClassCastException.
 */
package lorvilia.pair.ui.yard

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.post.ThreadDto
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.ClayMetrics
import lorvilia.pair.ui.plaza.PairTab
import lorvilia.pair.ui.plaza.chatMessageCorner
import lorvilia.pair.ui.plaza.talkGifs

/** Single-argument callbacks (draw blocks, transition specs, offset and key selectors). */
class YardKitSyntheticLambda4(val classId: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Any id outside 0–22 falls to else, which draws the same highlight as id 5.
        return when (classId) {
            0 -> {
                val scope = value as DrawScope
                with(scope) {
                    // Gloss covers only the top half, fading from 40% white to clear, and a corner
                    // radius of half the shorter side rounds the ends fully.
                    val gloss = Brush.verticalGradient(
                        listOf(Color.White.copy(alpha = 0.4f), Color.White.copy(alpha = 0f)),
                        startY = 0f,
                        endY = size.height * 0.5f,
                    )
                    val glossRadius = size.minDimension / 2f
                    drawRoundRect(
                        brush = gloss,
                        size = Size(size.width, size.height * 0.5f),
                        cornerRadius = CornerRadius(glossRadius, glossRadius),
                    )
                    // Shade is the bottom 40% band, starting at 60% of the height and darkening
                    // from transparent toward the lower edge.
                    val shade = Brush.verticalGradient(
                        listOf(Color.Transparent, Color(0x2E12333A)),
                        startY = size.height * 0.6f,
                        endY = size.height,
                    )
                    val shadeRadius = size.minDimension / 2f
                    drawRoundRect(
                        brush = shade,
                        topLeft = Offset(0f, size.height * 0.6f),
                        size = Size(size.width, size.height * 0.4f),
                        cornerRadius = CornerRadius(shadeRadius, shadeRadius),
                    )
                    // Four short gold arcs around the rim, one per quadrant.
                    val ringRadius = size.minDimension * 0.5f - 3.dp.toPx()
                    // Each arc starts at i*90−18° and sweeps 36°, so the arcs are centered on 0°,
                    // 90°, 180° and 270°, which Compose places at right, bottom, left and top. For
                    // 100×80 px at density 1, ringRadius is 37 and the arc box is 74×74 at (13,
                    // 3).
                    for (i in 0 until 4) {
                        val ringSize = ringRadius * 2f
                        drawArc(
                            color = ClayColors.SunGold.copy(alpha = 0.92f),
                            startAngle = i * 90f + -18f,
                            sweepAngle = 36f,
                            useCenter = false,
                            topLeft = Offset(size.width * 0.5f - ringRadius, size.height * 0.5f - ringRadius),
                            size = Size(ringSize, ringSize),
                            style = Stroke(width = 3.dp.toPx()),
                        )
                    }
                }
                Unit
            }
            1 -> {
                val scope = value as DrawScope
                with(scope) {
                    // Same quadrant arcs as id 0 but with no gloss or shade, a radius of 34% of
                    // the shorter side, full-opacity gold and a 2.6dp stroke.
                    val ringRadius = size.minDimension * 0.34f
                    for (i in 0 until 4) {
                        val ringSize = 2f * ringRadius
                        drawArc(
                            color = ClayColors.SunGold,
                            startAngle = i * 90f + -18f,
                            sweepAngle = 36f,
                            useCenter = false,
                            topLeft = Offset(size.width * 0.5f - ringRadius, size.height * 0.5f - ringRadius),
                            size = Size(ringSize, ringSize),
                            style = Stroke(width = 2.6.dp.toPx()),
                        )
                    }
                }
                Unit
            }
            2 -> {
                val scope = value as ContentDrawScope
                with(scope) {
                    // Content is drawn first so the brackets land on top of it.
                    drawContent()
                    val length = 5.dp.toPx()
                    val stroke = 2.dp.toPx()
                    val inset = 4.dp.toPx()
                    val color = Color(0xFF0A5A62)
                    val width = size.width
                    val height = size.height
                    // Corner brackets: top-left, top-right, bottom-left, bottom-right.
                    chatMessageCorner(scope, color, length, stroke, inset, inset, 1f, 1f)
                    // Right and bottom positions are measured back from the size by the same 4dp
                    // inset. Each sign pair is positive on the left or top side and negative on
                    // the right or bottom side.
                    val right = width - inset
                    chatMessageCorner(scope, color, length, stroke, right, inset, -1f, 1f)
                    val bottom = height - inset
                    chatMessageCorner(scope, color, length, stroke, inset, bottom, 1f, -1f)
                    chatMessageCorner(scope, color, length, stroke, right, bottom, -1f, -1f)
                }
                Unit
            }
            3 -> {
                val scope = value as GraphicsLayerScope
                // shadowElevation is in pixels, so this shadow does not scale with screen density.
                scope.shadowElevation = 7f
                Unit
            }
            4 -> {
                val scope = value as AnimatedContentTransitionScope<PairTab>
                // Equal ordinals count as forward, so a transition between the same tab uses the
                // forward direction.
                val forward = scope.targetState.ordinal >= scope.initialState.ordinal
                // Each fade ends before its slide: enter slides for 330ms with FastOutSlowIn and
                // fades for 260ms, while exit slides for 280ms and fades for 220ms. Offsets come
                // from YardShellSyntheticLambda10 with selectors 1 and 2.
                val enter = slideInHorizontally(
                    tween(330, easing = FastOutSlowInEasing),
                    YardShellSyntheticLambda10(forward, 1),
                ) + fadeIn(tween(260))
                val exit = slideOutHorizontally(
                    tween(280),
                    YardShellSyntheticLambda10(forward, 2),
                ) + fadeOut(tween(220))
                ContentTransform(enter, exit)
            }
            5 -> {
                val scope = value as DrawScope
                with(scope) {
                    // The highlight fades from the highlight color to clear over the upper 42% and
                    // is rounded with the dock pill radius.
                    val highlight = Brush.verticalGradient(
                        listOf(ClayColors.HighlightStroke, Color.Transparent),
                        startY = 0f,
                        endY = size.height * 0.42f,
                    )
                    val radius = ClayMetrics.DockPillRadius.toPx()
                    drawRoundRect(
                        brush = highlight,
                        size = Size(size.width, size.height * 0.42f),
                        cornerRadius = CornerRadius(radius, radius),
                    )
                }
                Unit
            }
            // Negates the input and subtracts 50, so 400 gives -450.
            6 -> -(value as Int) - 50
            // Ids 7–10 are the same integer division by 3, truncating toward zero: 400 gives 133
            // and -400 gives -133.
            7 -> (value as Int) / 3
            8 -> (value as Int) / 3
            9 -> (value as Int) / 3
            10 -> (value as Int) / 3
            // Like id 6 with a margin of 60: 400 gives -460.
            11 -> -(value as Int) - 60
            12 -> {
                // talkGifs is evaluated and discarded, and the result is always 30.
                talkGifs
                30
            }
            // Id 13 returns the profile's id, and id 14 returns the thread's partnerId.
            13 -> (value as SilhouetteDto).id
            14 -> (value as ThreadDto).partnerId
            15 -> {
                // Only checks that value is a Long, throwing otherwise, and returns Unit.
                value as Long
                Unit
            }
            16 -> {
                val scope = value as DrawScope
                with(scope) {
                    // Draws a white sheen with a radius of 46% of the shorter side, centered at
                    // 34% of the height; on 100×100 px that is radius 46 at (50, 34).
                    drawCircle(
                        brush = Brush.verticalGradient(
                            listOf(Color.White.copy(alpha = 0.55f), Color.White.copy(alpha = 0f)),
                        ),
                        radius = size.minDimension * 0.46f,
                        center = Offset(size.width * 0.5f, size.height * 0.34f),
                    )
                }
                Unit
            }
            17 -> {
                // Enter fades in over 420ms while scaling up from 96.5%, and exit fades out over
                // 330ms while shrinking to 94%.
                val enter = fadeIn(tween(420)) + scaleIn(tween(420), initialScale = 0.965f)
                val exit = fadeOut(tween(330)) + scaleOut(tween(330), targetScale = 0.94f)
                ContentTransform(enter, exit)
            }
            // Returns the Long unchanged.
            18 -> value as Long
            // Returns a quarter of the input, truncated, so 200 gives 50; id 20 uses this as its
            // initial vertical offset.
            19 -> (value as Int) / 4
            20 -> {
                // Content enters from a quarter of its height below, since positive offsets point
                // down. A 200px child starts 50px lower, slides up over 260ms and fades in over
                // 240ms. Exit is only a 120ms fade.
                val enter = slideInVertically(
                    tween(260),
                    YardKitSyntheticLambda4(19) as (Int) -> Int,
                ) + fadeIn(tween(240))
                val exit = fadeOut(tween(120))
                ContentTransform(enter, exit)
            }
            // Removes leading and trailing whitespace from the string.
            21 -> (value as String).trim()
            22 -> {
                val scope = value as AnimatedContentTransitionScope<YardTab>
                // Uses the same direction rule as id 4, but for YardTab. The enter slide keeps the
                // default easing, and its offsets come from selectors 0 and 3.
                val forward = scope.targetState.ordinal >= scope.initialState.ordinal
                val enter = slideInHorizontally(
                    tween(330),
                    YardShellSyntheticLambda10(forward, 0),
                ) + fadeIn(tween(260))
                val exit = slideOutHorizontally(
                    tween(280),
                    YardShellSyntheticLambda10(forward, 3),
                ) + fadeOut(tween(220))
                ContentTransform(enter, exit)
            }
            else -> {
                // Draws the same highlight as id 5. Every id without its own branch lands here, so
                // the value must be a DrawScope.
                val scope = value as DrawScope
                with(scope) {
                    val highlight = Brush.verticalGradient(
                        listOf(ClayColors.HighlightStroke, Color.Transparent),
                        startY = 0f,
                        endY = size.height * 0.42f,
                    )
                    val radius = ClayMetrics.DockPillRadius.toPx()
                    drawRoundRect(
                        brush = highlight,
                        size = Size(size.width, size.height * 0.42f),
                        cornerRadius = CornerRadius(radius, radius),
                    )
                }
                Unit
            }
        }
    }
}
