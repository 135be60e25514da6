// Stands in for .NET's System.IO.Stream over Java streams. A stream over a file or over bytes can
// be moved to a position (set_Position), which reads it again from its start.
package system.IO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import system.ClrUInt8Array;
import system.IDisposable;

public class Stream implements IDisposable {
    private final File file;
    private final byte[] bytes;
    private InputStream input;
    private final OutputStream output;

    public Stream(File file) {
        this(file, null, null, null);
        set_Position(0);
    }

    public Stream(byte[] bytes) {
        this(null, bytes, null, null);
        set_Position(0);
    }

    public Stream(InputStream input) {
        this(null, null, input, null);
    }

    public Stream(OutputStream output) {
        this(null, null, null, output);
    }

    private Stream(File file, byte[] bytes, InputStream input, OutputStream output) {
        this.file = file;
        this.bytes = bytes;
        this.input = input;
        this.output = output;
    }

    /**
     * Reopens the file or bytes and skips ahead, so a negative position acts as 0 and one past the
     * end throws, while .NET rejects negatives and accepts positions past the end.
     */
    public void set_Position(long position) {
        // Throws system.Exception, not .NET's NotSupportedException.
        if (file == null && bytes == null) throw new system.Exception("This stream does not support seek operations.");
        try {
            if (input != null) input.close();
            input = file != null ? new FileInputStream(file) : new ByteArrayInputStream(bytes);
            input.skipNBytes(position);
        } catch (IOException e) {
            throw new system.Exception(e.getMessage(), e);
        }
    }

    /** The Java stream to read this stream's bytes from. */
    public InputStream getInputStream() {
        if (input == null) throw new system.Exception("Stream was not readable.");
        return input;
    }

    public void Write(ClrUInt8Array buffer, int offset, int count) {
        if (output == null) throw new system.Exception("Stream was not writable.");
        try {
            output.write(buffer.getBytes(), offset, count);
        } catch (IOException e) {
            throw new system.Exception(e.getMessage(), e);
        }
    }

    public void Close() {
        try {
            if (input != null) input.close();
            if (output != null) output.close();
        } catch (IOException e) {
            throw new system.Exception(e.getMessage(), e);
        }
    }

    public void Dispose() {
        Close();
    }
}
