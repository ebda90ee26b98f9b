// Stand-in for the shrunk immutable list's iterator.
package m3;

import java.util.List;
import java.util.ListIterator;

public final class q_2 implements ListIterator<Object> {
    private final List<Object> list;
    private int index;

    q_2(List<Object> list, int index) {
        this.list = list;
        this.index = index;
    }

    public boolean hasNext() { return index < list.size(); }
    /**
     * Past the end this throws what the list's get throws, where ListIterator specifies
     * NoSuchElementException.
     */
    public Object next() { return list.get(index++); }
    public boolean hasPrevious() { return index > 0; }
    public Object previous() { return list.get(--index); }
    public int nextIndex() { return index; }
    public int previousIndex() { return index - 1; }
    public void remove() { throw new UnsupportedOperationException(); }
    public void set(Object o) { throw new UnsupportedOperationException(); }
    public void add(Object o) { throw new UnsupportedOperationException(); }
}
