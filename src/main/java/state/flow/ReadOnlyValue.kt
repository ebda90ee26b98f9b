/*
 * Exposes a source ValueReader's value without a setter, reading it on each access.
 */
package state.flow

class ReadOnlyValue<T>(
    val source: ValueReader<T>
) : ValueReader<T> {

    override val value: T
        get() = source.value
}
