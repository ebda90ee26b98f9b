// Stand-in for the shrunk immutable list.
package m3;

import java.util.AbstractList;

public abstract class s_2 extends AbstractList<Object> {
    /** An iterator over nothing. */
    public static final q_2 l = new q_2(java.util.Collections.emptyList(), 0);

    @Override
    public q_2 listIterator(int index) {
        return new q_2(this, index);
    }
}
