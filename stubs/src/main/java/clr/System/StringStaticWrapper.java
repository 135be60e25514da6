// Stands in for the converter runtime's clr.System.StringStaticWrapper: System.String's members
// over java.lang.String, with .NET's composite formatting.
package clr.System;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import Microsoft.VisualBasic.CompilerServices.Conversions;

public final class StringStaticWrapper {
    public static final String Empty = "";

    private StringStaticWrapper() {
    }

    public static String Concat(String... values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (value != null) sb.append(value);
        }
        return sb.toString();
    }

    public static boolean IsNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static int get_Length(String value) {
        return value.length();
    }

    public static int IndexOf(String value, String search) {
        // This search is ordinal, where .NET's IndexOf(String) compares by the current culture.
        return value.indexOf(search);
    }

    public static int LastIndexOf(String value, char search) {
        return value.lastIndexOf(search);
    }

    public static String Substring(String value, int startIndex) {
        return value.substring(startIndex);
    }

    public static String Replace(String value, String oldValue, String newValue) {
        if (oldValue == null || oldValue.isEmpty()) {
            throw new system.Exception("String cannot be of zero length.");
        }
        return value.replace(oldValue, newValue == null ? "" : newValue);
    }

    public static String Trim(String value) {
        // strip keeps non-breaking spaces, which .NET's Trim removes.
        return value.strip();
    }

    public static String[] Split(String value, char[] separators) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < value.length(); i++) {
            // An empty separator array splits nothing here, where .NET then splits on white space.
            if (new String(separators).indexOf(value.charAt(i)) >= 0) {
                parts.add(value.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(value.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String StringCastClass(Object value) {
        return (String) value;
    }

    /** .NET composite formatting: {index}, {index:format} and the escapes {{ and }}. */
    public static String Format(String format, Object... args) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            if (c == '{' && i + 1 < format.length() && format.charAt(i + 1) == '{') {
                sb.append('{');
                i += 2;
            } else if (c == '}' && i + 1 < format.length() && format.charAt(i + 1) == '}') {
                sb.append('}');
                i += 2;
            } else if (c == '{') {
                int end = format.indexOf('}', i);
                if (end < 0) throw new system.Exception("Input string was not in a correct format.");
                String item = format.substring(i + 1, end);
                int colon = item.indexOf(':');
                // An alignment such as {0,5} fails in parseInt here, where .NET pads the item.
                int index = Integer.parseInt((colon < 0 ? item : item.substring(0, colon)).trim());
                if (index >= args.length) {
                    throw new system.Exception("Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");
                }
                sb.append(formatItem(args[index], colon < 0 ? null : item.substring(colon + 1)));
                i = end + 1;
            } else if (c == '}') {
                throw new system.Exception("Input string was not in a correct format.");
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static String formatItem(Object arg, String itemFormat) {
        if (arg == null) return "";
        if (itemFormat != null && arg instanceof Number) {
            // The item format is read as a DecimalFormat pattern in the root locale, so .NET
            // standard specifiers such as N2 and .NET's current culture are not applied.
            DecimalFormat decimalFormat = new DecimalFormat(itemFormat, DecimalFormatSymbols.getInstance(Locale.ROOT));
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(arg);
        }
        // An item format on a value that is not a number, such as a date, is ignored here, unlike
        // .NET.
        return Conversions.ToString(arg);
    }
}
