// Stand-in for the shrunk immutable list backed by an array; o is the empty one.
package m3;

public final class b_2 extends s_2 {
    public static final b_2 o = new b_2(new Object[0]);
    private final Object[] items;

    public b_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
