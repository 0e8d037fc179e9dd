/*
 * Reads drink-bottle records for the current account and hands them to callers as LiveData that is
 * filled in later. Each public fetch method creates an empty MutableLiveData, queues a private
 * load method on TaskRunner and returns at once; the load method queries BottleRepository and
 * posts the result. The statistics loaders bucket the records of a window into a date-keyed map
 * and add two totals, one for the current period and one for the period before it. The all-records
 * path posts local data first, then merges the server copy into the store and posts again.
 */
package app.bottle

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.prefs2.AccountPrefs
import app.storage.BottleRepository
import app.http.HttpCallback
import app.util.DateHelper
import app.util.DebugLog
import app.util.ParseUtils
import app.util.TaskRunner
import cn.pritenix.request.DataRequest
import cn.pritenix.request.response.bottle.BottleAllResponse
import cn.pritenix.storage.greendao.BottleEntity
import cn.pritenix.storage.sync.SyncUtils
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import java.util.Date
import java.util.LinkedHashMap

/**
 * The returned LiveData starts empty; observers get a value only after the queued load calls
 * postValue.
 */
object BottleDataProvider {
    fun fetchThirtyDayStats(timeZone: Long): MutableLiveData<BottleSummary> {
        val result = MutableLiveData<BottleSummary>()
        TaskRunner.runTask { loadThirtyDayStats(timeZone, result) }
        return result
    }

    fun fetchWeekStats(timeZone: Long): MutableLiveData<BottleSummary> {
        val result = MutableLiveData<BottleSummary>()
        TaskRunner.runTask { loadWeekStats(timeZone, result) }
        return result
    }

    fun fetchYearlyStats(timeZone: Long): MutableLiveData<BottleSummary> {
        val result = MutableLiveData<BottleSummary>()
        TaskRunner.runTask { loadYearlyStats(timeZone, result) }
        return result
    }

    /**
     * Today's window runs from local midnight up to this instant, since fetchDayData uses the
     * given time as the end bound.
     */
    fun fetchTodayData(): MutableLiveData<List<BottleEntity>> {
        return fetchDayData(Date().time)
    }

    fun fetchDayData(timeZone: Long): MutableLiveData<List<BottleEntity>> {
        val result = MutableLiveData<List<BottleEntity>>()
        TaskRunner.runTask { loadDayData(timeZone, result) }
        return result
    }

    fun fetchAllDrinkData(): MutableLiveData<List<BottleEntity>> {
        val result = MutableLiveData<List<BottleEntity>>()
        TaskRunner.runTask { loadAllDrinkData(result) }
        return result
    }

    /**
     * Observers may get two values: the local rows at once, then the merged rows if the request
     * succeeds. On failure, network error or start, nothing more is posted, so the local list
     * stays.
     */
    private fun loadAllDrinkData(result: MutableLiveData<List<BottleEntity>>) {
        val accountId = AccountPrefs.getAccountId()
        val localEntities = BottleRepository.queryActiveByAccountId(accountId)
        result.postValue(localEntities)
        // localEntities is captured here and returned by the merge when the response has no data
        // list.
        DataRequest.getDrinkDataByAll(accountId, object : HttpCallback {
            override fun onFailure(errCode: Int, errMsg: String?) = Unit
            override fun onNetError() = Unit
            override fun onStart() = Unit
            override fun onSuccess(response: String) {
                val responseBean = Gson().fromJson(response, BottleAllResponse::class.java)
                val entities = mergeAllResponse(responseBean, localEntities)
                Log.e("getAllDrinkData", JSON.toJSONString(entities))
                result.postValue(entities)
            }
        })
    }

    /**
     * The window is from the start of the day containing timeZone up to timeZone itself, not the
     * end of that day.
     */
    private fun loadDayData(timeZone: Long, result: MutableLiveData<List<BottleEntity>>) {
        val actualStart = DateHelper.getStartOfDayMillis(Date(timeZone))
        val accountId = AccountPrefs.getAccountId()
        val startTimeStr = DateHelper.formatDateTimeValue(Date(actualStart))
        val endTimeStr = DateHelper.formatDateTimeValue(Date(timeZone))
        DebugLog.logWarn("BottleDataProvider", String.format("startTimeStr=%1\$s,endTimeStr=%2\$s", startTimeStr, endTimeStr))
        val drinks = BottleRepository.queryByAccountAndTimeRange(accountId, startTimeStr, endTimeStr)
        result.postValue(drinks)
    }

