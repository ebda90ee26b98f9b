// Stand-in for the shrunk lazy provider: makes its object once, on first use.
package c5;

import java.util.function.Supplier;

public final class o_2 {
    private final Supplier<Object> factory;
    private Object instance;

    public o_2(Supplier<Object> factory) {
        this.factory = factory;
    }

    public synchronized Object a() {
        if (instance == null) instance = factory.get();
        return instance;
    }
}
