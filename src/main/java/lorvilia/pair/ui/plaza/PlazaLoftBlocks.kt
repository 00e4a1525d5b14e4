/*
 * Acts as one (Any?) -> Any? function whose behaviour is chosen by classId. It can pass a String
 * to a captured callback, register a dispose hook that releases a captured MediaPlayer, run a
 * captured action, draw an animated burst driven by a captured Animatable, or draw a figure in a
 * LoftWoman's colors. Each branch casts the argument and the captured value to the types it
 * expects, so a wrong classId pairing fails with ClassCastException only when invoked. The burst
 * branch reads the animation value on every call, so each draw shows the current stage.
 */
package lorvilia.pair.ui.plaza

import android.media.MediaPlayer
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp
import lorvilia.pair.ui.yard.LoftWoman
import kotlin.math.cos
import kotlin.math.sin
import kotlin.ranges.coerceIn

// Several single-argument lambdas merged into one class; classId selects the body.
class PlazaLoftBlocks(@JvmField val classId: Int, @JvmField val captured: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(err: Any?): Any? {
        return when (classId) {
            // The callback's result is dropped, and this branch always returns Unit.
            1 -> {
                val s = err as String
                (captured as (String) -> Any?).invoke(s)
                Unit
            }

            // Returns the result of onDispose, so this branch suits a DisposableEffect body. A
            // null player is skipped on dispose.
            2 -> {
                (err as DisposableEffectScope).onDispose { (captured as MediaPlayer?)?.release() }
            }

            // The Boolean is only checked by the cast, and its value is ignored.
            3 -> {
                err as Boolean
                (captured as () -> Any?).invoke()
                Unit
            }

            4 -> {
                val scope = err as DrawScope
                // Every stage threshold below is a fraction of progress f in 0..1.
                val f: Float = ((captured as Animatable<*, *>).value as Number).toFloat()
                val cx: Float = scope.size.width * 0.5F
                val cy: Float = scope.size.height * 0.52F
                val gold: Color = Color(4294077275L)
                val pink: Color = Color(4291906622L)
                val ice: Color = Color(4293440586L)
                val violet: Color = Color(4279139462L)
                val rose: Color = Color(4293587699L)
                val deep: Color = Color(4285409088L)
                // The glow ramps up over f 0..0.12, holds, then fades out after 0.55. For example,
                // f=0.06 and f=0.775 both give 0.5, and the fill alpha tops out at 0.3.
                val bloom: Float = if (f < 0.12F) f / 0.12F else if (f < 0.55F) 1.0F else (1.0F - f) / 0.45F
                val fillAl: Float = (bloom * 0.3F).coerceIn(0.0F, 1.0F)
                scope.drawCircle(
                    Brush.radialGradient(listOf(gold.copy(alpha = fillAl), Color.Transparent)),
                    scope.size.minDimension * 0.36F,
                    Offset(cx, cy)
                )
                val shGo: Float = (f / 0.34F).coerceIn(0.0F, 1.0F)
                // The shard grows fully by f=0.34. Because (1-f)/0.1 is clamped, cut stays 1 until
                // f=0.9 and reaches 0 at f=1; f=0.95 gives 0.5.
                val cut: Float = if (shGo <= 0.0F) 0.0F else if (f < 0.28F) 1.0F else ((1.0F - f) / 0.1F).coerceIn(0.0F, 1.0F)
                if (shGo > 0.0F && cut > 0.0F) {
                    val shard: Float = scope.size.minDimension * 0.055F * shGo
                    val arm: Float = (0.35F * shGo + 0.75F) * (scope.size.minDimension * 0.085F)
                    // The spread opens from 0 at f=0.26 to 1 at 0.38. ta goes with opposite signs
                    // into the two facetPath calls.
                    val sp: Float = ((f - 0.26F) / 0.12F).coerceIn(0.0F, 1.0F)
                    val ta: Float = sp * arm * 0.18F
                    val top: Float = cy - shard
                    scope.drawPath(
                        facetPath(shGo, arm, cx, cy, shard, -ta, false),
                        Brush.verticalGradient(
                            listOf(rose.copy(alpha = cut * 0.85F), gold.copy(alpha = cut), pink.copy(alpha = cut)),
                            top - arm,
                            top + arm
                        )
                    )
                    scope.drawPath(
                        facetPath(shGo, arm, cx, cy, shard, ta, true),
                        Brush.verticalGradient(
                            listOf(gold.copy(alpha = cut), pink.copy(alpha = cut), deep.copy(alpha = cut)),
                            top - arm,
                            top + arm
                        )
                    )
                    val sheen: Color = Color.White.copy(alpha = cut * 0.7F)
                    scope.drawCircle(
                        Brush.radialGradient(listOf(sheen, Color.Transparent)),
                        arm * 0.34F,
                        Offset(cx - arm * 0.22F, top - arm * 0.4F)
                    )
                }
                // The ring expands over f 0.22..0.62. Its radius grows from 6% to 50% of
                // minDimension while its alpha falls from 0.55 and its stroke narrows from 4dp to
                // 1.2dp. It is skipped at the ends, where it would be tiny or invisible.
                val ring: Float = ((f - 0.22F) / 0.4F).coerceIn(0.0F, 1.0F)
                if (ring in 0.01F..0.99F) {
                    scope.drawCircle(
                        ice.copy(alpha = (1.0F - ring) * 0.55F),
                        scope.size.minDimension * (0.44F * ring + 0.06F),
                        Offset(cx, cy),
                        style = Stroke((1.0F - ring * 0.7F) * with(scope) { 4.dp.toPx() })
                    )
                }
                if (f >= 0.18F) {
                    val ball: Float = scope.size.maxDimension * 0.95F
                    val fall: Float = 0.06F * scope.size.minDimension
                    for (stripe in 0 until 46) {
                        val idx: Float = stripe.toFloat()
                        val seed: Float = 12.9898F * idx
                        // Per-spark pseudo-random values in 0..1
                        val h0: Float = sin(seed) * 0.5F + 0.5F
                        val hSpd: Float = cos(1.37F * seed) * 0.5F + 0.5F
                        val hMass: Float = sin(seed * 0.71F + 4.7F) * 0.5F + 0.5F
                        // Even sparks start at f=0.18 and odd ones at 0.3. p remaps f from t0..1
                        // onto 0..1, so an odd spark at f=0.65 has p=0.5.
                        val big: Boolean = (stripe % 2) == 0
                        val t0: Float = if (big) 0.18F else 0.3F
                        val p: Float = ((f - t0) / (1.0F - t0)).coerceIn(0.0F, 1.0F)
                        if (p <= 0.0F) {
                            continue
                        }
                        // The angle in degrees is converted to radians. 9.3 degrees per index
                        // times 45 passes a full turn, so the sparks wrap around the centre.
                        val ang: Double = ((h0 * 22.0F + 9.3F * idx) * 0.017453292F).toDouble()
                        val dx: Float = cos(ang).toFloat()
                        val dy: Float = sin(ang).toFloat()
                        // A big spark travels twice as far as a small one, scaled by a factor from
                        // 0.55 to 1.4.
                        val speed: Float = (hSpd * 0.85F + 0.55F) * ((if (big) 0.64F else 0.32F) * ball)
                        val sx: Float = cx + dx * speed * p
                        // Outward travel is linear in p, and the p² term adds a downward drift,
                        // since y grows downward.
                        val sy: Float = cy + dy * speed * p + p * p * fall
                        // The tail end lags p by 0.3 to 0.48. The tail is drawn only once that
                        // lagging point passes 0.04.
                        val gravTail: Float = p - (0.3F + 0.18F * hMass)
                        var dotR: Float = scope.size.minDimension * ((if (big) 0.013F else 0.009F) + (stripe % 4) * 0.003F + hMass * 0.004F) * (1.0F - p * 0.28F)
                        // Brightness rises over p 0..0.1, holds at 0.97, then falls from 1 at
                        // p=0.58 to 0 at p=1.
                        val fadeIn: Float = if (p < 0.1F) p / 0.1F else if (p < 0.58F) 0.97F else (1.0F - p) / 0.42F
                        val hot: Float = fadeIn.coerceIn(0.0F, 1.0F)
                        val baseGlow: Color = when (stripe % 4) {
                            0 -> gold
                            1 -> ice
                            2 -> violet
                            else -> rose
                        }
                        // u reaches only 0.6 at p=1, so the colour never fully becomes the deep
                        // tone.
                        val u: Float = (p * p * 0.6F).coerceIn(0.0F, 1.0F)
                        // Blend toward the deep tone in Oklab space
                        val pLerp: Color = lerp(baseGlow, deep, u)
                        if (gravTail > 0.04F) {
                            scope.drawLine(
                                Brush.linearGradient(listOf(pLerp.copy(alpha = hot * 0.1F), pLerp.copy(alpha = hot * 0.85F))),
                                Offset(cx + dx * speed * gravTail, cy + dy * speed * gravTail + gravTail * gravTail * fall),
                                Offset(sx, sy),
                                dotR * 1.4F,
                                StrokeCap.Round
                            )
                        }
                        // Rotation in radians covers 260 degrees over a spark's life, plus a
                        // 37-degree offset per index.
                        val spin: Float = (p * 260.0F + idx * 37.0F) * 0.017453292F
                        // The tail above used the smaller radius, so only the triangle is
                        // enlarged.
                        dotR *= 1.25F
                        val tri: Path = Path()
                        var a: Double = spin.toDouble()
                        tri.moveTo(sx + dotR * cos(a).toFloat(), sy + dotR * sin(a).toFloat())
                        // These offsets place the three vertices about 120 degrees apart.
                        a = (spin + 2.094F).toDouble()
                        tri.lineTo(sx + dotR * cos(a).toFloat(), sy + dotR * sin(a).toFloat())
                        a = (spin + 4.189F).toDouble()
                        tri.lineTo(sx + dotR * cos(a).toFloat(), sy + dotR * sin(a).toFloat())
                        tri.close()
                        scope.drawPath(tri, pLerp.copy(alpha = hot))
                    }
                }
                Unit
            }

            0 -> {
                // coil's own journal-error handler: coil keeps it inside its library, nothing here starts it.
                Unit
            }

            else -> {
                // This branch serves every classId other than 0 to 4. Each shape paints over the
                // earlier ones, so the call order decides what overlaps what.
                val scope = err as DrawScope
                val w: Float = scope.size.width
                val h: Float = scope.size.height
                val woman = captured as LoftWoman
                scope.drawArc(woman.dress, 0.0F, 180.0F, true, Offset(w * 0.16F, h * 0.6F), Size(w * 0.68F, h * 0.8F))
                scope.drawRect(woman.skin.copy(alpha = 0.9F), Offset(w * 0.46F, h * 0.48F), Size(w * 0.08F, h * 0.16F))
                scope.drawCircle(woman.skin, w * 0.205F, Offset(w * 0.5F, h * 0.42F))
                scope.drawRoundRect(woman.hair, Offset(w * 0.28F, h * 0.4F), Size(w * 0.44F, h * 0.3F), CornerRadius(w * 0.1F, w * 0.1F))
                // Angles run clockwise from three o'clock, so 180..360 is the oval's upper half.
                // The oval's centre, 0.425h, sits near the head's 0.42h.
                scope.drawArc(woman.hair, 180.0F, 180.0F, true, Offset(w * 0.285F, h * 0.175F), Size(w * 0.43F, h * 0.5F))
                Unit
            }
        }
    }
}
