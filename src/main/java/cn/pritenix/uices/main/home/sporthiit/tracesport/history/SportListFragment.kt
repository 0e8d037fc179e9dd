/*
 * Shows the current account's sport history as one list of map-trace records and hiit records,
 * grouped by start date with a title row heading each day. onCreateView builds the RecyclerView
 * and adapter, and onActivityCreated then loads stored records and starts a remote request.
 * loadLocalData runs buildItemList on the IO dispatcher and passes its result to the adapter on
 * the main thread; a successful remote request with data reloads the list the same way. Taps open
 * detail screens, with map items first asking for location permission. Deletes go through
 * SportRecordDeleter and remove the matching adapter item when the deleter reports a result.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottle.TrainDataProvider
import org.greenrobot.eventbus.EventBus
import cn.pritenix.app.R
import cn.pritenix.base.PermissionDialogFragment
import cn.pritenix.common.utils.ToastUtils
import cn.pritenix.event.MessageEvent
import cn.pritenix.storage.greendao.DbServiceTraceSport
import cn.pritenix.storage.greendao.HiitRecordEntityLocal
import cn.pritenix.storage.greendao.SportTraceViewEntity
import cn.pritenix.uices.main.home.model.HiitRecordEndModel
import cn.pritenix.uices.main.home.sporthiit.hiit.HiitTrainEndActivity
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.SportUtils
import cn.pritenix.uices.main.home.sporthiit.tracesport.show.TraceSportCreatedActivity
import cn.pritenix.uices.main.home.sporthiit.yoga.YogaTrainEndActivity
import com.sydalio.android.SydalioHelper
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.memory.MemoryStore
import app.prefs2.AccountPrefs
import app.prefs2.UserInfoPrefs
import rebus.permissionutils.PermissionEnum
import app.util.DebugLog

class SportListFragment : Fragment(), SportAdapter.OnItemActionListener {
    /**
     * Values of 1 or less give a single-column linear list, and anything larger gives a grid with
     * that many spans.
     */
    private var columnCount = 1
    /**
     * Set in onCreateView only when the inflated root is a RecyclerView, and read later by
     * loadLocalData and the delete callbacks.
     */
    private lateinit var listAdapter: SportAdapter
    private lateinit var presenter: SportRecordDeleter

    /**
     * Created on the first asyncReqRemoteData call and reused on later calls, so the callback
     * object is built only once.
     */
    private var permissionRequester: TrainDataProvider? = null

    /**
     * Holds only the most recent dialog, because each requestPermissions call replaces it.
     */
    private var permissionDialog: PermissionDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is missing, and 0 falls into the linear branch below,
            // the same as the default of 1.
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_vosportitem_list, container, false)
        if (view is RecyclerView) {
            // For example, a columnCount of 3 gives a GridLayoutManager with three spans, while 0
            // or 1 gives a vertical LinearLayoutManager.
            view.layoutManager = if (columnCount <= 1) {
                LinearLayoutManager(view.context)
            } else {
                GridLayoutManager(view.context, columnCount)
            }
            // The adapter starts empty and is filled once loadLocalData finishes.
            listAdapter = SportAdapter(mutableListOf())
            listAdapter.setListener(this)
            view.adapter = listAdapter
        }
        val activity = requireActivity()
        presenter = SportRecordDeleter(activity)
        return view
    }

    private fun asyncReqRemoteData() {
        if (permissionRequester == null) {
            permissionRequester =
                TrainDataProvider(object : TrainDataProvider.TrainDataCallbackAdapter() {
                    override fun onError(errorInfo: String?) {
                        // The toast is posted to the main dispatcher and is skipped when the
                        // fragment has no host activity or the host is finishing.
                        GlobalScope.launch(Dispatchers.Main) {
                            activity?.let { host ->
                                if ((!host.isFinishing)) {
                                    ToastUtils.showShortToast(host, errorInfo)
                                }
                            }
                        }
                    }

                    // The list is reloaded only when the remote request reports data, so a request
                    // that returns nothing leaves the current list unchanged.
                    override fun onAllSuccess(hasData: Boolean) {
                        activity?.let { it ->
                            if (!it.isFinishing && hasData) {
                                // notify listeners that the train data changed
                                EventBus.getDefault()
                                    .post(MessageEvent(MessageEvent.MessageEventType.Train))
                                // refresh this local list
                                loadLocalData()
                            }
                        }
                    }
                })
        }
        // Starts the remote request, whose outcome comes back through onError or onAllSuccess
        // above.
        permissionRequester!!.requestMotionList()
    }

    /**
     * Runs on the IO dispatcher from loadLocalData and reads both record tables for the current
     * account. It returns a flat list in which each date title is followed by that day's records,
     * newest first.
     */
    private fun buildItemList(): List<SportListItem> {
        // query all databases by accountId
        val sportTraceViewRecords =
            DbServiceTraceSport.getInstance().sportTraceViewDAO.queryByAccountId(AccountPrefs.getAccountId())
        val sportHiitRecords =
            DbServiceTraceSport.getInstance().sportHiitDAO.listByAccount(AccountPrefs.getAccountId())

        // build different item type(map, hiit) by the group of start date
        val result = mutableListOf<SportListItemWrapper>()
        // Trace records already store their start time in milliseconds, so it is only converted to
        // Long.
        val resultMap = sportTraceViewRecords.map {
            SportListItemWrapper(
                SportType.mapViewType,
                it.startTimeMs.toLong(),
                it
            )
        }
        val resultHiit = sportHiitRecords.map {
            // Hiit records store start_time as text in this pattern. A string that does not match
            // throws a ParseException, which loadLocalData catches, and the list then stays as it
            // was.
            val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val date = simpleDate.parse(it.start_time)
            SportListItemWrapper(SportType.hiitViewType, date.time, it)
        }
        result.addAll(resultMap)
        result.addAll(resultHiit)
        // Sorting newest first decides both the order of the date groups and the order of records
        // inside each group.
        if (result.size > 1) {
            result.sortByDescending { it.startTimeMs }
        }
        // A linked map keeps its keys in insertion order, so the days come out in the same
        // newest-first order as the sorted list.
        val groupMapByDate: MutableMap<String, MutableList<SportListItemWrapper>> = linkedMapOf()
        for (item in result) {
            // Records whose start times format to the same date text share one group. For example,
            // two runs on the same day sit under a single title.
            val dateTxt = SportUtils.formatDate(item.startTimeMs)
            var dayItems = groupMapByDate[dateTxt]
            if (dayItems == null) {
                dayItems = mutableListOf()
                groupMapByDate[dateTxt] = dayItems
            }
            dayItems.add(item)
        }
        // a title item heads each date group
        val itemSportList = mutableListOf<SportListItem>()
        groupMapByDate.forEach { (date, arr) ->
            val weekday = SportUtils.getWeekDay(context, SportUtils.parseDateToMillis(date))
            // Title rows use id 0 and carry only the date and weekday.
            itemSportList.add(
                SportListItem(
                    id = 0L,
                    itemType = SportType.titleViewType, itemTitle = SportListItemTitle(
                        date, weekday
                    )
                )
            )
            for (sportItem in arr) {
                when (sportItem.itemType) {
                    SportType.mapViewType -> {
                        // The cast matches the entity type placed in each wrapper above, where map
                        // wrappers hold trace entities and hiit wrappers hold hiit entities.
                        val trace = sportItem.item as SportTraceViewEntity
                        itemSportList.add(
                            SportListItem(
                                id = trace.id.toLong(),
                                itemType = SportType.mapViewType, itemMap = SportListItemMap(
                                    id = trace.id.toLong(),
                                    traceId = trace.traceSportId,
                                    motionId = trace.motionId ?: "",
                                    week = SportUtils.getWeekDay(
                                        context,
                                        trace.startTimeMs.toLong()
                                    ),
                                    status = SportUtils.getTabName(
                                        context,
                                        trace.traceStatus
                                    ),
                                    distance = trace.totalDistanceKm,
                                    duration = trace.totalTimeMs,
                                    cal = SportUtils.calculateCalories(
                                        UserInfoPrefs.getWeight(),
                                        trace.totalTimeMs.toLong(),
                                        trace.totalDistanceKm.toFloat() * 1000,
                                        trace.traceStatus
                                    ),
                                    mapPathUrl = trace.mapImageUrl,
                                    mapPathLocalFile = trace.mapImagePath,
                                    mapPathBase64 = trace.mapLocalBase64
                                )
                            )
                        )
                    }
                    SportType.hiitViewType -> {
                        val hiitRec = sportItem.item as HiitRecordEntityLocal
                        val modeStr = hiitRec.mode
                        itemSportList.add(
                            SportListItem(
                                id = hiitRec.id.toLong(),
                                itemType = SportType.hiitViewType,
                                itemHiit = SportListItemHiit(
                                    id = hiitRec.id.toLong(),
                                    motionId = hiitRec.motion_id,
                                    mode = hiitRec.mode,
                                    startTime = hiitRec.start_time,
                                    date = SportUtils.getWeekDay(
                                        context, sportItem.startTimeMs
                                    ),
                                    status = SportUtils.getModeName(
                                        context, modeStr
                                    ),
                                    duration = SportUtils.formatDuration(
                                        SportUtils.parseSecondsToMillis(hiitRec.total_duration)
                                    ),
                                    trainDuration = SportUtils.formatDuration(
                                        SportUtils.parseSecondsToMillis(hiitRec.train_duration)
                                    ),
                                    restDuration = SportUtils.formatDuration(
                                        SportUtils.parseSecondsToMillis(hiitRec.rest_duration)
                                    ),
                                    trainCnt = hiitRec.group,
                                    imageUrl = hiitRec.image,
                                    refData = hiitRec
                                )
                            )
                        )
                    }
                    else -> {
                        // The wrappers above are built with only the map and hiit types, so this
                        // branch covers any other type value.
                        throw IllegalArgumentException("Check it argument!!! itemType=${sportItem.itemType}")
                    }
                }
            }
        }
        return itemSportList
    }

    private fun loadLocalData() {
        // The coroutine runs in GlobalScope, so it is not cancelled when the fragment goes away.
        // The list is built on IO and handed to the adapter on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val indexData = withContext(Dispatchers.IO) {
                    buildItemList()
                }
                listAdapter.updateItems(indexData)
            } catch (e: Exception) {
                // Any failure while building, such as a date string that cannot be parsed, is
                // logged here and the adapter keeps its previous items.
                DebugLog.logError(TAG, e.toString())
                e.printStackTrace()
                // After logging, the list is left as it was; the error is not rethrown, so a
                // failed build does not end the app.
            }
        }
    }

    override fun onHiitClick(itemHiit: SportListItemHiit) {
        val hiitRecEnt = itemHiit.refData
        // The end-screen model is stored in the MemoryStore singleton before either end activity
        // is started.
        MemoryStore.getInstance()
            .hiitRecordEnd = HiitRecordEndModel(
            hiitRecEnt!!.mode,
            SportUtils.getModeName(context, hiitRecEnt.mode),
            -1,
            hiitRecEnt.start_time,
            hiitRecEnt.total_duration.toInt(),
            hiitRecEnt.train_duration.toInt(),
            hiitRecEnt.rest_duration.toInt(),
            hiitRecEnt.group.toInt(),
            true
        )

        // A yoga flag of 0 opens the hiit end screen, and any other value opens the yoga end
        // screen.
        if (SportUtils.getYogaFlag(hiitRecEnt.mode) == 0) {
            HiitTrainEndActivity.startActivity(activity)
        } else {
            YogaTrainEndActivity.startActivity(activity)
        }
    }

    override fun onMapClick(itemMap: SportListItemMap) {
        // The trace screen opens only if both location permissions are granted, and it shows the
        // tapped item in display mode.
        requestPermissions(
            arrayOf(
                PermissionEnum.ACCESS_COARSE_LOCATION,
                PermissionEnum.ACCESS_FINE_LOCATION
            ),
            SydalioHelper.getString(requireActivity(), R.string.common_req_gps_permission),
            object : PermissionDialogFragment.PermissionCallback() {
                override fun onSucceeded(requestCode: Int, data: Any?) {
                    TraceSportCreatedActivity.launch(
                        activity!!,
                        traceId = itemMap.traceId,
                        showType = TraceSportCreatedActivity.SHOW_TYPE_SHOW,
                        sportInfo = itemMap
                    )
                }

                // On denial nothing opens; only the base callback runs.
                override fun onFailed(requestCode: Int, data: Any?) {
                    super.onFailed(requestCode, data)
                }
            })
    }

    /**
     * Hiit records are deleted by id and start time with no trace id. On success, a Train event is
     * posted and the adapter item matching motionId, type and start time is removed.
     */
    override fun onHiitDelete(itemId: String, startTime: String) {
        // first delete item
        presenter.deleteRecord(itemId, null, SportRecordDeleter.hiitType, object : SportResultListener {
            override fun onError(tip: String) {
                GlobalScope.launch(Dispatchers.Main) {
                    ToastUtils.showShortToast(context, tip)
                }
            }

            // Deleter callbacks may arrive off the main thread, so both the event post and the
            // adapter change are moved to the main dispatcher.
            override fun onResult(motionId: String, startTime: String) {
                GlobalScope.launch(Dispatchers.Main) {
                    EventBus.getDefault().post(MessageEvent(MessageEvent.MessageEventType.Train))
                    listAdapter.removeItem(motionId, SportRecordDeleter.hiitType, startTime)
                }
            }
        }, startTime)

    }

    /**
     * Map records are deleted by motionId and traceId with no start time. The adapter item is
     * removed only while the host activity is present and not finishing.
     */
    override fun onMapDelete(itemMap: SportListItemMap) {
        // first delete item
        presenter.deleteRecord(itemMap.motionId, itemMap.traceId, SportRecordDeleter.mapType, object : SportResultListener {
            override fun onError(tip: String) {
                GlobalScope.launch(Dispatchers.Main) {
                    activity?.let {
                        if (!it.isFinishing) {
                            ToastUtils.showShortToast(it, tip)
                        }
                    }
                }
            }

            override fun onResult(motionId: String, startTime: String) {
                GlobalScope.launch(Dispatchers.Main) {
                    // Other listeners are told about the change even when the host is finishing,
                    // because the post happens before the activity check.
                    EventBus.getDefault().post(MessageEvent(MessageEvent.MessageEventType.Train))
                    activity?.let {
                        if (!it.isFinishing) {
                            listAdapter.removeItem(motionId, SportRecordDeleter.mapType)
                        }
                    }
                }
            }
        })
    }


    /**
     * Each call builds a new dialog from the host activity and sets the callback before
     * requesting, so the result reaches the callback passed in.
     */
    fun requestPermissions(
        pes: Array<PermissionEnum?>?,
        data: String?,
        callback: PermissionDialogFragment.PermissionCallback?
    ) {
        permissionDialog = PermissionDialogFragment.newInstance(requireActivity(), data)
        permissionDialog!!.setCallback(callback)
        permissionDialog!!.requestPermissions(pes)
    }

    companion object {
        /**
         * Tag used when loadLocalData logs a failed build.
         */
        private const val TAG = "SportListFragment"
        /**
         * Argument key read in onCreate to choose between the linear and grid layout.
         */
        const val ARG_COLUMN_COUNT = "column-count"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * By this point onCreateView has set listAdapter. Stored records are shown first, and a
     * successful remote request then triggers a second loadLocalData.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadLocalData()
        asyncReqRemoteData()
    }
}
