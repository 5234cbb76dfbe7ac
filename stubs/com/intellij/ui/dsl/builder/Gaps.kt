// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui.dsl.builder

/** Where a cell sits in its row. */
sealed interface Align

sealed class AlignX : Align {
    object CENTER : AlignX()
}

sealed class AlignY : Align {
    object BOTTOM : AlignY()
}

internal class AlignXY(val x: AlignX, val y: AlignY) : Align

operator fun AlignX.plus(alignY: AlignY): Align = AlignXY(this, alignY)

enum class TopGap(internal val size: Int) { SMALL(6), MEDIUM(20) }

enum class BottomGap(internal val size: Int) { SMALL(6) }

enum class RightGap(internal val size: Int) { SMALL(6), COLUMNS(16) }

enum class RowLayout { PARENT_GRID }
