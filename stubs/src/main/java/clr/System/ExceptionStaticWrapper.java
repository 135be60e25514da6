// Stands in for the converter runtime's clr.System.ExceptionStaticWrapper: System.Exception's
// constructors and Message for any Throwable.
package clr.System;

public final class ExceptionStaticWrapper {
    private ExceptionStaticWrapper() {
    }

    public static system.Exception ExceptionCtor(String message) {
        return new system.Exception(message);
    }

    public static system.Exception ExceptionCtor(String message, Throwable innerException) {
        return new system.Exception(message, innerException);
    }

    /** Marks the exception as thrown and hands it back for the throw statement. */
    public static RuntimeException SetThrowed(system.Exception exception) {
        return exception;
    }

    public static String getMessage(Throwable exception) {
        return exception.getMessage() != null ? exception.getMessage() : exception.toString();
    }
}
