/*
 * Draws the yard map in two passes on each invocation. The first pass runs inside a
 * translate-and-scale transform and draws the apartment, each woman and the player figure in grid
 * units. The second pass runs in unscaled screen pixels and draws room labels, name pills and talk
 * badges, so text keeps its natural size. Positions for that second pass come from `mp`, which
 * repeats the same scale and offset as the transform. Every state object is read inside the draw
 * call, so a change to any of them triggers a redraw.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText

private class LoftMapCanvasLambda(
    private val measurer: TextMeasurer,
    private val roomStyle: TextStyle,
    private val women: List<LoftWoman>,
    private val talks: Map<Int, LoftTalkRecord>,
    private val nameStyle: TextStyle,
    private val checkStyle: TextStyle,
    private val progress: MutableFloatState,
    private val spotState: MutableState<Offset>,
    private val figureX: MutableFloatState,
    private val figureY: MutableFloatState,
    private val pointer: State<Offset?>,
    private val selectedId: MutableState<Int?>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // The map is laid out on a 100 x 152 grid, scaled to fit and centred.
        val sc = minOf(scope.size.width / 100f, scope.size.height / 152f)
        // Leftover space is split evenly on both sides. For example, a 300 x 304 canvas gives sc =
        // min(3, 2) = 2, so ox = (300 - 200) / 2 = 50 and oy = 0.
        val ox = (scope.size.width - 100f * sc) / 2f
        val oy = (scope.size.height - 152f * sc) / 2f
        // Converts a grid point into screen pixels by hand, matching the transform below. Labels
        // need this because they are drawn outside the transform.
        fun mp(pt: Offset) = Offset(ox + pt.x * sc, oy + pt.y * sc)
        scope.withTransform({
            translate(ox, oy)
            scale(sc, sc, pivot = Offset.Zero)
        }) {
            drawApartment(scope)
            women.forEach { w -> drawWoman(scope, w, progress.floatValue, talks[w.id]) }
            val spot = spotState.value
            // The boolean passed after the two coordinates is whether a pointer position is
            // currently present.
            drawFigure(scope, spot, Color(0xFF3E5C6B), Color(0xFF4A3B32), Color(0xFFE8C39E), figureX.floatValue, figureY.floatValue, pointer.value != null, 1f, false)
        }
        // Nhãn phòng (trên nền, ngoài scale để giữ to)
        LoftRooms.forEach { room ->
            val tl = mp(Offset(room.left, room.top))
            scope.drawText(measurer.measure(room.name.uppercase(), roomStyle), topLeft = Offset(tl.x + 4f, tl.y + 3f))
        }
        // Nhãn tên + Nút qua ải
        women.forEach { w ->
            val rec = talks[w.id]
            val c = mp(Offset(w.spot.x, w.spot.y + 4.4f)) // Kéo mạnh nhãn tên xuống hẳn dưới
            val nr = measurer.measure(w.name, nameStyle)
            // The pill is 14 px wider and 7 px taller than the measured name. Its corner radius is
            // half its height, which gives round capsule ends.
            val pw = nr.size.width.toFloat() + 14f
            val ph = nr.size.height.toFloat() + 7f
            val isSel = selectedId.value == w.id
            scope.drawRoundRect(
                if (isSel) Color(0xFF0E7C86) else Color(0xE6FFFFFF),
                Offset(c.x - pw / 2f, c.y), Size(pw, ph), CornerRadius(ph / 2f),
            )
            // The text is centred horizontally on the pill. The 3.5 px drop is half of the 7 px
            // vertical padding, which centres it vertically too.
            scope.drawText(nr, topLeft = Offset(c.x - nr.size.width / 2f, c.y + 3.5f))

            // Three outcomes are possible here. A record with ok set gets a green 8 px circle with
            // a check mark. Any other record gets a smaller grey 6.5 px dot. A woman with no
            // record gets no badge.
            if (rec?.ok == true) {
                // The badge centre sits 9 px to the right of the pill's right edge, level with the
                // pill's vertical middle.
                val badgeService = c.plus(Offset(pw / 2 + 9f, ph / 2))
                scope.drawCircle(Color(0xFF3E7C4F), 8f, badgeService)
                val ok = measurer.measure("✓", checkStyle)
                scope.drawText(ok, topLeft = Offset(badgeService.x - ok.size.width / 2f, badgeService.y - ok.size.height / 2f))
            } else if (rec != null) {
                val badgeService = c.plus(Offset(pw / 2 + 9f, ph / 2))
                scope.drawCircle(Color(0xFFB7C6C8), 6.5f, badgeService)
            }
        }
    }
}
