/*
 * Pairs an untyped list item with its item type and start time in milliseconds.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.history

data class SportListItemWrapper(val itemType:Int, val startTimeMs:Long, val item:Any)
