/*
 * Named constants exposed through getters. The three view types are distinct ints that
 * SportAdapter uses to choose row layouts, and the other three are sport names given as strings.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.history

object SportType {

    private const val TITLE_VIEW_TYPE = 1
    private const val MAP_VIEW_TYPE = 2
    private const val HIIT_VIEW_TYPE = 3

    private const val WALK_TYPE = "walk"
    private const val RUN_TYPE = "run"
    private const val CYCLE_TYPE = "cycle"

    val titleViewType
        get() = TITLE_VIEW_TYPE

    val mapViewType
        get() = MAP_VIEW_TYPE

    val hiitViewType
        get() = HIIT_VIEW_TYPE

    val walkType
        get() = WALK_TYPE

    val runType
        get() = RUN_TYPE

    val cycleType
        get() = CYCLE_TYPE
}
