// Stand-in for the Play app-update library's component: p provides the update manager.
package w4;

public final class d {
    public final Object p;

    public d(i_2 module) {
        p = new c5.o_2(() -> new b_2(module.a));
    }
}
