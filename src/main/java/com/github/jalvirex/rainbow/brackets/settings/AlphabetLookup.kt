/*
 * Function object that returns the character at a given index of a fixed 65-character table; only
 * indexes 0 through 64 are valid, others throw.
 */
package com.github.jalvirex.rainbow.brackets.settings

internal object AlphabetLookup : (Int) -> Char {

    private fun Int.charAt(): Char {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="[this]
    }

    override fun invoke(index: Int) = index.charAt()
}
