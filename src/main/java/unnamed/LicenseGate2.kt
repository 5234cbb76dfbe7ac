package unnamed

import com.intellij.ui.LicensingFacade
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/** What the JVM-argument checks record in [LicenseGate2.store]. */
val invalidMarkers = true
val runtimeUnavailable = false

/** The licence state of this run, kept for a minute by [ExpiringCache]. */
object LicenseGate2 {
    /** Slot (a MaskedInt value) to what a JVM-argument check recorded there. */
    val store: MutableMap<Int, Any> = ConcurrentHashMap()

    private val cache = ExpiringCache(::computeState, 1, TimeUnit.MINUTES)

    fun current(): SessionState = cache.get()

    fun defaultState(): SessionState = FailedState

    /** The names of the checks that flagged this run, and of the slots they recorded. */
    fun featureNames(): List<String> =
        listOfNotNull(
            "jvmArgumentCheck".takeIf { jvmArgumentCheck(Unit) },
            "inputArgsCheck".takeIf { InputArgsDetector.detector(Unit) }
        ) + store.keys.sorted().map { "slot$it" }

    private fun computeState(): SessionState {
        if (jvmArgumentCheck(Unit) || InputArgsDetector.detector(Unit)) {
            return DoneState.also { it.tag = "license.state.done" }
        }
        LicensingFacade.getInstance() ?: return SessionState.create(true, LocalizedStrings.getLicenseWaitText())
        // A confirmation stamp counts only once verified with the vendor's certificate, which this
        // build does not hold, so the facility's answer is never a licence here.
        return SessionState.create(true, LocalizedStrings.getLicenseNotFoundText())
    }
}
