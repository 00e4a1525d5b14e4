/*
 * Value type for one step of a guided text entry, holding an emoji, a prompt, a hint and a
 * character limit, with equality over all four.
 */
package lorvilia.pair.ui.circle;

public final class ManifestStep {
    public final String emoji;
    public final String hint;
    public final int maxChars;
    public final String prompt;

    /**
     * The parameter order differs from the field order: maxChars comes first here.
     */
    public ManifestStep(int maxChars, String emoji, String prompt, String hint) {
        this.emoji = emoji;
        this.prompt = prompt;
        this.hint = hint;
        this.maxChars = maxChars;
    }

    /**
     * Compares the same four fields that hashCode mixes, so equal steps always produce equal
     * hashes.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ManifestStep)) {
            return false;
        }
        ManifestStep manifestStep = (ManifestStep) obj;
        if (!this.emoji.equals(manifestStep.emoji)) {
            return false;
        }
        if (!this.prompt.equals(manifestStep.prompt)) {
            return false;
        }
        if (!this.hint.equals(manifestStep.hint)) {
            return false;
        }
        return this.maxChars == manifestStep.maxChars;
    }

    /**
     * Folds the three strings with a factor of 31 and then adds maxChars; with string hashes 1, 2,
     * 3 and maxChars 4, the result is ((1*31+2)*31+3)*31+4 = 31810.
     */
    public final int hashCode() {
        return Integer.hashCode(this.maxChars) + (((this.emoji.hashCode() * 31 + this.prompt.hashCode()) * 31 + this.hint.hashCode()) * 31);
    }

    public final String toString() {
        return "ManifestStep(emoji=" + this.emoji + ", prompt=" + this.prompt + ", hint=" + this.hint + ", maxChars=" + this.maxChars + ')';
    }
}
