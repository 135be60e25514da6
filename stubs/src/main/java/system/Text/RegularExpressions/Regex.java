// Stands in for .NET's System.Text.RegularExpressions.Regex over java.util.regex.
package system.Text.RegularExpressions;

import java.util.regex.Pattern;

public final class Regex {
    private Regex() {
    }

    /** Replaces every match; $n in the replacement names a group, as in .NET. */
    public static String Replace(String input, String pattern, String replacement) {
        return Pattern.compile(pattern).matcher(input).replaceAll(replacement.replace("\\", "\\\\"));
    }
}
