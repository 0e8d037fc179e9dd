/*
 * Uploads locally stored sport traces that have not yet reached the server. checkNotUploaded seeds
 * a shared pending counter from the database, then walks the pending records on an IO coroutine.
 * buildRequest turns each record into a request, the map image is uploaded first, and the motion
 * record is sent only after the image succeeds. A successful motion upload writes the returned
 * motion id back to the trace view and marks the upload row done. Every way a record's work can
 * end decrements the counter, and a new pass is refused while the counter is above zero.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.helper

import app.http.HttpCallback
import app.prefs2.AccountPrefs
import app.prefs2.UserInfoPrefs
import cn.pritenix.common.utils.NoerdenTransferUtils
import cn.pritenix.common.utils.ToastUtils
import cn.pritenix.request.MotionRequest
import cn.pritenix.request.parse.BaseParse
import cn.pritenix.request.parse.MotionParse
import cn.pritenix.storage.greendao.DbServiceTraceSport
import cn.pritenix.storage.greendao.SportTraceViewEntity
import cn.pritenix.uices.main.home.sporthiit.tracesport.history.SportType
import com.google.gson.Gson
import java.util.ArrayList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UploadMotionDataHelper {

    private val logTag = "TAG_AMAPUploadMotionDataHelper"

    /**
     * Number of records in the current pass that have not finished yet, whether they succeed or
     * fail. It is volatile so that hasPendingUploads sees writes made from other threads.
     */
    @Volatile
    private var pendingUploadCount = 0L


    /**
     * Shares the object's monitor with checkNotUploaded, so a decrement cannot interleave with the
     * counter being reseeded.
     */
    @Synchronized
    private fun decrementPendingCount() {
        pendingUploadCount--
    }

    private fun hasPendingUploads(): Boolean {
        return pendingUploadCount > 0
    }

    /**
     * Combines the trace view record with its per-section location rows into the flat string
     * fields that the server request takes.
     */
    private fun buildRequest(accountId: String, sportId: String, entity: SportTraceViewEntity): ReqEntity {
        //获取手机轨迹的数据
        val startTraceSportLocationEntities =
                DbServiceTraceSport.getInstance().sportTraceDAO.queryAllByTraceId(accountId, sportId)

        //类型
        val type = when (entity.traceStatus) {
            // Any traceStatus other than cycle or walk is sent as run.
            SportType.cycleType -> "cycle"
            SportType.walkType -> "walk"
            else -> {
                "run"
            }
        }

        val locale = Locale.getDefault()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale)
        val img = entity.getMapImagePath()

        val start_time = sdf.format(Date(entity.startTimeMs.toLong()))
        val end_time = sdf.format(Date(entity.endTimeMs.toLong()))
        // Converts kilometres to metres, so 2.5 km becomes 2500.0. The metre value also feeds the
        // calorie estimate.
        val distance = entity.totalDistanceKm.toFloat() *1000
        val speed = SportUtils.formatPace(entity.totalTimeMs.toLong(),entity.totalDistanceKm.toFloat())
        //-这里有个格式变换
        val speedNew = speed.replace("''","").replace("'",".")
        val weight = UserInfoPrefs.getWeight()
        val calorie = SportUtils.calculateCalories(weight,entity.totalTimeMs.toLong(),distance,entity.traceStatus)
        var locationList = ArrayList<ReqLocationItem>()

        var totalEndTime = 0L
        // Each row is one section. Its encoded pathLine is expanded into points tagged with the
        // section number, and the section's start-to-end span is added to the total time.
        startTraceSportLocationEntities.forEach { its ->
            val listLonLat = LocationCodec.decodeLocations(its.pathLine)
            listLonLat.forEach { point ->
                locationList.add(ReqLocationItem(its.section.toString(),point.longitude.toString(),point.latitude.toString(),sdf.format(Date(point.time))))
            }

            totalEndTime += (its.endTime.toLong()-its.startTime.toLong())
        }
        val location_list = Gson().toJson(locationList);

        // Duration is the summed section milliseconds divided by 1000 with integer division. For
        // example, 60000 + 30500 ms gives 90500, which is sent as "90".
        return ReqEntity(type,img,start_time,end_time,distance.toString(),speedNew,calorie,(totalEndTime/1000).toString(),location_list)
    }

    private fun submitRequest(entity: ReqEntity, accountId: String, sportId: String, listener: StartListener?) {
        // Submission always starts with the image, and the motion record is sent from the image
        // success callback.
        uploadImage(entity,accountId,sportId,listener);
    }

    /**
     * Second and last step of the chain. Every outcome here ends the record's work, so each
     * callback except onStart decrements the pending counter.
     */
    private fun updateMotion(entity: ReqEntity,accountId: String, sportId: String, listener: StartListener?) {
        MotionRequest.update_motion(AccountPrefs.getAccountId(),entity.mode,entity.image,entity.start_time,entity.end_time,entity.distance,entity.speed,entity.calorie,entity.total_duration,entity.location_list,object :HttpCallback{
            override fun onNetError() {
                decrementPendingCount()
            }

            override fun onStart() {
            }

            override fun onSuccess(resultContent: String) {
                BaseParse.parseSuccessInfo(resultContent);
                val motion = MotionParse.parseMotionId(resultContent)
                // The server's motion id is saved on the trace view first, and then the upload row
                // is marked done.
                setMotionId(accountId,sportId,motion)
                updateDbUploadDone2(accountId, sportId, motion)
                decrementPendingCount()
            }

            override fun onFailure(errorCode: Int, errorContent: String?) {
                decrementPendingCount()
                BaseParse.parseErrorInfo(errorContent);
            }
        })
    }

    private fun uploadImage(entity: ReqEntity,accountId: String, sportId: String, listener: StartListener?) {
        NoerdenTransferUtils.getInstance().upload(entity.image,
                NoerdenTransferUtils.TransferType.MOTION_IMG, object : NoerdenTransferUtils.TransferCallback() {
            override fun onNetError() {
                decrementPendingCount()
            }

            override fun onStart() {

            }

            // The local path in entity.image is replaced by the remote URL, or by an empty string
            // if none came back, before the motion request reads it.
            override fun onSuccess(path: String?, targetUrl: String?) {
                entity.image = targetUrl?:""
                updateMotion(entity,accountId,sportId,null)
            }

            // A failed image upload ends this record without sending the motion data.
            override fun onFailure(path: String?, errorMsg: String?) {
                decrementPendingCount()
            }

            override fun onProgress(path: String?, percent: Float) {

            }
        })
    }


    /**
     * Does nothing when no trace view row matches.
     */
    private fun setMotionId(accountId: String, sportId: String, motionId: String) {
        val sport =
            DbServiceTraceSport.getInstance().sportTraceViewDAO.queryByTraceId(accountId, sportId)
                ?: return
        sport.motionId = motionId
        DbServiceTraceSport.getInstance().sportTraceViewDAO.replaceTrace(sport)
    }


    private fun startUploadFlow(accountId: String, sportId: String, entity: SportTraceViewEntity, listener: StartListener?) {
        listener?.start()

        val req = buildRequest(accountId,sportId,entity)

        submitRequest(req,accountId,sportId,listener)

    }


    /**
     * 查询本地没有上传的数据并上传到服务器
     */
    @Synchronized
    fun checkNotUploaded() {
        // 上传列表中是否已经存在
        if (hasPendingUploads()) {
            return
        }
        // The counter is seeded with the full pending count up front, so later calls return early
        // until each record of this pass has decremented it.
        pendingUploadCount = DbServiceTraceSport.getInstance().sportTraceUploadDAO.countPendingUpload(AccountPrefs.getAccountId())
         GlobalScope.launch(Dispatchers.IO) {
            try {
                val notUploadList = DbServiceTraceSport.getInstance().sportTraceUploadDAO.queryByAccountId(AccountPrefs.getAccountId())
                // 提交运动轨迹数据到服务器
                notUploadList.forEach {
                    // The per-record try keeps one bad record from stopping the rest, and that
                    // record's count is still released.
                    try {
                        val traceSportViewEntity = DbServiceTraceSport.getInstance().sportTraceViewDAO.queryByTraceId(AccountPrefs.getAccountId(), it.traceSportId)
                        if (traceSportViewEntity == null) {
                            // With no trace view to build from, the record is skipped but still
                            // counted off.
                            decrementPendingCount()
                        } else {
                            startUploadFlow(AccountPrefs.getAccountId(), it.traceSportId,traceSportViewEntity,null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        decrementPendingCount()
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
                // If the whole query fails, the counter is cleared so that a later call can start
                // a new pass.
                pendingUploadCount = 0
            }

        }
    }

    /**
     * 更改上传数据表状态为已上传，代表此数据已经上传到服务器
     * @param accountId
     * @param traceId
     */
    fun updateDbUploadDone2(accountId: String, traceId: String, motionId: String){
        // A missing upload row is only logged, and nothing is saved.
        val unique = DbServiceTraceSport.getInstance().sportTraceUploadDAO.findRecord(accountId, traceId)
        if (unique == null) {
            ToastUtils.logDebug(logTag, "#updateDbUploadDone().逻辑有错")
            return
        }
        unique.isUpload = true
        // The upload time is the current epoch milliseconds, stored as a string.
        unique.uploadTimeMs = System.currentTimeMillis().toString()
        DbServiceTraceSport.getInstance().sportTraceUploadDAO.save(unique)
    }


    /**
     * Optional hook fired at the start of each record's upload flow; the callers here pass null.
     */
    interface StartListener {
        fun start()
    }
}
