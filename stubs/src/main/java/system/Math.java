// Stands in for .NET's System.Math.
package system;

public final class Math {
    private Math() {
    }

    /**
     * Only the double overload exists here.
     */
    public static double Max(double a, double b) {
        return java.lang.Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return java.lang.Math.min(a, b);
    }
}
