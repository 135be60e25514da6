// Stands in for the converter runtime's clr.compiler.OverflowArithmetics: Int32 arithmetic that
// throws on overflow, as VB's checked arithmetic does.
package clr.compiler;

public final class OverflowArithmetics {
    private OverflowArithmetics() {
    }

    public static int add(int a, int b) {
        try {
            return java.lang.Math.addExact(a, b);
        } catch (ArithmeticException e) {
            throw new system.Exception("Arithmetic operation resulted in an overflow.", e);
        }
    }

    public static int mul(int a, int b) {
        try {
            return java.lang.Math.multiplyExact(a, b);
        } catch (ArithmeticException e) {
            throw new system.Exception("Arithmetic operation resulted in an overflow.", e);
        }
    }
}
