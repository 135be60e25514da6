// Stands in for .NET's System.Web.HttpUtility: URL and HTML encoding as ASP.NET does it.
package system.Web;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class HttpUtility {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private HttpUtility() {
    }

    /** UTF-8, lower-case hex escapes, '+' for a space; letters, digits and -_.!*() are kept. */
    public static String UrlEncode(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.!*()".indexOf(c) >= 0) {
                out.append(c);
            } else if (c == ' ') {
                out.append('+');
            } else {
                out.append('%').append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
            }
        }
        return out.toString();
    }

    /** '+' is a space, %XX a UTF-8 byte, %uXXXX a character; a malformed escape is kept as it is. */
    public static String UrlDecode(String text) {
        return decode(text, StandardCharsets.UTF_8);
    }

    public static String HtmlEncode(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                // Characters from 160 to 255 pass through here, while .NET's HtmlEncode writes
                // them as numeric character references.
                default: out.append(c);
            }
        }
        return out.toString();
    }

    static String decode(String text, Charset charset) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '%' && hex(text, i + 1, 2) >= 0) {
                bytes.write(hex(text, i + 1, 2));
                i += 3;
                continue;
            }
            flush(bytes, charset, out);
            if (c == '%' && i + 1 < text.length() && (text.charAt(i + 1) == 'u' || text.charAt(i + 1) == 'U') && hex(text, i + 2, 4) >= 0) {
                out.append((char) hex(text, i + 2, 4));
                i += 6;
            } else {
                out.append(c == '+' ? ' ' : c);
                i++;
            }
        }
        flush(bytes, charset, out);
        return out.toString();
    }

    private static int hex(String text, int start, int count) {
        if (start + count > text.length()) return -1;
        int value = 0;
        for (int i = start; i < start + count; i++) {
            int digit = Character.digit(text.charAt(i), 16);
            if (digit < 0) return -1;
            value = value * 16 + digit;
        }
        return value;
    }

    private static void flush(ByteArrayOutputStream bytes, Charset charset, StringBuilder out) {
        if (bytes.size() == 0) return;
        out.append(new String(bytes.toByteArray(), charset));
        bytes.reset();
    }
}