    /**
     * The grouped map covers seven days ending on the day of timeZone. The two totals use the
     * calendar week containing endTimeStr and the same week shifted back seven days.
     */
    private fun loadWeekStats(timeZone: Long, result: MutableLiveData<BottleSummary>) {
        val start = DateHelper.getMillis6DaysAgo(timeZone)
        val accountId = AccountPrefs.getAccountId()
        val startTimeStr = DateHelper.formatDateTimeValue(Date(start))
        val endTimeStr = DateHelper.formatDateTimeValue(Date(timeZone))
        DebugLog.logWarn("BottleDataProvider", String.format("startTimeStr=%1\$s,endTimeStr=%2\$s", startTimeStr, endTimeStr))
        val beans = BottleRepository.queryByAccountAndTimeRange(accountId, startTimeStr, endTimeStr)
        val dataMap = groupEntitiesByPeriod(7, timeZone, beans)
        val startTimeCur = DateHelper.getWeekStartDate(endTimeStr)
        val endTimeCur = DateHelper.getWeekEndDate(endTimeStr)
        val startTimePrev = DateHelper.minusDaysFromString(startTimeCur, 7)
        val endTimePrev = DateHelper.minusDaysFromString(endTimeCur, 7)
        // Strips any trailing " 23:59:59" from the current week's start. Appending it to the two
        // end dates makes their last day count in full.
        val startTimeCurStr = startTimeCur.replace(" 23:59:59", "", false)
        val endTimeCurStr = "$endTimeCur 23:59:59"
        val endTimePrevStr = "$endTimePrev 23:59:59"
        DebugLog.logWarn("BottleDataProvider", String.format("startTimeCurStr=%1\$s,endTimeCurStr=%2\$s,startTimePrevStr=%3\$s,endTimePrevStr=%4\$s", startTimeCurStr, endTimeCurStr, startTimePrev, endTimePrevStr))
        // sumQuantity returns text, so both totals go through parseLongSafe before BottleSummary
        // gets them.
        val currentSum = ParseUtils.parseLongSafe(BottleRepository.sumQuantity(accountId, startTimeCurStr, endTimeCurStr))
        val previousSum = ParseUtils.parseLongSafe(BottleRepository.sumQuantity(accountId, startTimePrev, endTimePrevStr))
        result.postValue(BottleSummary(dataMap, currentSum, previousSum))
    }

    /**
     * The chart map covers thirty days ending on the day of timeZone. The totals instead use the
     * bounds from the month formatting helpers, so the two can span different ranges.
     */
    private fun loadThirtyDayStats(timeZone: Long, result: MutableLiveData<BottleSummary>) {
        val start = DateHelper.getMillis29DaysAgo(timeZone)
        val accountId = AccountPrefs.getAccountId()
        val startTimeStr = DateHelper.formatDateTimeValue(Date(start))
        val endTimeStr = DateHelper.formatDateTimeValue(Date(timeZone))
        DebugLog.logWarn("BottleDataProvider", String.format("startTimeStr=%1\$s,endTimeStr=%2\$s", startTimeStr, endTimeStr))
        val beans = BottleRepository.queryByAccountAndTimeRange(accountId, startTimeStr, endTimeStr)
        val dataMap = groupEntitiesByPeriod(30, timeZone, beans)
        val startTimeCurStr = DateHelper.formatDateTime(timeZone)
        val endTimeCurStr = DateHelper.formatEndOfMonthDateTime(timeZone)
        val startTimePrevStr = DateHelper.formatPreviousMonthStart(timeZone)
        val endTimePrevStr = DateHelper.formatPreviousMonthEnd(timeZone)
        DebugLog.logWarn("BottleDataProvider", String.format("startTimeCurStr=%1\$s,endTimeCurStr=%2\$s,startTimePrevStr=%3\$s,endTimePrevStr=%4\$s", startTimeCurStr, endTimeCurStr, startTimePrevStr, endTimePrevStr))
        val currentSum = ParseUtils.parseLongSafe(BottleRepository.sumQuantity(accountId, startTimeCurStr, endTimeCurStr))
        val previousSum = ParseUtils.parseLongSafe(BottleRepository.sumQuantity(accountId, startTimePrevStr, endTimePrevStr))
        result.postValue(BottleSummary(dataMap, currentSum, previousSum))
    }

    /**
     * Twelve month buckets go into the map. The totals compare the year bounds from
     * formatYear/formatYearEnd with those of the previous year.
     */
    private fun loadYearlyStats(timeZone: Long, result: MutableLiveData<BottleSummary>) {
        val start = DateHelper.getMillis1YearAgo(timeZone)
        val accountId = AccountPrefs.getAccountId()
        val startTimeStr = DateHelper.formatDateTimeValue(Date(start))
        val endTimeStr = DateHelper.formatDateTimeValue(Date(timeZone))
        DebugLog.logWarn("BottleDataProvider", String.format("startTimeStr=%1\$s,endTimeStr=%2\$s", startTimeStr, endTimeStr))
        val beans = BottleRepository.queryByAccountAndTimeRange(accountId, startTimeStr, endTimeStr)
        val dataMap = groupEntitiesByPeriod(12, timeZone, beans)
        val startTimeCurStr = DateHelper.formatYear(timeZone)
        val endTimeCurStr = DateHelper.formatYearEnd(timeZone)
        val startTimePrevStr = DateHelper.formatLastYearStart(timeZone)
        val endTimePrevStr = DateHelper.formatLastYearEnd(timeZone)
        DebugLog.logWarn("BottleDataProvider", String.format("startTimeCurStr=%1\$s,endTimeCurStr=%2\$s,startTimePrevStr=%3\$s,endTimePrevStr=%4\$s", startTimeCurStr, endTimeCurStr, startTimePrevStr, endTimePrevStr))
        val currentSum = ParseUtils.parseLongSafe(BottleRepository.sumQuantity(accountId, startTimeCurStr, endTimeCurStr))
        val previousSum = ParseUtils.parseLongSafe(BottleRepository.sumQuantity(accountId, startTimePrevStr, endTimePrevStr))
        result.postValue(BottleSummary(dataMap, currentSum, previousSum))
    }

