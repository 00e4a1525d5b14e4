package lorvilia.pair.ui.circle;

public final class CircleContentKt$dilemmaTraits$AxisDiff {
    public final DilemmaAxis axis;
    public final int diff;

    public CircleContentKt$dilemmaTraits$AxisDiff(DilemmaAxis axis, int diff) {
        this.axis = axis;
        this.diff = diff;
    }

    /**
     * Two values are equal only when axis is the same reference and diff matches.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CircleContentKt$dilemmaTraits$AxisDiff)) {
            return false;
        }
        CircleContentKt$dilemmaTraits$AxisDiff other = (CircleContentKt$dilemmaTraits$AxisDiff) obj;
        if (this.axis != other.axis) {
            return false;
        }
        return this.diff == other.diff;
    }

    public final int hashCode() {
        // This computes 31 * axis.hashCode() + diff. A null axis throws NullPointerException.
        return Integer.hashCode(this.diff) + (this.axis.hashCode() * 31);
    }

    public final String toString() {
        return "AxisDiff(axis=" + this.axis + ", diff=" + this.diff + ')';
    }
}
