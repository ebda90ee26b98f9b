/*
 * Drives the state.flow holders directly, with no collectors, and reads their fields to check each
 * outcome.
 */
package state.flow

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** StateHolder's value and version rule, ReadOnlyValue's read-through and ReplayBuffer's window. */
class StateFlowTest {
    @Test
    fun holderKeepsValueNullAndVersion() {
        val holder = StateHolder<String?>("a")
        val reader = ReadOnlyValue(holder)
        holder.value = "b"
        assertEquals("b", holder.value)
        assertEquals("b", reader.value)
        val version = holder.version
        // The test expects the version to be even once a write has returned.
        assertEquals(0, version % 2)
        // This is an equal but distinct string, and the version must not move, so the holder has
        // to compare by equality, not identity.
        holder.value = String("b".toCharArray())
        assertEquals(version, holder.version)
        holder.value = null
        assertNull(holder.value)
        assertNull(reader.value)
        assertEquals(0, holder.version % 2)
    }

    @Test
    fun replayBufferKeepsTheLatestCapacityValues() {
        val buffer = ReplayBuffer<String>(2, 2, 0)
        listOf("x", "y", "z").forEach(buffer::tryEmit)
        val slots = buffer.buffer!!
        // Reads the ring from minIndex, wrapping each index by masking with size minus one.
        val kept = (0 until buffer.count).map { slots[(buffer.minIndex() + it).toInt() and (slots.size - 1)] }
        assertEquals(listOf("y", "z"), kept)
        val none = ReplayBuffer<String>(0, 0, 0)
        none.tryEmit("x")
        assertEquals(0, none.count)
        assertNull(none.buffer)
    }
}
