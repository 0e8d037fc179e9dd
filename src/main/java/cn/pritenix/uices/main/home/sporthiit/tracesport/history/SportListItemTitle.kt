/*
 * Holds the data for a header row: a date string and a week label.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.history

data class SportListItemTitle(
    val date: String,
    val weekTip: String
)
