/*
 * Deletes one HIIT or map sport record and reports the outcome through a SportResultListener. With
 * no motionId, only local database rows are removed and the result is reported at once. Otherwise
 * the server delete request is sent first, and local rows are cleared only in onSuccess. All local
 * work goes through the DBService and DbServiceTraceSport singletons.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.history

import android.content.Context
import app.http.HttpCallback
import app.prefs2.AccountPrefs
import cn.pritenix.app.R
import cn.pritenix.request.MotionRequest
import cn.pritenix.request.parse.BaseParse
import cn.pritenix.storage.greendao.DBService
import cn.pritenix.storage.greendao.DbServiceTraceSport

class SportRecordDeleter(val ctx: Context) {

    private val tag = "TAG_AMAPAMapPresenter"

    /**
     * Callers must pass one of these strings as the type argument, because deleteRecord compares
     * against them with equals.
     */
    companion object {
        val hiitType = "TYPE_HIIT"
        val mapType = "TYPE_MAP"
    }

    /**
     * For any type other than the two constants, nothing is deleted and neither listener callback
     * fires. startTime defaults to "", which is then used as the delete key.
     */
    fun deleteRecord(
        motionId: String?,
        recordId: String?,
        type: String,
        delListener: SportResultListener,
        startTime: String = ""
    ) {
        // No server id: delete the local data only
        if (motionId == null) {
            // The local HIIT delete clears both the DBService upload store and sportHiitDAO, each
            // matched by startTime.
            if (type == hiitType) {
                DBService.getInstance().deleteHiitRecordUploadByStartTime(startTime)
                // HIIT
                DbServiceTraceSport.getInstance().sportHiitDAO.deleteByStartTime(startTime)
                // There is no server id, so an empty string is reported as the motionId.
                delListener.onResult("", startTime)
            } else if (type == mapType) {
                // Each of the three trace tables is cleared once by recordId and once by
                // startTime. For the first two tables, startTime is passed as the trace id.
                DbServiceTraceSport.getInstance().sportTraceDAO.deleteByTraceSportId(recordId)
                DbServiceTraceSport.getInstance().sportTraceDAO.deleteByTraceSportId(startTime)
                DbServiceTraceSport.getInstance().sportTraceUploadDAO.deleteByTraceSportId(recordId)
                DbServiceTraceSport.getInstance().sportTraceUploadDAO.deleteByTraceSportId(startTime)
                DbServiceTraceSport.getInstance().sportTraceViewDAO.deleteByTraceSportId(recordId)
                DbServiceTraceSport.getInstance().sportTraceViewDAO.deleteByStartTime(startTime)
                delListener.onResult("", startTime)
            }
            // Returning here keeps local-only records off the network path.
            return
        }
        // If the request fails, the local rows stay in place.
        MotionRequest.delete_motion(
            AccountPrefs.getAccountId(),
            motionId,
            object : HttpCallback {
                override fun onSuccess(response: String?) {
                    // Unlike the local-only path, this branch clears only sportHiitDAO.
                    if (type == hiitType) {
                        DbServiceTraceSport.getInstance().sportHiitDAO.deleteByStartTime(startTime)
                        delListener.onResult(motionId, startTime)
                    } else if (type == mapType) {
                        DbServiceTraceSport.getInstance().sportTraceDAO.deleteByTraceSportId(recordId)
                        DbServiceTraceSport.getInstance().sportTraceDAO.deleteByTraceSportId(motionId)
                        DbServiceTraceSport.getInstance().sportTraceDAO.deleteByTraceSportId(recordId)
                        DbServiceTraceSport.getInstance().sportTraceUploadDAO.deleteByTraceSportId(recordId)
                        DbServiceTraceSport.getInstance().sportTraceUploadDAO.deleteByTraceSportId(motionId)
                        DbServiceTraceSport.getInstance().sportTraceUploadDAO.deleteByTraceSportId(startTime)
                        DbServiceTraceSport.getInstance().sportTraceViewDAO.deleteByTraceSportId(recordId)
                        DbServiceTraceSport.getInstance().sportTraceViewDAO.deleteByMotionId(motionId)
                        DbServiceTraceSport.getInstance().sportTraceViewDAO.deleteByStartTime(startTime)
                        delListener.onResult(motionId, startTime)
                    }
                }

                // No action is taken when the request starts.
                override fun onStart() {

                }

                // The server message is parsed into a display tip, and no local rows are touched.
                override fun onFailure(code: Int, message: String?) {
                    val tip = BaseParse.parseErrorInfo(message)
                    delListener.onError(tip)
                }

                // A network failure is reported with a localized message instead.
                override fun onNetError() {
                    delListener.onError(
                        ctx.getString(R.string.error_network_mistake)
                    )
                }
            })
    }
}
