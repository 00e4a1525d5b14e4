package lorvilia.pair.ui.clay;

import androidx.compose.ui.unit.DpKt;

public abstract class ClayMetrics {
    public static final float FieldRadius;
    public static final float FieldInset;
    public static final float DockPillRadius;
    public static final float DockHeight;
    public static final float ChipRadius;
    public static final long Body;

    static {
        DpKt.getSp(24);
        DpKt.getSp(15.2d);
        // Body is a long because getSp packs the size together with its unit. The other values are
        // plain floats.
        Body = DpKt.getSp(16);
        FieldRadius = (float) 14;
        float f = (float) 16;
        FieldInset = f;
        DockHeight = (float) 68;
        DockPillRadius = (float) 32;
        ChipRadius = (float) 12;
    }
}
