/*
 * Caches one SessionState from supplier and refetches it under the object's lock once timeoutNanos
 * have passed, so concurrent callers run supplier once per expiry; reset swaps in
 * LicenseGate2.defaultState() without moving the expiry.
 */
package unnamed

import java.util.concurrent.TimeUnit

class ExpiringCache(
        private val supplier: () -> SessionState,
        timeout: Long,
        unit: TimeUnit
) {
    private val timeoutNanos = unit.toNanos(timeout)

    @Volatile
    private var cachedValue: SessionState = FailedState

    @Volatile
    private var expiresAt = System.nanoTime()

    init {
        cachedValue = get()
    }

    fun reset() {
        cachedValue = LicenseGate2.defaultState()
    }

    fun refresh() {
        cachedValue = get()
    }

    fun get(): SessionState {
        if (cachedValue == DoneState) return cachedValue
        // An inactive cached state makes each call query supplier, and an inactive result is
        // returned without being stored.
        if (cachedValue.isInactive) {
            val result = supplier()
            if (result.isInactive) {
                return result
            }
        }
        val now = System.nanoTime()
        if (now >= expiresAt) {
            synchronized(this) {
                // Another thread may have refetched while this one waited for the lock, pushing
                // expiresAt past the captured now.
                if (now < expiresAt) {
                    return cachedValue
                }
                val fresh = supplier()
                cachedValue = fresh
                expiresAt = now + timeoutNanos.coerceAtLeast(1)
                return fresh
            }
        }

        return cachedValue
    }
}
