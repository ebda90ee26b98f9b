// Stand-in for the shrunk immutable list.
package m3;

import java.util.AbstractList;

public abstract class s_2 extends AbstractList<Object> {
    @Override
    public q_2 listIterator(int index) {
        return new q_2(this, index);
    }
}
