package lorvilia.pair.ui.circle;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class CircleContentKt$dilemmaBioTag$$inlined$sortedByDescending$1 implements Comparator {
    public final int $r8$classId;

    public CircleContentKt$dilemmaBioTag$$inlined$sortedByDescending$1(int i) {
        this.$r8$classId = i;
    }

    /**
     * Both modes sort by absolute value, largest first. Swapping right and left gives descending
     * order. For example, diffs -5, 3, 1 sort as -5, 3, 1.
     */
    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (this.$r8$classId) {
            case 0:
                // Math.abs(Integer.MIN_VALUE) stays negative, so that value sorts last.
                return ComparisonsKt.compareValues(Math.abs(((Number) ((Pair) right).getSecond()).intValue()), Math.abs(((Number) ((Pair) left).getSecond()).intValue()));
            default:
                return ComparisonsKt.compareValues(Math.abs(((CircleContentKt$dilemmaTraits$AxisDiff) right).diff), Math.abs(((CircleContentKt$dilemmaTraits$AxisDiff) left).diff));
        }
    }
}
