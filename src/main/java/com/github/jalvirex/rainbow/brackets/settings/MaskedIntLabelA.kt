/*
 * Formats a MaskedInt as the decimal string of its value; the object is visible only in this file.
 */
package com.github.jalvirex.rainbow.brackets.settings

import unnamed.MaskedInt

private object MaskedIntLabelA : (MaskedInt) -> CharSequence {

    private fun MaskedInt.format(): CharSequence {
        return value.toString()
    }

    override fun invoke(masked: MaskedInt) = masked.format()
}
