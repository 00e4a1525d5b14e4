/*
 * Renders an apartment map where a hero walks toward tapped points and opens a talk with a guest,
 * inside a screen that reloads talk records when a session finishes. A frame loop in LoftMap moves
 * the hero at a fixed speed toward `dest` and marks the guest standing next to him. When the hero
 * reaches a tapped guest, a second effect passes her to `onPick`. LoftStage keeps the selected
 * guest and a counter; the counter re-reads `YardVault.talks()` and re-keys LoftTalk. The drawing
 * helpers work in 100 x 152 map units, and the canvas scales that plan evenly to fit.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.yard.LoftPlan.LoftCast
import lorvilia.pair.ui.yard.LoftPlan.LoftManStart
import lorvilia.pair.ui.yard.LoftPlan.LoftRooms
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Stroke color for every wall segment in drawWalls.
 */
val WallColor = Color(0xFF465650)
/**
 * Room floor tints, picked by the room's index in LoftRooms inside drawApartment.
 */
val FloorStudy = Color(0xFFEBDFC9)
val FloorKitchen = Color(0xFFDEE8E7)
val FloorLiving = Color(0xFFEAD9BE)
val FloorGarden = Color(0xFFE2ECE0)
val FloorStudio = Color(0xFFE7D9CB)
/**
 * WoodDeep also serves as the hero's hair color in LoftMap's drawFigure call.
 */
val WoodTone = Color(0xFFB08D6E)
val WoodDeep = Color(0xFF96755A)
val SofaTone = Color(0xFF7FA3A0)
/**
 * Plants are drawn as a LeafDeep circle with a smaller LeafTone circle on the same center, giving
 * a darker rim.
 */
val LeafTone = Color(0xFF8FAE8B)
val LeafDeep = Color(0xFF74987A)

/** The walkable apartment map: tapping the floor sends the hero there, tapping a guest walks
 *  the hero to her and opens the talk on arrival. */
