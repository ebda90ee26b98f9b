// Stand-in for the Play Tasks' executors: a runs on the main thread.
package f5;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class c_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
