// Stands in for the converter runtime's system.ClrUInt8Array: a .NET Byte[] over a Java byte[].
package system;

public class ClrUInt8Array {
    private final byte[] bytes;

    public ClrUInt8Array(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getLength() {
        return bytes.length;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