@Composable
fun LoftMap(talks: List<LoftTalkRecord>, onPick: (LoftWoman) -> Unit) {
    // Hero position in map units, not pixels.
    var hero by remember { mutableStateOf(LoftManStart) }
    // Null means the hero stands still; the canvas also passes `dest != null` to drawFigure as the
    // walking flag.
    var dest by remember { mutableStateOf<Offset?>(null) }
    var picked by remember { mutableStateOf<Int?>(null) } // id of the guest the hero walks to
    // Direction of travel in radians from atan2; it changes only while moving, so a stopped hero
    // keeps his last facing.
    var heading by remember { mutableFloatStateOf(0f) }
    // Walk-cycle phase that grows 9 radians per second of movement and drives the limb bob in
    // drawFigure.
    var stride by remember { mutableFloatStateOf(0f) }
    var near by remember { mutableStateOf<Int?>(null) } // id of the guest next to the hero
    // Seconds elapsed since the loop started; it drives the guests' idle animation.
    var frame by remember { mutableFloatStateOf(0f) }
    // Id of the guest the hero just reached; the second LaunchedEffect consumes it.
    var arrived by remember { mutableStateOf<Int?>(null) }
    // The frame loop reads this to hide the nearby-guest chip for one second after a talk opens.
    var openedAt by remember { mutableLongStateOf(0L) } // when a talk was last opened, in ms

    // The key is Unit, so the loop starts once and runs until LoftMap leaves composition.
    LaunchedEffect(Unit) {
        var last = 0L
        while (true) {
            withFrameNanos { ns ->
                val dt = if (last == 0L) 0f else (ns - last) / 1_000_000_000f
                last = ns
                frame += dt
                val to = dest
                if (to != null) {
                    val delta = to - hero
                    val dist = delta.getDistance()
                    // Speed is 30 map units per second, so a 0.0167 s frame moves the hero about
                    // 0.5 units.
                    val stepLen = 30f * dt
                    // Within one step the hero snaps onto the target rather than overshooting and
                    // jittering around it. `picked` moves into `arrived`, so a plain floor tap
                    // ends with null and opens nothing.
                    if (dist <= stepLen) {
                        hero = to
                        dest = null
                        arrived = picked
                        picked = null
                    } else {
                        // The unit direction times the step length moves the hero exactly
                        // `stepLen` along the straight line to the target.
                        hero += delta / dist * stepLen
                        heading = atan2(delta.y, delta.x)
                        stride += dt * 9f
                    }
                }
                // A guest counts as near when she is within 10 units, and the first match in
                // LoftCast order wins. The check is skipped for 1000 ms after `openedAt`, which
                // hides the chip right after a talk opens.
                near = if (System.currentTimeMillis() - openedAt < 1000L) null
                else LoftCast.firstOrNull { (it.spot - hero).getDistance() < 10f }?.id
            }
        }
    }
    // Runs whenever `arrived` changes. `openedAt` is stamped before `onPick`, so the chip stays
    // hidden while the talk opens. Resetting `arrived` to null lets a later arrival at the same
    // guest change the key and fire again.
    LaunchedEffect(arrived) {
        val id = arrived ?: return@LaunchedEffect
        val woman = LoftCast.firstOrNull { it.id == id } ?: return@LaunchedEffect
        openedAt = System.currentTimeMillis()
        arrived = null
        onPick(woman)
    }

    val measurer = rememberTextMeasurer()
    // The alpha byte 0x96 makes plain name labels semi-transparent; the guest next to the hero
    // gets the darker, bolder nearStyle instead.
    val nameStyle = remember { TextStyle(color = Color(0x962B3B36), fontSize = 8.sp, fontFamily = TextSans) }
    val nearStyle = remember {
        TextStyle(color = Color(0xFF2B3B36), fontSize = 9.sp, fontWeight = FontWeight.SemiBold, fontFamily = TextSans)
    }
    val badgeStyle = remember {
        TextStyle(color = Color.White, fontSize = 8.sp, fontWeight = FontWeight.Bold, fontFamily = TextSans)
    }
    // Records are keyed by guest id; if two records share a `womanId`, associateBy keeps the last
    // one.
    val records = remember(talks) { talks.associateBy { it.womanId } }
    // Guests further down are drawn later, so they overlap the ones above.
    val cast = remember(talks) { LoftCast.sortedBy { it.spot.y } }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    detectTapGestures { tap ->
                        val zoom = min(size.width / 100f, size.height / 152f)
                        val point = tap / zoom
                        // A tap within 6 units of a guest's spot selects her; overlapping guests
                        // resolve by LoftCast order.
                        val tapped = LoftCast.firstOrNull { (it.spot - point).getDistance() < 6f }
                        // A floor tap sets `picked` to null, so an earlier guest choice is
                        // dropped.
                        picked = tapped?.id
                        // For a guest, the hero walks to her exact spot, which is also inside the
                        // 10-unit near radius.
                        dest = tapped?.spot ?: point
                    }
                }
        ) {
            // The plan is laid out in 100 x 152 map units.
            val zoom = min(size.width / 100f, size.height / 152f)
            // Pivoting at the origin keeps map coordinates proportional, so anything drawn inside
            // this block uses plan units.
            scale(zoom, pivot = Offset.Zero) {
                drawApartment(this)
                dest?.let { drawCircle(ClayColors.Primary.copy(alpha = 0.4f), 1.6f, it, style = Stroke(width = 0.5f)) }
                cast.forEach { woman -> drawWoman(woman, frame, records[woman.id]) }
                // The hero is drawn after the guests so he is never hidden under them; scale 1 and
                // no collar set him apart.
                drawFigure(hero, ClayColors.Primary, WoodDeep, FloorStudy, heading, stride, dest != null, 1f, false)
            }
            // Labels and badges are drawn outside the scale block so text keeps its sp size; their
            // positions are multiplied by zoom by hand.
            cast.forEach { woman ->
                val at = woman.spot * zoom
                val label = measurer.measure(woman.name, if (woman.id == near) nearStyle else nameStyle)
                // The label is centered on the guest horizontally and placed 5 map units below her
                // spot.
                drawText(label, topLeft = Offset(at.x - label.size.width / 2f, at.y + 5f * zoom))
                val rec = records[woman.id]
                // A badge appears only once the guest has at least one attempt. It shows the
                // attempt count, on green when `ok` and on the primary color otherwise.
                if (rec != null && rec.attempts > 0) {
                    val badge = measurer.measure(rec.attempts.toString(), badgeStyle)
                    // The badge center sits 4 units right of and 6 units above the guest, and its
                    // radius is half the text height plus 1 px.
                    val corner = Offset(at.x + 4f * zoom, at.y - 6f * zoom)
                    drawCircle(if (rec.ok) Color(0xFF3E7C4F) else ClayColors.Primary, badge.size.height / 2f + 1f, corner)
                    drawText(badge, topLeft = corner - Offset(badge.size.width / 2f, badge.size.height / 2f))
                }
            }
        }

        // The chip follows `near`, so it disappears as the hero walks away or during the
        // one-second hold after a talk opens.
        val woman = near?.let { id -> LoftCast.firstOrNull { it.id == id } }
        if (woman != null) {
            TalkChip(
                woman,
                Modifier.align(Alignment.BottomCenter).padding(bottom = 14.dp),
                onClick = {
                    openedAt = System.currentTimeMillis()
                    onPick(woman)
                }
            )
        }
    }
}

