/*
 * Models session status as a sealed hierarchy of singleton variants; create picks NoneState or
 * ActiveState and writes the tag onto that shared object, so a later call replaces it for every
 * holder.
 */
package unnamed

sealed class SessionState {
    var tag: String = ""

    companion object factory {
        fun create(isNone: Boolean, tag: String): SessionState {
            val result = when (isNone) {
                true -> {
                    NoneState
                }

                false -> {
                    ActiveState
                }
            }

            result.tag = tag
            return result
        }

        fun isReady(): Boolean {
            return when (val current = LicenseGate2.current()) {
                NoneState -> false
                // Ready only when the active state reports isActive false.
                ActiveState -> LicenseGate2.current().isInactive
                DoneState -> true
                FailedState -> false
            }
        }
    }

    val isInactive: Boolean
        get() {
            return !this.isActive
        }

    var name = ""
    abstract val isActive: Boolean

    /** The MessageBundle key of the state's status text. */
    val messageKey: String get() = tag
    /**
     * These defaults leave a state invalid, unlicensed and with empty remaining text unless a
     * variant overrides them.
     */
    open val remainingText: String = ""
    open val isValid: Boolean = false
    open val isLicensed: Boolean = false
    open fun isAdvancedAvailable(): Boolean = false
}
