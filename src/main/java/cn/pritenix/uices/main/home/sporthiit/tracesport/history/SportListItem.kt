/*
 * Row model for the sport history list: an item type plus optional title, map or HIIT payloads.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.history

data class SportListItem(
    val id: Long = 0L,
    val itemType: Int,
    val itemTitle: SportListItemTitle? = null,
    val itemMap: SportListItemMap? = null,
    val itemHiit: SportListItemHiit? = null
)
