// Stand-in for the start-up installer library, which is not served. On this host the application
// comes whole, so there is nothing to install.
package boot.install;

import android.app.Application;

public class ApplicationInstaller {
    public static void install(Application application) {
    }
}
