// Stands in for VB's Microsoft.VisualBasic.Information.
package Microsoft.VisualBasic;

public final class Information {
    private Information() {
    }

    public static boolean IsNothing(Object expression) {
        return expression == null;
    }
}
