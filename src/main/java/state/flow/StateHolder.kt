/*
 * Holds one value, storing Symbols.NULL in place of null so the getter can map it back. The setter
 * returns early on a value equal by equals, leaving version untouched. Otherwise it stores the new
 * state under the lock and runs a version handshake between writers.
 */
package state.flow

import symbols.Symbols

/**
 * A mutable state holder; a null value is stored as [Symbols.NULL].
 */
class StateHolder<T>(
    initial: Any?
) : androidx.activity.result.c_2(), MutableValue<T> {

    /** Odd while an update is being published; a concurrent writer adds two instead. */
    var version = 0
    @Volatile
    private var _state: Any? = initial

    @Suppress("UNCHECKED_CAST")
    override var value: T
        get() {
            val marker = Symbols.NULL
            val state = _state
            return (if (state === marker) null else state) as T
        }
        set(value) {
            val newState: Any? = value ?: Symbols.NULL
            var sequence: Int
            synchronized(this) {
                if (_state == newState) return
                _state = newState
                sequence = version
                // Example: from 0, writer A makes version 1. Writer B sees 1 as odd, stores its
                // state, makes version 3 and returns. A's loop sees 3≠1, adopts 3, then on its
                // next pass sets 4 and returns.
                if ((sequence and 1) != 0) {
                    sequence += 2
                    version = sequence
                    return
                }
                sequence++
                version = sequence
            }
            while (true) {
                synchronized(this) {
                    val current = version
                    if (current == sequence) {
                        sequence++
                        version = sequence
                        return
                    }
                    sequence = current
                }
            }
        }
}
