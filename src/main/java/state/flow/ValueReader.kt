package state.flow

/**
 * Gives read access to a current [value].
 */
interface ValueReader<T> {
    val value: T
}
