package androidx.activity;

import ads.AdManager;

import pl.evnelor.stacjameteommz.MainActivity;

/**
 * UI-thread task; case 8 sets up the ads of an unpaid user's activity and loads them.
 */
public final class e_2 implements Runnable {
    public final Object a;
    public final int b;

    public e_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (b) {
            case 8: {
                MainActivity activity = (MainActivity) a;
                activity.adManager = new AdManager(activity);
                activity.loadAds();
                return;
            }
            default:
                throw new IllegalStateException("Unknown case " + b);
        }
    }
}
