package unnamed

/**
 * Typed as () -> Any, so callers must cast the result to String.
 */
internal object DecodedText5 : () -> Any {
    private fun decodeText(): String {
        return StringDecoder.decode(
            "KYNwhgNgXEA="
        )
    }
    /**
     * Decodes again on every call; no result is kept here.
     */
    override fun invoke(): Any = decodeText()
}
