package signal

/**
 * What a waiter is resumed with; VALUE says a new value is there.
 */
enum class Signal {
    VALUE
}
