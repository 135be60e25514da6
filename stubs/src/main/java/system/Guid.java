// Stands in for .NET's System.Guid over java.util.UUID.
package system;

import java.util.UUID;

public class Guid {
    private final UUID uuid;

    private Guid(UUID uuid) {
        this.uuid = uuid;
    }

    public static Guid NewGuid() {
        return new Guid(UUID.randomUUID());
    }

    @Override
    public String toString() {
        return uuid.toString();
    }
}
