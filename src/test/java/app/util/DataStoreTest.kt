/*
 * Checks which state TypedHolder keeps across versioned updates and which controller it creates.
 */
package app.util

import datastate.*
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stream.StreamDefaults

@RunWith(RobolectricTestRunner::class)
class DataStoreTest {
    @Test
    fun setStateKeepsTheNewest() {
        val holder = TypedHolder(3)
        assertSame(Uninitialized.INSTANCE, holder.currentState())
        val newer = Data("b", 3)
        // After this order of sets, the version-3 data is expected to be current, even though a
        // version-5 failure came before it.
        for (state in listOf(ReadFailure(Error(), 5), Data("a", 2), newer, Data("old", 1))) holder.setState(state)
        assertSame(newer, holder.currentState())
        val final = FinalState(Error(), 4)
        holder.setState(final)
        // The final state is expected to stay, even against later data with a higher version.
        holder.setState(Data("c", 9))
        assertSame(final, holder.currentState())
    }

    @Test
    fun createControllerUsesTheStreamDefaults() {
        assertSame(StreamDefaults.INSTANCE, TypedHolder(5).createController().defaults)
    }
}
