// Stand-in for the Play Tasks' Task, completed with its result.
package f5;

import java.util.concurrent.Executor;

public final class i_2 {
    private final Object result;

    public i_2(Object result) {
        this.result = result;
    }

    /** Hands the result to the success listener on the executor. */
    public i_2 a(Executor executor, e_2 listener) {
        executor.execute(() -> listener.c(result));
        return this;
    }
}
