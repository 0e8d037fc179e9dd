/*
 * Base class for trace-map presenters: subclasses supply drawing, snapshots and camera fitting,
 * while the shared code stores a finished trace and loads one from the server. A screen sets the
 * refresh listener and forwards its lifecycle calls. saveBitmapAndUpdateDbData2 takes a bitmap,
 * such as a map snapshot, and writes, in order, the image file, the trace view row, an upload
 * record and the last-record preferences. getMotionInfo works on its own: it requests a trace's
 * sections, turns each non-empty one into a SportTraceEntity, stores them and reports through
 * MotionInfoListener.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.show

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle

import app.http.HttpCallback
import app.prefs2.AccountPrefs
import app.prefs2.DataPrefs
import app.prefs2.UserInfoPrefs

import cn.pritenix.app.R
import cn.pritenix.request.MotionRequest
import cn.pritenix.request.parse.BaseParse
import cn.pritenix.request.parse.MotionParse
import cn.pritenix.request.response.motion.GetMotionInfoList
import cn.pritenix.storage.greendao.DbServiceTraceSport
import cn.pritenix.storage.greendao.SportTraceEntity
import cn.pritenix.storage.greendao.SportTraceViewEntity
import cn.pritenix.storage.greendao.TraceDataUploadRecordEntity
import cn.pritenix.uices.main.home.sporthiit.tracesport.entity.AMapLocation
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.LocationCodec
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.SportUtils

import com.sydalio.android.SydalioHelper
import com.google.android.gms.maps.model.LatLng

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.fileio.FileUtil

/**
 * 轨迹地图 Presenter 基类，定义定位、绘制与快照等核心能力。
 *
 * 特性
 * ✅ 定位更新 onLocationUpdate()
 * ✅ 轨迹绘制 drawPath()
 * ✅ 快照功能 getMapPic()
 * ✅ 轨迹范围缩放 showPathBounds()
 */
abstract class AbstractPresenter(val mCtx: Context) {
    private val TAG = "TAG_AMAPAbstractPresenter"

    // 日志输出已关闭
    fun log(msg: String) {
    }

    /**
     * 监听轨迹刷新
     */
    protected var listener: TraceRefreshListener? = null
        private set

    /**
     * The setter of listener is private, so this is the only way to set it; a later call replaces
     * the earlier listener, and subclasses read it.
     */
    fun setTraceRefreshListener(listener: TraceRefreshListener) {
        this.listener = listener
    }

    /**
     * These hooks do nothing by default, so the host screen must forward its lifecycle calls;
     * MapTracePresenter gets its map in onCreate.
     */
    open fun onCreate(savedInstanceState: Bundle?) {}
    open fun onResume() {}
    open fun onStop() {}
    /**
     * 地图生命周期管理
     */
    open fun onDestroy() {}

    /**
     * 地图主要方法
     */
    abstract fun onLocationUpdate(location: Location, sourceType: Int)

    /**
     * 绘制运动轨迹
     *
     * @param pathList 坐标点列表
     */
    abstract fun drawPath(pathList: Any)

    /**
     * 获取地图快照
     */
    abstract fun getMapPic(listener: SnapshotListener)

    /**
     * 根据传入的轨迹点缩放显示范围
     *
     * @param pathList 路径点列表
     */
    abstract fun showPathBounds(pathList: List<LatLng>)


    /**
     * Synchronized on the presenter instance, so saves from two threads run one after the other
     * instead of interleaving file writes and rows. All file and database work blocks the calling
     * thread.
     */
    @Synchronized
    fun saveBitmapAndUpdateDbData2(
        bitmap: Bitmap,
        sportType: String?,
        traceId: String?,
        km: Float,
        duration: Long,
        startTime: Long,
        endTime: Long
    ) {
        log("saveBitmapAndUpdateDbData().traceStatus:$sportType, traceId:$traceId, totalKm=$km")
        val accountId = AccountPrefs.getAccountId()
        // save image
        val imagePath = SportUtils.createImagePath(AccountPrefs.getAccountId())
        SportUtils.saveBitmap(imagePath, bitmap)
        // compressImage may write to another file; when it does, its bytes are copied over
        // imagePath and the other file is deleted, so the path stored below always names the final
        // image. A null result leaves the uncompressed bitmap in place.
        val sportTraceImage: File? = SportUtils.compressImage(File(imagePath), mCtx)
        if (sportTraceImage != null) {
            if (!sportTraceImage.absolutePath.equals(imagePath)) {
                FileUtil.writeBytes(File(imagePath), sportTraceImage.readBytes())
                FileUtil.delete(sportTraceImage)
            }
        }

        // save in db.
        val sportTraceViewEntity = DbServiceTraceSport.getInstance()
            .sportTraceViewDAO
            .queryByTraceId(accountId, traceId)
        // A new view row stores km, duration and times as strings, e.g. km 2.5 becomes "2.5"; an
        // existing row for this account and trace only gets its image path replaced and keeps its
        // other values.
        if (sportTraceViewEntity == null) {
            val entity = SportTraceViewEntity(
                null,
                accountId,
                traceId,
                "",
                (km).toString(),
                duration.toString() + "",
                startTime.toString() + "",
                endTime.toString() + "",
                sportType,
                imagePath,
                "",
                ""
            )
            DbServiceTraceSport.getInstance().sportTraceViewDAO.insertTrace(entity)
        } else {
            sportTraceViewEntity.mapImagePath = imagePath
            DbServiceTraceSport.getInstance().sportTraceViewDAO.update(sportTraceViewEntity)
        }


        // record upload info
        val curTime = System.currentTimeMillis().toString() + ""
        // The upload record uses the same timestamp for both time fields and the flag false.
        DbServiceTraceSport.getInstance().sportTraceUploadDAO.save(
            TraceDataUploadRecordEntity(
                null,
                AccountPrefs.getAccountId(),
                traceId,
                curTime,
                curTime,
                false
            )
        )

        // save last map record
        val distance = (km * 1000).toString() + ""

        // Distance is kept in metres as a string, so km 2.5 gives "2500.0"; calories come from the
        // stored weight, the duration, those metres and the sport type.
        val calories = SportUtils.calculateCalories(
            UserInfoPrefs.getWeight(),
            duration,
            km * 1000,
            sportType
        )
        // Replaces the account's last record with this trace and reuses the upload timestamp.
        DataPrefs.setLastMapRecord(
            AccountPrefs.getAccountId(),
            distance,
            "" + duration,
            calories,
            curTime,
            sportType
        )
    }

