/*
 * Callback that reports either a record's motionId and startTime, or an error message.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.history

interface SportResultListener {

    fun onResult(motionId: String, startTime: String)

    fun onError(message: String)
}