@Composable
fun LoftStage() {
    // The raw state object is kept alongside the delegated `selected` so it can be handed to
    // SaveTalkResult.
    val pending = remember { mutableStateOf<LoftWoman?>(null) }
    var selected by pending
    // Raw counter state, also handed to SaveTalkResult; `sessionDone` reads the same value.
    val counter = remember { mutableIntStateOf(0) }
    var sessionDone by counter // bumps when a session finishes, to refresh
    // Records are read again only when the counter changes, not on every recomposition.
    val talks = remember(sessionDone) { YardVault.talks() }
    // Counts records with at least one attempt, which feeds the header's progress figure.
    val anyAsked = talks.count { it.attempts > 0 }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StageHeader(anyAsked)

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The map stays composed under the talk, so the hero's position survives while a talk
            // is open.
            LoftMap(talks) { selected = it }

            selected?.let { woman ->
                // key(): a fresh state holder per woman and per finished session.
                key(woman.id, sessionDone) {
                    // The last lambda clears `selected`, which removes LoftTalk and shows the bare
                    // map again.
                    LoftTalk(
                        woman,
                        SaveTalkResult(woman, counter, pending),
                        { selected = null }
                    )
                }
            }
        }
    }
}

/**
 * Title row with the guest progress pill on the right; the text column takes all width left over
 * after the pill.
 */
@Composable
fun StageHeader(asked: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, top = 10.dp, end = 18.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text("Квартира", fontSize = 21.sp, fontFamily = DisplayFont, fontWeight = FontWeight.Bold, color = ClayColors.MainText)
            Text("Тапните по полу — герой пойдёт. Подойдите к гостье и поговорите.", fontSize = 12.sp, fontFamily = TextSans, color = ClayColors.MutedText, modifier = Modifier.padding(top = 1.dp))
        }
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xF2FFFFFF))
                .padding(horizontal = 12.dp, vertical = 7.dp)
        ) {
            // The denominator is the full guest count from LoftCast, not the number of records.
            Text("Диалоги $asked/${LoftCast.size}", fontSize = 12.5f.sp, fontFamily = TextSans, fontWeight = FontWeight.SemiBold, color = ClayColors.Primary)
        }
    }
}

/**
 * Pill button whose leading dot uses the guest's dress color, linking it to her figure on the map.
 */
