// Stands in for .NET's System.Text.Encoding over java.nio.charset.Charset.
package system.Text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import system.ClrUInt8Array;

public class Encoding {
    private final Charset charset;

    public Encoding(Charset charset) {
        this.charset = charset;
    }

    public static Encoding get_ASCII() {
        return new Encoding(StandardCharsets.US_ASCII);
    }

    public static Encoding get_UTF8() {
        return new Encoding(StandardCharsets.UTF_8);
    }

    /** Encodes the text; a character the encoding can't hold becomes '?'. */
    public ClrUInt8Array GetBytes(String text) {
        return new ClrUInt8Array(text.getBytes(charset));
    }

    public Charset getCharset() {
        return charset;
    }
}
