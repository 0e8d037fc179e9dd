/*
 * Receives getMotionInfo's progress: start first, then onSuccess with the stored sections, or
 * onError with a message.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.show

import cn.pritenix.storage.greendao.SportTraceEntity

interface MotionInfoListener {
    fun start()
    fun onSuccess(res: String, list: List<SportTraceEntity>)
    fun onError(msg: String)
}
