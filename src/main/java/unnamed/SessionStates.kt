package unnamed

/** No licence: the facility has not answered yet, or it found none. */
object NoneState : SessionState() {
    override val isActive = false
    override fun isAdvancedAvailable() = true
}

/** A confirmed licence. */
object ActiveState : SessionState() {
    override val isActive = true
    override val isValid = true
    override val isLicensed = true
}

/** A run started with a flagged JVM argument; terminal. */
object DoneState : SessionState() {
    override val isActive = false
}

/** Nothing computed yet, or the computation failed. */
object FailedState : SessionState() {
    override val isActive = false
}
