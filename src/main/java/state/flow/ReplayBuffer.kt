/*
 * Keeps the most recent `capacity` emitted values in a ring array whose size is a power of two,
 * addressed by absolute Long positions. Under the instance lock, tryEmit appends through push,
 * raises count, evicts through dropOldest when over capacity, then recomputes replayIndex. It
 * resumes each entry of Checks.NO_EMITTERS after leaving the lock.
 */
package state.flow

import runtime.Checks
import signal.Signal

class ReplayBuffer<T>(
    @JvmField
    val capacity: Int,
    replay: Int,
    extra: Int
) : androidx.activity.result.c_2() {
    @JvmField
    var replayIndex: Long = 0
    @JvmField
    var bufferStart: Long = 0
    @JvmField
    var count: Int = 0
    @JvmField
    var buffer: Array<Any?>? = null

    // Sizes are powers of two, so positions wrap by masking with (size - 1)
    fun resize(old: Array<Any?>?, start: Int, newSize: Int): Array<Any?> = run {
        // Doubling past Int range gives a non-positive size, which this rejects.
        check(newSize > 0) { "Buffer size overflow" }
        val new = arrayOfNulls<Any>(newSize)
        buffer = new
        if(old == null) return@run new
        // Copies `start` entries from the oldest absolute position, masking each for its array so
        // ring order survives growth.
        val first = minIndex()
        for(i in 0 until start) {
            val it = (first + i).toInt()
            new[it and (new.size - 1)] = old[it and (old.size - 1)]
        }
        new
    }

    fun push(o: Any?) {
        val size = count
        var buffer = buffer
        if(buffer == null) {
            buffer = resize(null, 0, 2)
        } else if (size >= buffer.size) {
            buffer = resize(buffer, size, buffer.size * 2)
        }
        // push leaves count unchanged because tryEmit raises it afterwards, so the free slot is
        // the oldest position plus count.
        val bufferI = (minIndex() + size).toInt() and (buffer.size - 1)
        buffer[bufferI] = o
    }

    fun minIndex(): Long = minOf(replayIndex, bufferStart)

    fun dropOldest() {
        val buffer = buffer!!
        val idx = minIndex().toInt()
        buffer[(buffer.size - 1) and idx] = null
        count--
        val newHead = minIndex() + 1
        if(bufferStart < newHead) bufferStart = newHead
        if(replayIndex < newHead) replayIndex = newHead
    }

    fun tryEmit(value: Any?) {
        val emitted = Checks.NO_EMITTERS
        run {
            synchronized(this) {
                if(capacity != 0) {
                    push(value)
                    count++
                    if(count > capacity) {
                        dropOldest()
                    }
                    replayIndex = minIndex() + count
                    emitted
                } else emitted
            }
        }.forEach {
            // Waiters are resumed outside the lock
            it?.resume(Signal.VALUE)
        }
    }
}
