/*
 * Receives getMapPic's result: a captured bitmap, or a message while the map is still loading.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.show

import android.graphics.Bitmap

interface SnapshotListener {
    fun onSnapshot(bitmap: Bitmap)
    fun onError(msg: String)
}
