// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.util.text

object StringUtil {
    /** Compares texts with runs of digits taken as numbers: "Lang2" comes before "Lang10". */
    @JvmStatic
    fun naturalCompare(a: String?, b: String?): Int {
        if (a == null || b == null) return compareValues(a, b)
        var i = 0
        var j = 0
        while (i < a.length && j < b.length) {
            if (a[i].isDigit() && b[j].isDigit()) {
                val endA = digitsEnd(a, i)
                val endB = digitsEnd(b, j)
                val numA = a.substring(i, endA).trimStart('0')
                val numB = b.substring(j, endB).trimStart('0')
                val byNumber = if (numA.length != numB.length) numA.length - numB.length else numA.compareTo(numB)
                if (byNumber != 0) return byNumber
                i = endA
                j = endB
            } else {
                val byChar = a[i].lowercaseChar().compareTo(b[j].lowercaseChar())
                if (byChar != 0) return byChar
                i++
                j++
            }
        }
        val byRest = (a.length - i).compareTo(b.length - j)
        return if (byRest != 0) byRest else a.compareTo(b)
    }

    private fun digitsEnd(s: String, from: Int): Int {
        var end = from
        while (end < s.length && s[end].isDigit()) end++
        return end
    }
}
