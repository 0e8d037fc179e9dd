/*
 * Abstract home card for daily hydration that watches today's drink records, sums them into water
 * and other drinks, and passes a formatted total, a goal percentage and two item lists to the
 * subclass through showBottleStats. refreshBottleData binds a single LiveData observer, and its
 * callback moves the computation into TaskRunner and posts the results back with view.post. Goal
 * edits from HydrationGoalFragment or the survey's LizGoalBox save to UserInfoPrefs, sync UserGoal
 * and refresh. updateDeviceMenu builds the add-drink menu from the bottle devices plus a fixed
 * other-drinks entry.
 */
package cn.pritenix.uinew.main.home.view

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import cn.pritenix.app.R
import cn.pritenix.common.consts.UnitsType
import cn.pritenix.common.utils.DeviceUtils
import cn.pritenix.common.view.DrinkBottleCountView
import cn.pritenix.common.widget.DefaultDialog
import cn.pritenix.common.widget.DeviceMenuBox
import cn.pritenix.common.widget.LizAddDrankDataDialog
import cn.pritenix.common.widget.LizGoalBox
import cn.pritenix.event.MessageEvent
import cn.pritenix.storage.greendao.BottleEntity
import cn.pritenix.storage.greendao.DeviceEntity
import cn.pritenix.storage.sync.SyncUtils
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout
import cn.pritenix.uinew.main.chart.bottle.BottleChartActivity
import cn.pritenix.uinew.main.chart.bottle.model.BeveragesType
import cn.pritenix.uinew.main.home.LizPlusSurveyActivity
import cn.pritenix.uinew.main.base.BaseMyGoalFragment
import cn.pritenix.uinew.main.home.selection.HydrationGoalFragment
import app.util.DateHelper
import app.util.DebugLog
import app.util.NumberFormatter
import app.util.ParseUtils
import app.util.TaskRunner
import app.prefs2.AccountPrefs
import app.prefs2.ReminderStore
import app.prefs2.UserInfoPrefs
import app.bottle.BottleDataProvider
import app.format.UnitConverter
import app.localize.LocalizedStrings

abstract class BottleHomeBoxView(activity: ComponentActivity) : BaseHomeBoxLayout(activity) {

    /**
     * Called here only from computeBottleStats, inside view.post. label is the formatted total
     * plus its unit, percent is the truncated goal percentage, detail is the percent text with a
     * percent sign, and totalMl is the raw water-plus-other sum.
     */
    protected abstract fun showBottleStats(
        label: String,
        percent: Int,
        detail: String,
        lizData: MutableList<DrinkBottleCountView.DrinkBottleItem>,
        bottleData: MutableList<DrinkBottleCountView.DrinkBottleItem>,
        totalMl: Int,
    )

    override fun getLayoutResId(): Int {
        return R.layout.layout_home_box_bottle_new
    }

    override fun getSpanSize(): Int {
        return 2
    }

    override fun getViewType(): Int {
        return 35
    }

    override fun getViewOrder(): Int {
        return 35
    }

    private var lastUpdateTime: Long = System.currentTimeMillis()

    /**
     * Created on the first updateDeviceMenu call and then reused, so its item listener is attached
     * only once.
     */
    private var menuAdapter: DeviceMenuBox? = null

    /**
     * Sent to LizAddDrankDataDialog as selectPos: -1 for the other-drinks entry and 0 for a device
     * entry.
     */
    private var selectedPos: Int = -1

    override fun onCardClick(isEmptyView: Boolean) {
        // On the empty placeholder, the goal dialog opens only while isEmptyViewVisible is false.
        // On the filled card, the bottle chart opens, stamped with the current time.
        if (isEmptyView) {
            if (isEmptyViewVisible) {
                return
            }
            showGoalDialog()
        } else {
            lastUpdateTime = System.currentTimeMillis()
            BottleChartActivity.start(activity, lastUpdateTime)
        }
    }

    private var goalFragment: HydrationGoalFragment? = null

    protected fun updateDeviceMenu() {
        // A null or empty device list is replaced with a new list, so the menu still gets the
        // other-drinks entry.
        var list: MutableList<DeviceEntity>? = DeviceUtils.getBottleDevices()
        if (null == list || list.isEmpty()) {
            list = ArrayList()
        }
        val pattern = activity.getString(R.string.add_a_liz_water_intake_tracking_custom)
        for (entity in list) {
            try {
                // Overwrites each device's tag_name with the localized label. If formatting
                // throws, the name stays as it was.
                entity.tag_name = LocalizedStrings.formatPattern(pattern, entity.tag_name)
            } catch (e: Exception) {
            }
        }
        // extra entry for other drinks
        val entity = DeviceEntity()
        // The device_id "-1" marks this entry, and the item listener checks for it to send a null
        // entity instead of a device.
        entity.device_id = "-1"
        entity.tag_name = activity.getString(R.string.add_other_drinks)
        list.add(entity)

        if (null == menuAdapter) {
            menuAdapter = DeviceMenuBox(activity)
            menuAdapter!!.setItemListener { pos, item ->
                var selectedEntity: DeviceEntity? = item.tag as DeviceEntity
                if ("-1" == selectedEntity?.device_id) {
                    selectedPos = -1
                    selectedEntity = null
                } else {
                    selectedPos = 0
                }
                val dialog = LizAddDrankDataDialog()
                val bundle = Bundle()
                bundle.putInt("selectPos", selectedPos)
                bundle.putSerializable("entity", selectedEntity)
                dialog.arguments = bundle
                dialog.show(dialogActivity.supportFragmentManager, "dialog")
            }
        }
        menuAdapter!!.showDevices(list)
    }

