// Stand-in for Firebase Performance: whether collection is on, its settings and its log.
package p6;

import android.util.Log;

public final class a_2 {
    private static a_2 instance;

    /** The log. */
    public static final Logger g = new Logger();
    /** The settings. */
    public final ConfigResolver b = new ConfigResolver();
    /** Collection forced on or off; null when not forced. */
    public Boolean c;

    public static final class Logger {
        public void e(String message) {
            Log.i("FirebasePerformance", message);
        }
    }

    public static final class ConfigResolver {
        private Boolean enabled;

        /** Whether the app disabled collection for good; this app never does. */
        public boolean g() {
            return false;
        }

        public void u(Boolean value) {
            enabled = value;
        }

        /** Whether collection is on; on unless set off. */
        public Boolean h() {
            return enabled == null ? Boolean.TRUE : enabled;
        }
    }

    public static synchronized a_2 a() {
        if (instance == null) instance = new a_2();
        return instance;
    }
}
