/*
 * Checks that an ordinary test run reports NoneState with the not-found message key, and that
 * ExpiringCache caches only active results, keeping each one until it expires or is reset.
 */
package unnamed

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import java.util.concurrent.TimeUnit

class LicenceStateTest {
    @Test
    fun `an ordinary run is unlicensed with the not-found status (the root page shows it, see SettingsPagesTest)`() {
        val state = LicenseGate2.current()
        assertEquals(NoneState to "license.state.not.found", state to state.messageKey)
        // Neither the state nor SessionState reports itself as licensed, valid or ready.
        assertFalse(state.isLicensed || state.isValid || SessionState.isReady())
    }

    private class Supplier(var next: SessionState) : () -> SessionState {
        var calls = 0
        override fun invoke() = next.also { calls++ }
    }

    @Test
    fun `ExpiringCache - inactive results uncached, active kept until expiry or reset, DoneState terminal`() {
        val none = Supplier(NoneState)
        val inactive = ExpiringCache(none, 1, TimeUnit.HOURS)
        inactive.get(); inactive.get()
        // Two gets make three supplier calls: one when the cache is built and one for each get,
        // because an inactive result is not kept.
        assertEquals(3, none.calls)

        // A cache instance of its own: the run's licence state is untouched.
        val active = Supplier(ActiveState)
        // A one-hour timeout is given in nanoseconds; the cache must not treat it as one
        // nanosecond.
        val cache = ExpiringCache(active, TimeUnit.HOURS.toNanos(1), TimeUnit.NANOSECONDS) // the timeout counts, not its unit alone
        val afterInit = active.calls
        active.next = NoneState
        // get returns the cached ActiveState without calling the supplier, even though the
        // supplier now yields NoneState.
        assertEquals(ActiveState to afterInit, cache.get() to active.calls)
        cache.reset()
        assertEquals(NoneState, cache.get())

        val expiring = Supplier(ActiveState)
        val short = ExpiringCache(expiring, 1, TimeUnit.MILLISECONDS)
        expiring.next = DoneState
        Thread.sleep(5)
        // refresh after expiry stores DoneState, which get then returns past its expiry without
        // another supplier call; only reset drops it.
        short.refresh()
        expiring.next = ActiveState
        Thread.sleep(5)
        val calls = expiring.calls
        assertEquals(DoneState to calls, short.get() to expiring.calls)
        short.reset()
        assertEquals(ActiveState, short.get())
    }
}
