/*
 * Called by MapTracePresenter once its map has fully loaded, so the trace can be drawn.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.show

/**
 * 地图加载完成后刷新UI
 */
fun interface TraceRefreshListener {
    fun onRefresh()
}
