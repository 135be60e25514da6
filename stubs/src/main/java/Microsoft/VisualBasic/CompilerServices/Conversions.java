// Stands in for VB's Microsoft.VisualBasic.CompilerServices.Conversions: VB's conversions between
// strings, numbers and booleans.
package Microsoft.VisualBasic.CompilerServices;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public final class Conversions {
    private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

    private Conversions() {
    }

    public static String ToString(Object value) {
        if (value == null) return null;
        if (value instanceof Double) return ToString(((Double) value).doubleValue());
        if (value instanceof Boolean) return ToString(((Boolean) value).booleanValue());
        return value.toString();
    }

    public static String ToString(boolean value) {
        return value ? "True" : "False";
    }

    /** The shortest text that reads back as the same double, as .NET writes it. */
    public static String ToString(double value) {
        if (Double.isNaN(value)) return "NaN";
        if (Double.isInfinite(value)) return value > 0 ? "Infinity" : "-Infinity";
        if (value == 0) return "0";
        BigDecimal decimal = new BigDecimal(Double.toString(value)).stripTrailingZeros();
        int exponent = decimal.precision() - decimal.scale() - 1;
        if (exponent >= -5 && exponent < 15) return decimal.toPlainString();
        String digits = decimal.unscaledValue().abs().toString();
        String mantissa = digits.length() > 1 ? digits.charAt(0) + "." + digits.substring(1) : digits;
        return (value < 0 ? "-" : "") + mantissa + "E" + (exponent < 0 ? "-" : "+") + String.format("%02d", java.lang.Math.abs(exponent));
    }

    public static double ToDouble(String value) {
        if (value == null) return 0;
        String text = value.strip();
        // Only plain decimal or exponent text passes, unlike VB, which also accepts forms such as
        // &H hexadecimal.
        if (!NUMBER.matcher(text).matches()) {
            throw new system.Exception("Conversion from string \"" + value + "\" to type 'Double' is not valid.");
        }
        return Double.parseDouble(text);
    }

    public static boolean ToBoolean(Object value) {
        if (value == null) return false;
        if (value instanceof Boolean) return (Boolean) value;
        // Anything not a Boolean throws here, unlike VB, which converts numbers and the strings
        // True and False.
        throw new system.Exception("Conversion from type '" + value.getClass().getSimpleName() + "' to type 'Boolean' is not valid.");
    }
}