    fun getMotionInfo(accountId: String, traceId: String, listener: MotionInfoListener) {
        // The request runs from GlobalScope on Dispatchers.Default, so no screen lifecycle cancels
        // it, and listener calls can come after the screen that started it is gone.
        GlobalScope.launch(Dispatchers.Default) {
            MotionRequest.get_motion_info(accountId, traceId, object : HttpCallback {
                override fun onFailure(code: Int, msg: String?) {
                    // Server errors become a message through BaseParse, while network failures get
                    // a localized string.
                    listener.onError(BaseParse.parseErrorInfo(msg))
                }

                override fun onNetError() {
                    listener.onError(
                        SydalioHelper.getString(
                            mCtx,
                            R.string.error_network_mistake
                        )
                    )
                }

                override fun onStart() {
                    listener.start()
                }

                override fun onSuccess(value: String) {
                    // If parsing returns null, nothing is stored and onSuccess still receives this
                    // empty list.
                    val list: MutableList<SportTraceEntity> = ArrayList()
                    val data: GetMotionInfoList? = MotionParse.parseGetMotionInfoList(value)
                    if (data != null) {
                        var i = 0
                        val sectionCount = data.getLocation_list().size
                        while (i < sectionCount) {
                            val bean = data.getLocation_list()[i]
                            val section = bean.getSection()
                            val points = bean.getData_list()
                            val locationList: MutableList<AMapLocation> =
                                ArrayList(points.size)
                            for (point in points) {
                                val aMapLocation = AMapLocation("gps")
                                aMapLocation.setLatitude(point.getLatitude().toDouble())
                                aMapLocation.setLongitude(
                                    point.getLongitude().toDouble()
                                )
                                locationList.add(aMapLocation)
                            }
                            // Each section gets the whole trace's start day and total duration; a
                            // missing total duration counts as "0".
                            val startTimeMs = SportUtils.parseDateToMillis(data.getDay_time())
                            val duration: Long =
                                SportUtils.parseSecondsToMillis(data.getTotal_duration() ?: "0")

                            // The total distance is split evenly over all sections, empty ones
                            // included, so 3000 over 3 sections gives "1000.0" each. With no
                            // sections the loop never runs, so the division by zero never happens.
                            var distance = (data.getDistance().toFloat() / sectionCount).toString() + ""

                            // A section with no points is skipped and adds no entity.
                            if (locationList.isEmpty()) {
                                i++
                                continue
                            }
                            // The first and last points are encoded apart as start and end
                            // markers, and the whole point list is encoded into one value.
                            val startLocation = LocationCodec.encodeLocation(locationList[0])
                            val endLocation = LocationCodec.encodeLocation(
                                locationList[locationList.size - 1]
                            )

                            val location = LocationCodec.encodeLocations(locationList)

                            // 运动类型
                            val sportType = data.getMode()


                            // Pace uses the whole trace's duration and its total distance divided
                            // by 1000, not this section's share, and the end time is start plus
                            // duration.
                            val sportTraceEntity = SportTraceEntity(
                                null,
                                accountId,
                                traceId,
                                section,
                                distance,
                                duration.toString() + "",
                                SportUtils.formatPace(
                                    duration,
                                    data.getDistance().toFloat() / 1000
                                ),
                                location,
                                startLocation,
                                endLocation,
                                startTimeMs.toString() + "",
                                (startTimeMs + duration).toString() + "", sportType
                            )

                            list.add(sportTraceEntity)
                            i++
                        }

                        // All sections are inserted in one call before the listener is told, so by
                        // the time onSuccess runs they are stored.
                        DbServiceTraceSport.getInstance().sportTraceDAO.insertList(list)
                    }
                    listener.onSuccess("", list)
                }
            })
        }
    }

}
