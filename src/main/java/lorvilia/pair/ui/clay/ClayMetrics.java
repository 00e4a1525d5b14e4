/*
 * Holds fixed size constants: a 16 sp body text size and dp sizes for field corners and padding,
 * dock height, dock pill radius and chip corners, each built once by ClayValuesKt when the class
 * loads.
 */
package lorvilia.pair.ui.clay;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnit;

public abstract class ClayMetrics {
    public static final Dp FieldRadius;
    public static final Dp FieldInset;
    public static final Dp DockPillRadius;
    public static final Dp DockHeight;
    public static final Dp ChipRadius;
    public static final TextUnit Body;

    static {
        Body = (TextUnit) ClayValuesKt.claySp(16);
        FieldRadius = (Dp) ClayValuesKt.clayDp(14);
        FieldInset = (Dp) ClayValuesKt.clayDp(16);
        DockHeight = (Dp) ClayValuesKt.clayDp(68);
        DockPillRadius = (Dp) ClayValuesKt.clayDp(32);
        ChipRadius = (Dp) ClayValuesKt.clayDp(12);
    }
}
