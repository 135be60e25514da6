// Stands in for .NET's System.Text.StringBuilder.
package system.Text;

public class StringBuilder {
    private final java.lang.StringBuilder text = new java.lang.StringBuilder();

    public StringBuilder AppendLine(String value) {
        text.append(value == null ? "" : value).append(System.lineSeparator());
        return this;
    }

    public String ToString() {
        return text.toString();
    }
}
