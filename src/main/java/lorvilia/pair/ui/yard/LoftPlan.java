/*
 * Holds static data: five named rooms with four coordinates each, a starting offset, and one cast
 * list built by joining five per-room lists in room order. Its three helpers build beats and
 * options for the scripts: her marks a beat with ask false, you marks it with ask true, and o
 * wraps the option constructor.
 */
package lorvilia.pair.ui.yard;

import androidx.compose.ui.geometry.Offset;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Being abstract, the class cannot be instantiated. All of its members are static.
 */
public abstract class LoftPlan {
    /**
     * Read as two ranges, the numbers form two columns, 2–48 and 52–98, across rows 2–48, 52–100
     * and 104–150. The third room spans both columns.
     */
    public static final List<LoftRoom> LoftRooms = CollectionsKt.listOf(new LoftRoom[]{new LoftRoom("Кабинет", 2.0f, 2.0f, 48.0f, 48.0f), new LoftRoom("Кухня", 52.0f, 2.0f, 98.0f, 48.0f), new LoftRoom("Гостиная", 2.0f, 52.0f, 98.0f, 100.0f), new LoftRoom("Оранжерея", 2.0f, 104.0f, 48.0f, 150.0f), new LoftRoom("Мастерская", 52.0f, 104.0f, 98.0f, 150.0f)});
    /**
     * The point (50, 78) falls inside the third room's ranges and in the gap between the two
     * column ranges.
     */
    public static final Offset LoftManStart = (Offset) LoftStudyCastKt.loftOffset(50.0f, 78.0f);
    /**
     * The cast order follows LoftRooms. Each list must already be built when this class
     * initialises.
     */
    public static final List<LoftWoman> LoftCast = CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(LoftStudyCastKt.LoftStudyCast, LoftKitchenCastKt.LoftKitchenCast), LoftLivingRoomCastKt.LoftLivingRoomCast), LoftGardenCastKt.LoftGardenCast), LoftStudioCastKt.LoftStudioCast);

    /**
     * The varargs become a list in the given order. Passing no options yields an empty list.
     */
    public static final LoftBeat her(String line, LoftOption... options) {
        return new LoftBeat(false, ArraysKt.toList(options), line);
    }

    /**
     * The arguments keep the LoftOption constructor order, with good last.
     */
    public static final LoftOption o(String text, String why, String reply, boolean good) {
        return new LoftOption(text, why, reply, good);
    }

    public static final LoftBeat you(String line, LoftOption... options) {
        return new LoftBeat(true, ArraysKt.toList(options), line);
    }
}
