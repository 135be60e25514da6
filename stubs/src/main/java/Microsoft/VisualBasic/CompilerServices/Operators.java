// Stands in for VB's Microsoft.VisualBasic.CompilerServices.Operators: VB string comparison.
package Microsoft.VisualBasic.CompilerServices;

public final class Operators {
    private Operators() {
    }

    /** Compares ordinally (or ignoring case for text comparison); null counts as "". */
    public static int CompareString(String left, String right, boolean textCompare) {
        String a = left == null ? "" : left;
        String b = right == null ? "" : right;
        int result = textCompare ? a.compareToIgnoreCase(b) : a.compareTo(b);
        return Integer.signum(result);
    }
}