@Composable
fun TalkChip(woman: LoftWoman, modifier: Modifier, onClick: () -> Unit) {
    val pill = RoundedCornerShape(22.dp)
    Row(
        modifier = modifier
            .shadow(8.dp, pill, ambientColor = Color.Black.copy(alpha = 0.14f), spotColor = ClayColors.Primary.copy(alpha = 0.22f))
            .clip(pill)
            .background(Color(0xF2FFFFFF))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.size(10.dp).clip(CircleShape).background(woman.dress))
        Text("Поговорить · ${woman.name}", fontSize = 13.5f.sp, fontFamily = TextSans, fontWeight = FontWeight.SemiBold, color = ClayColors.MainText, modifier = Modifier.padding(start = 9.dp))
    }
}

/** The apartment shell: tinted room floors, furniture and the walls on top. */
fun drawApartment(d: DrawScope) {
    // Room floors, tinted by their order in the plan.
    LoftRooms.forEachIndexed { index, room ->
        val fill = when (index) {
            // Rooms from index 4 onward all fall into the else branch and share FloorStudio.
            0 -> FloorStudy
            1 -> FloorKitchen
            2 -> FloorLiving
            3 -> FloorGarden
            else -> FloorStudio
        }
        // Room bounds are edges, so width and height come from subtracting opposite edges.
        d.drawRoundRect(fill, Offset(room.left, room.top), Size(room.right - room.left, room.bottom - room.top), CornerRadius(4f))
    }

    // Floorboard lines.
    for (i in 1 until 8) {
        // For i = 1..7 this gives x = 21, 32, … 87, drawn as faint vertical lines from y 54 to 98.
        val x = i * 11f + 10f
        d.drawLine(Color(0x142B3B36), Offset(x, 54f), Offset(x, 98f), strokeWidth = 0.5f)
    }

    d.drawRoundRect(WoodDeep, Offset(6f, 5f), Size(36f, 4.5f), CornerRadius(1.5f))
    // Six ticks at x = 9, 15, … 39 divide the bar drawn just above.
    for (col in 0 until 6) {
        val x = col * 6f + 9f
        d.drawLine(Color(0x3A2B3B36), Offset(x, 5.5f), Offset(x, 9f), strokeWidth = 0.4f)
    }
    d.drawRoundRect(Color(0xFFC9A284), Offset(29f, 27f), Size(12f, 7f), CornerRadius(1.5f))
    d.drawCircle(Color(0xFF9C7B60), 2.6f, Offset(35f, 38.5f))
    d.drawCircle(Color(0xFFE4D3B8), 5.5f, Offset(22f, 22f))
    d.drawCircle(WoodTone, 1.8f, Offset(9f, 41f))

    d.drawRoundRect(Color(0xFFB7C6C8), Offset(56f, 5f), Size(38f, 4.5f), CornerRadius(1.5f))
    d.drawRoundRect(Color(0xFFAEBFC2), Offset(91f, 8f), Size(5f, 9f), CornerRadius(1.2f))
    d.drawRoundRect(Color(0xFFD3C6AA), Offset(58f, 40f), Size(14f, 5f), CornerRadius(1.5f))
    // Four smaller circles sit 9 units from this center at the top, bottom, left and right.
    d.drawCircle(Color(0xFFC89F7B), 6f, Offset(70f, 30f))
    d.drawCircle(Color(0xFFEAD9BE), 2.4f, Offset(70f, 21f))
    d.drawCircle(Color(0xFFEAD9BE), 2.4f, Offset(70f, 39f))
    d.drawCircle(Color(0xFFEAD9BE), 2.4f, Offset(61f, 30f))
    d.drawCircle(Color(0xFFEAD9BE), 2.4f, Offset(79f, 30f))

    d.drawRoundRect(Color(0xFFD9C9A8), Offset(24f, 58f), Size(30f, 18f), CornerRadius(3f))
    d.drawRoundRect(SofaTone, Offset(6f, 57f), Size(34f, 8f), CornerRadius(2.5f))
    d.drawRoundRect(WoodTone, Offset(14f, 69f), Size(17f, 4.5f), CornerRadius(1.2f))
    d.drawRoundRect(Color(0xFF3F4F4C), Offset(34f, 94f), Size(28f, 2.6f), CornerRadius(1f))
    d.drawCircle(Color(0xFFB7C6C8), 1.6f, Offset(64f, 65f))
    d.drawCircle(Color(0xFFB7C6C8), 1.6f, Offset(64f, 71f))

    // Each pair shares a center, so the larger dark circle shows as a rim around the light one.
    d.drawCircle(LeafDeep, 4f, Offset(11f, 113f))
    d.drawCircle(LeafTone, 3f, Offset(11f, 113f))
    d.drawCircle(LeafDeep, 3.4f, Offset(38f, 122f))
    d.drawCircle(LeafTone, 2.5f, Offset(38f, 122f))
    d.drawCircle(LeafDeep, 3f, Offset(20f, 142f))
    d.drawCircle(LeafTone, 2.2f, Offset(20f, 142f))
    d.drawRoundRect(WoodTone, Offset(30f, 132f), Size(14f, 4f), CornerRadius(1.2f))
    d.drawCircle(Color(0xFFC98A6B), 1.5f, Offset(9f, 126f))
    d.drawCircle(Color(0xFFC98A6B), 1.5f, Offset(42f, 110f))

    d.drawRoundRect(WoodTone, Offset(57f, 110f), Size(26f, 6f), CornerRadius(1.5f))
    d.drawCircle(Color(0xFFC46A55), 1.2f, Offset(62f, 113f))
    d.drawCircle(Color(0xFF5C8A9C), 1.2f, Offset(66f, 113f))
    d.drawCircle(Color(0xFFC2A26B), 1.2f, Offset(70f, 113f))
    d.drawRoundRect(Color(0xFFF2EBDF), Offset(84f, 128f), Size(8f, 6f), CornerRadius(0.8f))
    // Triangle with its apex at (88, 125) and a base from x 80 to 96 at y 140.
    val triangle = Path().apply {
        moveTo(88f, 125f)
        lineTo(80f, 140f)
        lineTo(96f, 140f)
        close()
    }
    d.drawPath(triangle, Color(0xFFB08D6E))
    d.drawRoundRect(WoodDeep, Offset(58f, 142f), Size(30f, 3.5f), CornerRadius(1f))
    // Seven dots at x = 61, 65, … 85 alternate between two colors by even and odd index.
    for (i in 0 until 7) {
        d.drawCircle(Color(if (i % 2 == 0) 0xFFC46A55 else 0xFF5C8A9C), 1f, Offset(i * 4f + 61f, 143.7f))
    }

    // Walls are drawn last so they sit on top of the floor and furniture edges.
    drawWalls(d)
}

