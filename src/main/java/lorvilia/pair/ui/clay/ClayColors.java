package lorvilia.pair.ui.clay;

import androidx.compose.ui.graphics.Brush;

public abstract class ClayColors {
    public static final long Border;
    public static final long Card;
    public static final long CardSolid;
    public static final long Danger;
    public static final long DangerText;
    public static final long Field;
    public static final long FieldBorder;
    public static final long GlassStrong;
    public static final int $r8$clinit;
    public static final long Success;
    public static final long YandexGold;
    public static final long MainText = Brush.Color(4279382842L);
    public static final long MustardDeep = Brush.Color(4291906622L);
    public static final long MustardMild = Brush.Color(4294420380L);
    public static final long MustardRing = Brush.Color(4294363584L);
    public static final long MutedText;
    public static final long Primary;
    public static final long Recommended;
    public static final long RoseLike;
    public static final long RoseLikeEnd;
    public static final long SandBackground = Brush.Color(4293916406L);
    public static final long Secondary;
    public static final long ShadowAmbient;
    public static final long HighlightStroke;
    public static final long Sienna;
    public static final long SkyVeilCool;
    public static final long SkyVeilWarm;
    public static final long SunGold;

    static {
        $r8$clinit = 0;
        Brush.Color(4293390834L);
        // Card and GlassStrong have values below the opaque range of their siblings, so they
        // differ in alpha.
        Card = Brush.Color(4076469757L);
        CardSolid = Brush.Color(4294573565L);
        GlassStrong = Brush.Color(4075484919L);
        Primary = Brush.Color(4279139462L);
        Sienna = Brush.Color(4278868578L);
        Secondary = Brush.Color(4284185216L);
        // MutedText has the same value as Secondary. Changing one does not change the other, so
        // keep them in step if they must match.
        MutedText = Brush.Color(4284185216L);
        // Values under Integer.MAX_VALUE are written without an L suffix, and the result is stored
        // as a long like the rest.
        Border = Brush.Color(856587398);
        Field = Brush.Color(4293193969L);
        FieldBorder = Brush.Color(772944698);
        // This has the same value as Sienna and is a separate constant, so edit both to keep them
        // matching.
        YandexGold = Brush.Color(4278868578L);
        SunGold = Brush.Color(4293440586L);
        Recommended = Brush.Color(4281241451L);
        // Success repeats Recommended's value, and the two are independent constants.
        Success = Brush.Color(4281241451L);
        Danger = Brush.Color(4292232528L);
        DangerText = Brush.Color(4289738048L);
        RoseLike = Brush.Color(4294077275L);
        // RoseLikeEnd repeats MustardDeep's value, and editing one leaves the other unchanged.
        RoseLikeEnd = Brush.Color(4291906622L);
        SkyVeilCool = Brush.Color(2582114802L);
        SkyVeilWarm = Brush.Color(2581392108L);
        Brush.Color(4292472560L);
        ShadowAmbient = Brush.Color(336493702);
        HighlightStroke = Brush.Color(1728053247);
    }

    public static long getMainText_0d7_KjU() {
        return MainText;
    }

    public static long getMutedText_0d7_KjU() {
        return MutedText;
    }

    public static long getPrimary_0d7_KjU() {
        return Primary;
    }

    public static long getSandBackground_0d7_KjU() {
        return SandBackground;
    }

    public static long getSecondary_0d7_KjU() {
        return Secondary;
    }

    public static long getSkyVeilCool_0d7_KjU() {
        return SkyVeilCool;
    }

    public static long getSuccess_0d7_KjU() {
        return Success;
    }
}
