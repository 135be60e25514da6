// Stands in for .NET's System.Collections.IEnumerator.
package system.Collections;

public interface IEnumerator {
    boolean MoveNext();

    Object get_Current();
}
