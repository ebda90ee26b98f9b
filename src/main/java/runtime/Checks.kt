package runtime

import signal.Signal

/**
 * Something suspended on a buffer, resumed with a [Signal] once there is news for it.
 */
fun interface Waiter {
    fun resume(signal: Signal)
}

object Checks {
    /** No waiters to resume: what an emit hands back when nobody is waiting. */
    @JvmField
    val NO_EMITTERS = arrayOfNulls<Waiter>(0)
}
