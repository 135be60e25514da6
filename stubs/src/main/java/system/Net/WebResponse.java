// Stands in for .NET's System.Net.WebResponse: holds the whole response body.
package system.Net;

import system.IDisposable;
import system.IO.Stream;

public abstract class WebResponse implements IDisposable {
    private final byte[] body;

    protected WebResponse(byte[] body) {
        this.body = body == null ? new byte[0] : body;
    }

    public Stream GetResponseStream() {
        return new Stream(body);
    }

    public void Close() {
    }

    public void Dispose() {
        Close();
    }
}
