package unnamed

/**
 * Typed as () -> Any, so callers must cast the result to String.
 */
internal object DecodedText4 : () -> Any {
    private fun decodeText(): String {
        return StringDecoder.decode(
            "AoJQggkgcgQg8gdRuAwgaQKIBUg="
        )
    }
    /**
     * Decodes again on every call; no result is kept here.
     */
    override fun invoke(): Any = decodeText()
}
