// Stands in for the converter runtime's system.Runtime.J2EE.RemotingHelper: this host activates no
// type through a remoting proxy, so objects are created directly.
package system.Runtime.J2EE;

import system.Reflection.ConstructorInfo;
import system.Type;

public final class RemotingHelper {
    private RemotingHelper() {
    }

    public static boolean IsProxyActivationEnabled(Type type) {
        return false;
    }

    public static Object CreateTransparentProxy(ConstructorInfo constructor, Object[] args) {
        return constructor.Invoke(args);
    }
}
