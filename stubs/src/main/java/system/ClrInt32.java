// Stands in for the converter runtime's system.ClrInt32: a by-reference Int32 slot.
package system;

public class ClrInt32 {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
