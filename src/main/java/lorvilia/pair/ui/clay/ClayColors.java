/*
 * Defines the app's color palette as static Color constants, each built once by
 * ClayValuesKt.clayColor from a numeric value when the class loads. Four fields are set where they
 * are declared and the rest in the static block; Java runs both in textual order, so every field
 * is assigned before any getter can run. The getters expose only a few entries, while every field
 * is also public for direct access.
 */
package lorvilia.pair.ui.clay;

import androidx.compose.ui.graphics.Color;

public abstract class ClayColors {
    public static final Color Border;
    public static final Color Card;
    public static final Color CardSolid;
    public static final Color Danger;
    public static final Color DangerText;
    public static final Color Field;
    public static final Color FieldBorder;
    public static final Color GlassStrong;
    public static final Color Success;
    public static final Color YandexGold;
    /**
     * These declaration initializers run before the static block below, since static initializers
     * run in source order.
     */
    public static final Color MainText = (Color) ClayValuesKt.clayColor(4279382842L);
    public static final Color MustardDeep = (Color) ClayValuesKt.clayColor(4291906622L);
    public static final Color MustardMild = (Color) ClayValuesKt.clayColor(4294420380L);
    public static final Color MustardRing = (Color) ClayValuesKt.clayColor(4294363584L);
    public static final Color MutedText;
    public static final Color Primary;
    public static final Color Recommended;
    public static final Color RoseLike;
    public static final Color RoseLikeEnd;
    public static final Color SandBackground = (Color) ClayValuesKt.clayColor(4293916406L);
    public static final Color Secondary;
    public static final Color ShadowAmbient;
    public static final Color HighlightStroke;
    public static final Color Sienna;
    public static final Color SkyVeilCool;
    public static final Color SkyVeilWarm;
    public static final Color SunGold;

    static {
        // Some entries share a value: Secondary and MutedText are built from the same number, as
        // are Recommended and Success, and RoseLikeEnd and MustardDeep. Changing one of a pair
        // does not change the other.
        Card = (Color) ClayValuesKt.clayColor(4076469757L);
        CardSolid = (Color) ClayValuesKt.clayColor(4294573565L);
        GlassStrong = (Color) ClayValuesKt.clayColor(4075484919L);
        Primary = (Color) ClayValuesKt.clayColor(4279139462L);
        Sienna = (Color) ClayValuesKt.clayColor(4278868578L);
        Secondary = (Color) ClayValuesKt.clayColor(4284185216L);
        MutedText = (Color) ClayValuesKt.clayColor(4284185216L);
        // Values under Integer.MAX_VALUE are written without an L suffix, and the result is stored
        // as a Color like the rest.
        Border = (Color) ClayValuesKt.clayColor(856587398);
        Field = (Color) ClayValuesKt.clayColor(4293193969L);
        FieldBorder = (Color) ClayValuesKt.clayColor(772944698);
        YandexGold = (Color) ClayValuesKt.clayColor(4278868578L);
        SunGold = (Color) ClayValuesKt.clayColor(4293440586L);
        Recommended = (Color) ClayValuesKt.clayColor(4281241451L);
        Success = (Color) ClayValuesKt.clayColor(4281241451L);
        Danger = (Color) ClayValuesKt.clayColor(4292232528L);
        DangerText = (Color) ClayValuesKt.clayColor(4289738048L);
        RoseLike = (Color) ClayValuesKt.clayColor(4294077275L);
        RoseLikeEnd = (Color) ClayValuesKt.clayColor(4291906622L);
        SkyVeilCool = (Color) ClayValuesKt.clayColor(2582114802L);
        SkyVeilWarm = (Color) ClayValuesKt.clayColor(2581392108L);
        // Like Border and FieldBorder, these are int values below Integer.MAX_VALUE, and the same
        // clayColor call is used for them.
        ShadowAmbient = (Color) ClayValuesKt.clayColor(336493702);
        HighlightStroke = (Color) ClayValuesKt.clayColor(1728053247);
    }

    /**
     * Each getter returns the value fixed at class load, so repeated calls give the same instance.
     */
    public static Color getMainText() {
        return MainText;
    }

    public static Color getMutedText() {
        return MutedText;
    }

    public static Color getPrimary() {
        return Primary;
    }

    public static Color getSandBackground() {
        return SandBackground;
    }

    public static Color getSecondary() {
        return Secondary;
    }

    public static Color getSkyVeilCool() {
        return SkyVeilCool;
    }

    public static Color getSuccess() {
        return Success;
    }
}