/** Wall segments; the gaps between them are the doorways. */
private fun drawWalls(d: DrawScope) {
    fun seg(x1: Float, y1: Float, x2: Float, y2: Float) {
        d.drawLine(WallColor, Offset(x1, y1), Offset(x2, y2), strokeWidth = 2.1f)
    }
    // The outer frame runs along x 2 and 98 and along y 2 and 150.
    seg(2f, 2f, 98f, 2f); seg(2f, 150f, 98f, 150f) // top/bottom
    seg(2f, 2f, 2f, 150f); seg(98f, 2f, 98f, 150f) // left/right
    // The missing stretch from y 20 to 30 on the x = 50 line forms a doorway.
    seg(50f, 2f, 50f, 20f); seg(50f, 30f, 50f, 48f)
    // At y = 50 the gaps are x 20–32 and 66–78; the y = 102 line below repeats them.
    seg(2f, 50f, 20f, 50f); seg(32f, 50f, 66f, 50f); seg(78f, 50f, 98f, 50f)
    seg(2f, 102f, 20f, 102f); seg(32f, 102f, 66f, 102f); seg(78f, 102f, 98f, 102f)
    // This wall leaves a doorway from y 122 to 132.
    seg(50f, 104f, 50f, 122f); seg(50f, 132f, 50f, 150f)
}

