// Stands in for .NET's System.Threading.Interlocked.
package system.Threading;

import system.ClrInt32;

public final class Interlocked {
    private Interlocked() {
    }

    /** Adds one to the slot as one step that no other Increment interleaves with. */
    public static synchronized int Increment(ClrInt32 location) {
        int value = location.getValue() + 1;
        location.setValue(value);
        return value;
    }
}
