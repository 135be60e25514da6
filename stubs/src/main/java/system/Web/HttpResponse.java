// Stands in for ASP.NET's System.Web.HttpResponse: buffers the page's text for the host to send.
// End does not throw; it only makes later calls leave the output as it is.
package system.Web;

public class HttpResponse {
    private final StringBuilder output = new StringBuilder();
    private boolean ended;

    public HttpResponse() {
    }

    public synchronized void Clear() {
        if (!ended) output.setLength(0);
    }

    public synchronized void Write(String text) {
        if (!ended && text != null) output.append(text);
    }

    public void Flush() {
    }

    public synchronized void End() {
        ended = true;
    }

    /** What the page wrote, for the host to send. */
    public synchronized String getOutputText() {
        return output.toString();
    }
}
