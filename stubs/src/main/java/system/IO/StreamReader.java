// Stands in for .NET's System.IO.StreamReader: reads a Stream's text (UTF-8 unless told otherwise).
package system.IO;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import system.IDisposable;
import system.Text.Encoding;

public class StreamReader implements IDisposable {
    private final Stream stream;
    private final Charset charset;

    public StreamReader(Stream stream) {
        this(stream, StandardCharsets.UTF_8);
    }

    public StreamReader(Stream stream, Encoding encoding) {
        this(stream, encoding.getCharset());
    }

    private StreamReader(Stream stream, Charset charset) {
        this.stream = stream;
        this.charset = charset;
    }

    public String ReadToEnd() {
        try {
            // A byte order mark is neither detected nor dropped, unlike .NET's StreamReader.
            return new String(stream.getInputStream().readAllBytes(), charset);
        } catch (IOException e) {
            throw new system.Exception(e.getMessage(), e);
        }
    }

    public void Close() {
        stream.Close();
    }

    public void Dispose() {
        Close();
    }
}
