package state.flow

/**
 * A mutable [ValueReader] whose [value] can be set.
 */
interface MutableValue<T> : ValueReader<T> {

    /**
     * Setting value replaces what every reader of this instance sees.
     */
    override var value: T
}
