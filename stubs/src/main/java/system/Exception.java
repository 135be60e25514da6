// Stands in for .NET's System.Exception; unchecked, so converted code throws it freely.
package system;

public class Exception extends RuntimeException {
    public Exception(String message) {
        super(message);
    }

    public Exception(String message, Throwable innerException) {
        super(message, innerException);
    }
}
