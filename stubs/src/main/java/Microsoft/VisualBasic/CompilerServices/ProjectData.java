// Stands in for VB's Microsoft.VisualBasic.CompilerServices.ProjectData: the Err object's current
// exception, per thread.
package Microsoft.VisualBasic.CompilerServices;

public final class ProjectData {
    private static final ThreadLocal<Throwable> projectError = new ThreadLocal<>();

    private ProjectData() {
    }

    public static void SetProjectError(Throwable exception) {
        projectError.set(exception);
    }

    public static void ClearProjectError() {
        projectError.remove();
    }
}
