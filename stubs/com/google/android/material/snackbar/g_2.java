// Stand-in for Material's SnackbarManager: shows one snackbar at a time, queues the next, and
// dismisses the shown one when its duration is over.
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class g_2 {
    private static g_2 instance;

    /** Lock for c and d. */
    public final Object a = new Object();
    /** Posts the timeouts. */
    public final Handler b = new Handler(Looper.getMainLooper(), message -> {
        c_2 record = (c_2) message.obj;
        synchronized (this.a) {
            if (this.c == record || this.d == record) a(record, 2);
        }
        return true;
    });
    /** The shown snackbar. */
    public c_2 c;
    /** The next snackbar. */
    public c_2 d;

    /** A snackbar as the manager drives it: a() shows it, b(event) dismisses it. */
    public interface b_2 {
        void a();

        void b(int event);
    }

    public static final class c_2 {
        final WeakReference<b_2> a;
        /** Duration. */
        public int b;

        public c_2(int duration, b_2 callback) {
            a = new WeakReference<>(callback);
            b = duration;
        }
    }

    public static synchronized g_2 b() {
        if (instance == null) instance = new g_2();
        return instance;
    }

    /** Whether this snackbar is the shown one. */
    public boolean c(b_2 callback) {
        return c != null && c.a.get() == callback;
    }

    /** Whether this snackbar is the next one. */
    public boolean d(b_2 callback) {
        return d != null && d.a.get() == callback;
    }

    /** Starts the shown snackbar's timeout; an indefinite one has none. */
    public void g(c_2 record) {
        if (record.b == -2) return;
        int millis = record.b > 0 ? record.b : record.b == -1 ? 1500 : 2750;
        b.removeCallbacksAndMessages(record);
        b.sendMessageDelayed(Message.obtain(b, 0, record), millis);
    }

    /** Dismisses the snackbar with the event; false when it is gone. */
    public boolean a(c_2 record, int event) {
        b_2 callback = record.a.get();
        if (callback == null) return false;
        b.removeCallbacksAndMessages(record);
        callback.b(event);
        return true;
    }

    /** Shows the next snackbar. */
    public void h() {
        if (d == null) return;
        c = d;
        d = null;
        b_2 callback = c.a.get();
        if (callback != null) callback.a();
        else c = null;
    }

    /** The snackbar is on screen: its timeout starts. */
    void e(b_2 callback) {
        synchronized (a) {
            if (c(callback)) g(c);
        }
    }

    /** The snackbar is gone: the next one is shown. */
    void f(b_2 callback) {
        synchronized (a) {
            if (c(callback)) {
                c = null;
                h();
            }
        }
    }
}