    // Merges server records into the local store and removes uploaded local records the server no longer has
    private fun mergeAllResponse(response: BottleAllResponse?, localEntities: List<BottleEntity>): List<BottleEntity> {
        // Flattens the nested server lists into one list of remote records. It is null when the
        // response or its outer list is null, and that null turns off both the merge and the
        // deletion pass below.
        val drinkDatas = response?.dataList?.flatMap { it.dataList }?.toMutableList()
        val accountId = AccountPrefs.getAccountId()
        // All local rows for the account, deleted ones included, so a remote record can match a
        // row that is already flagged deleted.
        val headacheEntities = BottleRepository.queryAllByAccountId(accountId)
        var hasRemoteDelete = false
        // Records are matched only by measure_time equal to the remote time. On a match, only the
        // ids and device are overwritten, and the local quantity and type stay. With no match, a
        // new entity is built from the remote fields.
        val mergedEntities = drinkDatas?.map { remote ->
            val existed = headacheEntities?.firstOrNull { it.measure_time == remote.time }
            if (existed != null) {
                if (existed.is_delete == 1) {
                    hasRemoteDelete = true
                }
                existed.apply {
                    drink_data_id = remote.drinkDataId
                    account_id = accountId
                    device_id = remote.deviceId
                }
            } else {
                BottleEntity(
                    remote.time,
                    remote.quantity,
                    remote.drinkType,
                    "",
                    accountId,
                    remote.deviceId,
                    remote.drinkDataId,
                    true,
                    null
                )
            }
        }
        // Collects uploaded local rows whose measure_time appears in no remote record. Local {A
        // uploaded, B not uploaded} with remote {C} deletes A, keeps B and inserts C. An empty but
        // non-null remote list deletes every uploaded row.
        val headacheEntities1: MutableList<BottleEntity> = mutableListOf()
        headacheEntities?.forEach { local ->
            if (local.is_delete == 1) {
                hasRemoteDelete = true
            }
            if (local.uploaded && drinkDatas != null) {
                val remoteExists = drinkDatas?.any { remote -> remote.time == local.measure_time }
                if (remoteExists != true) {
                    headacheEntities1.add(local)
                }
            }
        }
        if (headacheEntities1.isNotEmpty()) {
            BottleRepository.deleteBottles(headacheEntities1)
            headacheEntities1.clear()
        }
        // Reached after the deletion pass, but that pass only runs with a non-null list, so a null
        // response changes nothing locally.
        if (mergedEntities == null) {
            return localEntities
        }
        BottleRepository.saveBottleList(mergedEntities)
        // A sync of the Bottle type is started when any local row was flagged deleted, matched or
        // not.
        if (hasRemoteDelete) {
            SyncUtils.getInstance().syncType(SyncUtils.SyncType.Bottle)
        }
        // Reads the store again so the caller gets the saved, active rows, not the raw merged
        // list.
        return BottleRepository.queryActiveByAccountId(accountId)
    }

    /**
     * Pre-seeds count keys in LinkedHashMap order, newest first. For count 7 the keys are the end
     * day, then one day earlier, down to six days earlier. Only count 12 switches to month keys.
     * Keys start as null, so a period with no records stays null, not an empty list.
     */
    private fun groupEntitiesByPeriod(count: Int, endTime: Long, beans: List<BottleEntity>?): LinkedHashMap<String, MutableList<BottleEntity>?> {
        val endDate = Date(endTime)
        val dataMap = LinkedHashMap<String, MutableList<BottleEntity>?>()
        val isMonth = count == 12
        for (index in 0 until count) {
            val key = if (isMonth) {
                DateHelper.formatMonthsAgo(endDate, index)
            } else {
                DateHelper.formatDateMinusDays(endDate, index)
            }
            dataMap[key] = null
        }
        // Each entity goes under its day or year-month key. A key that was not pre-seeded is added
        // at the end of the map, after the seeded periods.
        if (!beans.isNullOrEmpty()) {
            for (entity in beans) {
                val key = if (isMonth) {
                    DateHelper.formatYearMonth(entity.measure_time)
                } else {
                    DateHelper.formatDateOnly(entity.measure_time)
                }
                val entities = dataMap[key] ?: mutableListOf<BottleEntity>().also { dataMap[key] = it }
                entities.add(entity)
            }
        }
        return dataMap
    }

    /**
     * Result of the statistics loaders: the per-period buckets plus the current and previous
     * totals, in the units sumQuantity returns.
     */
    class BottleSummary(
        val dataMap: LinkedHashMap<String, MutableList<BottleEntity>?>,
        val currentSum: Long,
        val previousSum: Long
    )
}