    private fun onBottleDataLoaded(view: BottleHomeBoxView, list: List<BottleEntity>?) {
        // A null emission is ignored, and the card keeps its last stats.
        if (null == list) {
            return
        }
        // The stats are computed inside TaskRunner.runTask, and computeBottleStats hands its
        // results back through view.post.
        TaskRunner.runTask { this.computeBottleStats(list, view) }
    }

    private fun computeBottleStats(list: List<BottleEntity>, view: BottleHomeBoxView) {
        DebugLog.logError("BottleDataProvider", list.joinToString())
        var water: Int = 0
        var other: Int = 0
        val lizPlusDataList: MutableList<DrinkBottleCountView.DrinkBottleItem> = ArrayList()
        val glassDataList: MutableList<DrinkBottleCountView.DrinkBottleItem> = ArrayList()
        val lizPlusDeviceIds: List<String> = DeviceUtils.getLizPlusDeviceIds()

        // The item lists are built only when the stored start time for the current account is
        // positive. Otherwise the totals are still summed, but both lists stay empty.
        val accountStartMillis = ReminderStore.getNextWorkoutMillis(AccountPrefs.getAccountId())
        for (bottleEntity in list) {
            val deviceId = bottleEntity.device_id
            val quantity = bottleEntity.quantity
            // quantity is a string, so toInt throws on anything that isn't a plain integer.
            val quantityInt = quantity.toInt()
            var isWater: Boolean = false
            // Each record adds to exactly one total: water when drink_type matches
            // BeveragesType.Water, other drinks otherwise.
            if (bottleEntity.drink_type == BeveragesType.Water.type) {
                water += quantityInt
                isWater = true
            } else {
                other += quantityInt
            }

            if (accountStartMillis > 0) {
                // An unparsable measure_time gives null, and the record is left out of both lists.
                // With a start at 12:00, a record at 09:30 is −2.5 h away and is kept, while one
                // at 08:00 is −4 h away and is dropped.
                val date = DateHelper.parseDateTime(bottleEntity.measure_time)
                // only records measured at most three hours before the start time
                if (null != date && date.time - accountStartMillis >= -3 * 3600000L) {
                    // Records from LizPlus device ids go to lizData. Any other record goes to
                    // bottleData only when its quantity string is exactly "150". Water records are
                    // highlighted in both lists.
                    if (lizPlusDeviceIds.contains(deviceId)) {
                        val itemEntity: DrinkBottleCountView.DrinkBottleItem = DrinkBottleCountView.DrinkBottleItem()
                        itemEntity.setToAdd(false)
                        itemEntity.setHighlighted(isWater)
                        itemEntity.setCount(quantityInt)
                        itemEntity.setName(bottleEntity.measure_time)
                        itemEntity.bottleEntity = bottleEntity
                        lizPlusDataList.add(itemEntity)
                    } else {
                        if ("150" == bottleEntity.quantity) {
                            val itemEntity: DrinkBottleCountView.DrinkBottleItem = DrinkBottleCountView.DrinkBottleItem()
                            itemEntity.setToAdd(false)
                            itemEntity.setHighlighted(isWater)
                            itemEntity.setCount(quantityInt)
                            itemEntity.setName(bottleEntity.measure_time)
                            itemEntity.bottleEntity = bottleEntity
                            glassDataList.add(itemEntity)
                        }
                    }
                }
            }
        }

        val totalMl: Int = water + other
        val goalMl = ParseUtils.parseFloatSafe(UserInfoPrefs.getDrinkGoal())
        val totalBottles = Math.ceil((totalMl / 600f).toDouble()).toInt()
        val plasticBottlesGoal: Float = UserInfoPrefs.getPlasticBottlesGoal().toFloat()
        val brandColor: Int = DeviceUtils.getInstance().currentColorSlot
        val usersTotal: Int =
            if (brandColor == 0) 0 else Math.ceil((goalMl / brandColor).toDouble()).toInt()
        // An integer total divided by a float goal gives a float, so 1500 ml against a 2000 ml
        // goal is 75. A zero goal yields 0 instead of dividing.
        val percent: kotlin.Float = if (goalMl == 0f) 0F else totalMl / goalMl * 100
        val percentStr: String = NumberFormatter.formatWithMaxDigits(percent, 0)
        val totalFmtStr: String = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, totalMl.toFloat())
        val unitLabel: String = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION)

        view.post {
            if (water == 0 && other == 0) {
            }
            val mainLabel: String = StringBuilder().append(totalFmtStr).append(unitLabel).toString()
            // percent.toInt() truncates, so 74.9 becomes 74.
            showBottleStats(mainLabel, percent.toInt(), "$percentStr%", lizPlusDataList, glassDataList, totalMl)
        }
    }

    private fun showGoalDialog() {
        val view = this
        // A new fragment is built on every open and seeded with the saved drink goal. Confirming
        // goes through saveGoalAndSync.
        goalFragment = HydrationGoalFragment()
        goalFragment?.setListener(object : BaseMyGoalFragment.OnConfirmListener {
            override fun onConfirm(value: Float) {
                view.saveGoalAndSync(value)
            }
        })
        val goal = goalFragment
        goal?.setClampedValue(ParseUtils.parseFloatSafe(UserInfoPrefs.getDrinkGoal()))
        goalFragment?.show(dialogActivity.supportFragmentManager, HydrationGoalFragment::class.java.simpleName)
    }

    private fun saveGoalAndSync(value: Float) {
        val view = this
        // The goal is stored as a truncated integer string, so 2150.7 is saved as "2150". After
        // the UserGoal sync, refreshBottleData recomputes the percentage against the new goal.
        UserInfoPrefs.saveDrinkGoal(value.toInt().toString())
        SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal)
        view.refreshBottleData()
    }

    private var todayData: LiveData<out List<BottleEntity>?>? = null

    private var todayObserver: Observer<List<BottleEntity>?>? = null

    open fun refreshBottleData() {
        val liveData = BottleDataProvider.fetchTodayData()
        val view = this
        // Removing the previous observer first keeps this method's observers to one. Without it,
        // each refresh would add another callback and compute the stats again for each one.
        todayObserver?.let { todayData?.removeObserver(it) }
        val observer = Observer<List<BottleEntity>?> { list -> this.onBottleDataLoaded(view, list) }
        todayData = liveData
        todayObserver = observer
        // The observer is tied to the activity's lifecycle, so LiveData stops delivering once that
        // activity is destroyed.
        liveData.observe(activity as ComponentActivity, observer)
    }

    private fun onTrackClicked(view: BottleHomeBoxView, button: View) {
        val activity = view.activity
        DefaultDialog(activity).show()
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    override fun handleEventBusAction(event: MessageEvent) {
        super.handleEventBusAction(event)
        // Each of the three message types refreshes only on its matching text, compared ignoring
        // case: drink_update, target_drink or unit_volume.
        if (MessageEvent.MessageEventType.BottleDevice == event.getMsgType()) {
            if ("drink_update".equals(event.getMsg(), ignoreCase = true)) {
                refreshBottleData()
            }
        } else if (MessageEvent.MessageEventType.Target == event.getMsgType()) {
            if ("target_drink".equals(event.getMsg(), ignoreCase = true)) {
                refreshBottleData()
            }
        } else if (MessageEvent.MessageEventType.Unit == event.getMsgType()) {
            if ("unit_volume".equals(event.getMsg(), ignoreCase = true)) {
                refreshBottleData()
            }
        } else if (MessageEvent.MessageEventType.LizPlusSurvey == event.getMsgType()) {
            val surveyData = event.getData()
            if (null != surveyData) {
                // The event data is cast to SurveyResult and offered as a suggested goal through
                // LizGoalBox.
                onSurveyResult(surveyData as LizPlusSurveyActivity.SurveyResult)
            }
        }
    }

    fun onSurveyResult(surveyResult: LizPlusSurveyActivity.SurveyResult) {
        val owner = this
        val goalBox = LizGoalBox(activity, surveyResult)
        goalBox.setDialogBtnListener(object : LizGoalBox.DialogBtnListener {
            override fun onDiffClick() {
                showGoalDialog()
            }

            override fun onSaveClick(drinkGoalStr: String, wortOutGoalStr: String, hasWorkout: Boolean) {
                // The suggested drink goal string is saved as given, without the integer
                // truncation that saveGoalAndSync applies.
                UserInfoPrefs.saveDrinkGoal(drinkGoalStr)
                SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal)
                owner.refreshBottleData()
            }
        })
        goalBox.show()
    }


    override fun onViewReady() {
        super.onViewReady()
        findViewById<View>(R.id.vgTrack).setOnClickListener { v: View -> onTrackClicked(this@BottleHomeBoxView, v) }
    }

    fun refreshData() {
        observeSummary(false)
    }

    /**
     * Each call attaches another observer to the all-drink LiveData. Every emission only triggers
     * refreshBottleData, so the summary list itself is never read.
     */
    fun observeSummary(force: Boolean) {
        val liveData = BottleDataProvider.fetchAllDrinkData()
        val view = this
        liveData.observe(activity as ComponentActivity) { list -> this.onSummaryLoaded(view, list) }
    }

    private fun onSummaryLoaded(view: BottleHomeBoxView?, list: List<*>?) {
        view?.refreshBottleData()
    }

}
