/*
 * Records a workout as a series of GPS segments. addLocation appends new fixes to the current
 * segment and to a LocationStore. pauseTrace writes the stored fixes to the database on a
 * background coroutine, then moves the current segment into the paused list. The distance methods
 * sum every segment. startTrace must run first to create the store and trace id, and stopTrace
 * clears the collected points. The segment lists are only changed while holding the instance lock.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.helper

import cn.pritenix.storage.greendao.DbServiceTraceSport
import cn.pritenix.storage.greendao.SportTraceEntity
import cn.pritenix.uices.main.home.sporthiit.tracesport.entity.AMapLocation
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import location.LocationStore
import app.prefs2.AccountPrefs
import app.sport.trace.TraceStateManager

class DataHelper {
    /**
     * Holds one archived segment per pause, each a copy of currentSegment, so later clears of the
     * current segment leave it intact.
     */
    private val pausedSegments = mutableListOf<List<AMapLocation>>()
    /**
     * Holds the fixes since the last start or pause; it is cleared after archiving and on stop.
     */
    private val currentSegment = mutableListOf<AMapLocation>()
    private var totalDistance: Float = 0f
    /**
     * Segment number written with each database row; it is reset to 0 on start and incremented
     * after each pause save.
     */
    private var segmentIndex = 0

    private var timer: Stopwatch = SimpleStopwatch()

    var traceId: String = "" // 使用时间戳作为唯一标识
        private set
    private var lastLocation: AMapLocation? = null
    var locationStore: LocationStore? = null
        private set

    private val tag = "DataHelperTAG_AMAP"

    /**
     * 累加多个路段的总距离
     */
    private fun sumSegmentDistances(segments: List<List<AMapLocation>>): Float {
        // The running sum is kept as a string and parsed back each step; an empty segment list
        // yields 0.
        var totalDistance = "0"
        segments.forEach {
            val segDistance = calcDistance(it)
            totalDistance = (totalDistance.toFloat() + segDistance).toString()
        }
        return totalDistance.toFloat()
    }

    /**
     * Adds the GeoDistance between each consecutive pair of fixes, so three points give two legs;
     * a null, empty or single-point list gives 0.
     */
    private fun calcDistance(list: List<AMapLocation>?): Float {
        if (list.isNullOrEmpty()) {
            return 0f
        }
        var distance = 0f
        for (i in 0 until list.size - 1) {
            if (list.isNotEmpty()) {
                val legDistance = GeoDistance.distance(
                    LatLng(
                        list[i].latitude,
                        list[i].longitude
                    ), LatLng(list[i + 1].latitude, list[i + 1].longitude)
                )
                distance = (distance + legDistance).toFloat()
            }
        }
        return distance
    }


    private fun saveTrace(traceId: String, segmentIndex: Int): String {
        // Returns a code instead of saving when no store exists or under 5*1000 has elapsed;
        // pauseTrace passes that code to setFallbackPath.
        if (locationStore == null || (timer.elapsedTime < 5 * 1000)) {
            return "SAVE_PATH_CODE_LESS_RECORD"
        }

        val locationList = locationStore?.locations!!

        // Three or fewer fixes are also too few to record.
        if (locationList.size <= 3) {
            return "SAVE_PATH_CODE_LESS_RECORD"
        }
        val accountId = AccountPrefs.getAccountId()
        val segmentCurrentIndex = segmentIndex.toString()
        val distance = "" + calcDistance(locationList)
        val totalDuration = timer.elapsedTime.toString()
        // The earlier 5*1000 check keeps the divisor above zero.
        val speed = (distance.toFloat() / totalDuration.toFloat()).toString()
        val locations = LocationCodec.encodeLocations(locationList)
        val startPoint = LocationCodec.encodeLocation(locationList[0])
        val endPoint = LocationCodec.encodeLocation(locationList[locationList.lastIndex])
        val startTime = "" + timer.startTime
        // The end time is the pause time, because pauseTrace pauses the timer before calling
        // saveTrace.
        val endTime = "" + timer.pauseTime
        val sportTraceEntity = SportTraceEntity(
            null,
            accountId,
            traceId,
            segmentCurrentIndex,
            distance,
            totalDuration,
            speed,
            locations,
            startPoint,
            endPoint,
            startTime,
            endTime,
            SportPathConfig.getInstance().defaultPath,
        )
        DbServiceTraceSport.getInstance().sportTraceDAO.save(sportTraceEntity)

        return "DB_CODE_SUCCESS"
    }

    fun getFormattedAverage(totalTraceTimeMs: Long, kmTotal: Float): String {
        return SportUtils.formatPace(totalTraceTimeMs, kmTotal)
    }

    fun getElapsedTime(): Long {
        return timer.elapsedTime
    }

    /**
     * Computes the same sum as updateTotalDistance and also returns it.
     */
    fun refreshTotalDistance(): Float = synchronized(this) {
        totalDistance = calcDistance(currentSegment) + sumSegmentDistances(pausedSegments)
        totalDistance
    }

    fun pauseTrace() {
        // The timer is paused on the caller's thread before the coroutine starts, so saveTrace
        // later sees the frozen elapsed and pause times.
        timer.pause()
        GlobalScope.launch(Dispatchers.Default) {
            // Holding the lock across save and archive stops addLocation and stopTrace from
            // changing the segment lists midway.
            synchronized(this@DataHelper) {
            TraceStateManager.getInstance()
                .setState(TraceStateManager.getInstance().savingAction)
            // segmentIndex is read before the increment below, so the first pause saves segment 0.
            val failReason = saveTrace(traceId, segmentIndex)
            SportPathConfig.getInstance().setFallbackPath(failReason)
            SportPathConfig.getInstance().setPath(traceId)
            // The store is emptied after saving, so the next pause's row holds only fixes gathered
            // since then.
            locationStore?.locations?.clear()
            segmentIndex++
            // 将当前路段数据归档到暂停记录
            val list: MutableList<AMapLocation> = mutableListOf<AMapLocation>().also {
                it.addAll(currentSegment)
            }



            pausedSegments.add(list)
            currentSegment.clear()
            TraceStateManager.getInstance()
                .setState(TraceStateManager.getInstance().emptyAction)
            }
        }
    }

    fun resumeTrace() {
        synchronized(this) { timer.resume() }

        /*恢复运动*/
    }

    fun startTrace() {
        segmentIndex = 0
        // The trace id is the start time in epoch milliseconds as a decimal string.
        traceId = System.currentTimeMillis().toString().also { traceId = it }
        // A new store is created on every start; while it is null, saveTrace returns the
        // less-record code.
        locationStore = LocationStore()
        timer.start()
    }

    fun stopTrace() = synchronized(this) {
        timer.stop()
        totalDistance = 0f
        pausedSegments.clear()
        currentSegment.clear()
        // traceId, segmentIndex and the store object stay in place; only their point contents are
        // cleared.
        locationStore?.locations?.clear()

    }

    fun updateTotalDistance() = synchronized(this) {
        // 合并历史记录与当前路段
        totalDistance = calcDistance(currentSegment) + sumSegmentDistances(pausedSegments)
    }

    fun addLocation(amapLocation: AMapLocation) = synchronized(this) {
        // Skips a fix whose coordinates equal the last accepted one; the first fix always passes
        // because lastLocation starts null.
        if (lastLocation?.latitude != amapLocation.latitude || lastLocation?.longitude != amapLocation.longitude) {
            currentSegment.add(amapLocation)
            locationStore?.addLocation(amapLocation)
            lastLocation = amapLocation
        }

    }


}
