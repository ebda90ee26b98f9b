// Stand-in for FirebaseApp: the default app, which the platform sets up at start.
package h5;

public final class d {
    private static final d DEFAULT = new d();

    /** The default app. */
    public static d b() {
        return DEFAULT;
    }
}