fun DrawScope.drawFigure(
    spot: Offset, dress: Color, hair: Color, skin: Color,
    lean: Float, bob: Float, walking: Boolean, sc: Float, collared: Boolean
) {
    // Ground shadow.
    drawCircle(Color(0x242B3B36), 3.4f * sc, spot + Offset(0.4f, 0.9f))
    // Lean in radians becomes degrees plus 90. A heading of 0 (moving along +x) turns the figure
    // 90°, and π/2 (moving down) turns it 180°.
    val alongPath = 180f * lean / PI.toFloat() + 90f
    rotate(alongPath, spot) {
        // Limbs swing only when walking, following sin of the bob phase; standing figures get 0.
        val bobAmt = if (walking) sin(bob) else 0f
        // Body and head rock at twice the limb frequency, by up to ±0.15 units.
        val rock = if (walking) cos(bob * 2f) * 0.15f else 0f
        // Legs.
        val legDy = bobAmt * 1.1f
        // The two legs get opposite offsets, +legDy and −legDy, so they alternate.
        drawCircle(Color(0xFF3A3430), 0.75f, spot + Offset(-1.5f, legDy + 1.6f))
        drawCircle(Color(0xFF3A3430), 0.75f, spot + Offset(1.5f, 1.6f - legDy))
        // Body.
        drawRoundRect(
            dress, Offset(spot.x - 3f * sc, spot.y - 2.2f * sc + rock),
            Size(6f * sc, 4.4f * sc), CornerRadius(2f)
        )
        // Arms.
        val armDy = bobAmt * 0.9f
        // Arms alternate the same way, with a 0.9 factor instead of 1.1.
        drawCircle(skin, 0.85f, spot + Offset(-3.2f, armDy + -0.4f))
        drawCircle(skin, 0.85f, spot + Offset(3.2f, -0.4f - armDy))
        // The collar shape is drawn before the head circles, so the head covers its upper part.
        if (collared) {
            drawRoundRect(hair, Offset(spot.x - 1.7f, spot.y + 0.6f), Size(3.4f, 4.6f), CornerRadius(1.7f))
        }
        // Hair cap + face.
        drawCircle(hair, 2.1f, spot + Offset(0f, -0.5f + rock))
        drawCircle(skin, 1.35f, spot + Offset(0f, rock + -1.15f))
    }
}

fun DrawScope.drawWoman(woman: LoftWoman, time: Float, rec: LoftTalkRecord?) {
    // Size breathes between 0.97 and 1.03; the id shifts the phase so guests do not pulse in step.
    val scale = sin(woman.id * 1.3f + 1.7f * time) * 0.03f + 1f
    // A slow ±0.4 rad sway, passed as the lean, makes idle guests turn slightly around the default
    // angle.
    val drift = sin(0.55f * time + woman.id) * 0.4f
    // `walking` is false here, so the bob value passed in has no effect on the limbs.
    drawFigure(woman.spot, woman.dress, woman.hair, woman.skin, drift, 1.2f * time + woman.id, false, scale, true)
    if (rec != null) {
        // Ring showing how the talk went.
        if (rec.ok) {
            val ring = Color(0xFF3E7C4F).copy(alpha = 0.35f)
            val r = 5.4f * (sin(2.2f * time) * 0.06f + 1f)
            drawCircle(ring, r, woman.spot, style = Stroke(width = 0.7f))
        } else {
            val ring = Color(0xFF8FA6A8).copy(alpha = 0.28f)
            drawCircle(ring, 5f, woman.spot, style = Stroke(width = 0.6f))
        }
    }
}
