/*
 * Shows a hydration and plastic-bottle chart screen for the day carried by the launching intent,
 * with 7-, 30- and 365-day ranges. onCreate reads the intent extras, builds a
 * HydrationChartPresenter from the layout's views and wires the listeners, then loads the goal
 * text. The goal text is computed on a background task and applied on the UI thread, which then
 * selects or observes the week range. Each range switch first detaches this activity's observers
 * from the previously observed LiveData, so the old range stops reaching the presenter. Goal
 * edits, bottle-device events and new intents all go back through loadDataAsync.
 */
package cn.pritenix.uinew.main.chart.bottle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LiveData
import cn.pritenix.app.R
import cn.pritenix.base.BaseDialogPlusActivity
import cn.pritenix.common.consts.UnitsType
import cn.pritenix.common.fonts.FontsTextView
import cn.pritenix.common.view.CustomFontTextView
import cn.pritenix.common.view.CustomTitleView
import cn.pritenix.event.MessageEvent
import cn.pritenix.storage.sync.SyncUtils
import cn.pritenix.uinew.main.chart.scale.view.WmyTabLayout
import cn.pritenix.uinew.main.home.selection.HydrationGoalFragment
import cn.pritenix.utils.ActivityUtils
import app.util.DateHelper
import app.util.ParseUtils
import app.util.TaskRunner
import app.prefs2.UserInfoPrefs
import app.format.UnitConverter
import app.bottle.BottleDataProvider
import hydration.chart.HydrationChartPresenter
import date.DateFormatHelper
import java.util.Date
import kotlin.math.ceil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottleChartActivity : BaseDialogPlusActivity() {
	private lateinit var bottleChartData: HydrationChartPresenter
	private var hydrationGoalFragment: HydrationGoalFragment? = null
	/**
	 * Defaults to now and is replaced by the intent extra; the title and every range fetch are
	 * based on this moment.
	 */
	private var startTime = System.currentTimeMillis()
	private var scrollToBottleCard = false
	/**
	 * Remembers the last observed range so the next switch can detach it.
	 */
	private var currentRangeData: LiveData<*>? = null

	/**
	 * Must run before observing the new data, or the old range's observer would keep calling
	 * refresh and overwrite the new range's chart and labels.
	 */
	private fun switchRangeData(data: LiveData<*>) {
		currentRangeData?.removeObservers(this)
		currentRangeData = data
	}

	private fun handleIntent() {
		val intent = intent ?: return
		startTime = intent.getLongExtra(HISTORY_INDEX_KEY, System.currentTimeMillis())
		scrollToBottleCard = intent.getBooleanExtra(SCROLL_TO_BOTTLE_CARD_KEY, false)
	}

	/**
	 * Passes the end-of-day millis of the day containing startTime, as computed by
	 * DateHelper.getEndOfDayMillis, to every range fetch.
	 */
	private fun getStartOfDayTimestamp(): Long = DateHelper.getEndOfDayMillis(Date(startTime))

	private fun observeWeekData() =
			BottleDataProvider.fetchWeekStats(getStartOfDayTimestamp()).also { switchRangeData(it) }.observe(this) {
				// The second argument is the range length in days: 7 here, 30 for month and 365
				// for year.
				bottleChartData.refresh(it, 7)
				findViewById<FontsTextView>(R.id.plastic_bottles_goal_tv).setText(R.string.plastic_bottles_saved_this_week)
				findViewById<FontsTextView>(R.id.hydrationTotalTips).setText(R.string.total_hydration_this_week)
			}

	private fun observeMonthData() =
			BottleDataProvider.fetchThirtyDayStats(getStartOfDayTimestamp()).also { switchRangeData(it) }.observe(this) {
				bottleChartData.refresh(it, 30)
				findViewById<FontsTextView>(R.id.plastic_bottles_goal_tv).setText(R.string.plastic_bottles_saved_this_month)
				findViewById<FontsTextView>(R.id.hydrationTotalTips).setText(R.string.total_hydration_this_month)
			}

	private fun observeYearData() =
			BottleDataProvider.fetchYearlyStats(getStartOfDayTimestamp()).also { switchRangeData(it) }.observe(this) {
				bottleChartData.refresh(it, 365)
				findViewById<FontsTextView>(R.id.plastic_bottles_goal_tv).setText(R.string.plastic_bottles_saved_this_year)
				findViewById<FontsTextView>(R.id.hydrationTotalTips).setText(R.string.total_hydration_this_year)
			}

	private fun initRes() {
		// The observe functions call this presenter, so it must be built before any range is
		// observed, or the lateinit access throws.
		bottleChartData = HydrationChartPresenter(
				findViewById(R.id.tv_saved_count),
				findViewById(R.id.tv_saved_desc),
				findViewById(R.id.tv_total_value),
				findViewById(R.id.tv_average_value),
				null,
				findViewById(R.id.tv_suggest_wmy),
				findViewById(R.id.tv_best_value),
				findViewById(R.id.tv_best_date),
				findViewById(R.id.line_chart),
				findViewById(R.id.spv_total),
				findViewById(R.id.spv_average),
				findViewById(R.id.plastic_bottles_bar_chart),
				findViewById(R.id.tv_total_value_plastic_bottles),
				findViewById(R.id.spv_total_plastic_bottles),
				findViewById(R.id.tv_suggest_wmy_plastic_bottles)
		)
	}

	private fun bindListeners() {
		findViewById<FontsTextView>(R.id.ibtn_left).setOnClickListener { onBackPressed() }
		findViewById<FontsTextView>(R.id.ibtn_right).setOnClickListener { BottleHistoryActivity.launch(this, null) }
		findViewById<CustomFontTextView>(R.id.tv_change_goal).setOnClickListener { showGoalDialog() }
		// Both this radio group and the bottom tab layout below route to the same observe
		// functions; ids or indexes other than the three listed are ignored.
		findViewById<RadioGroup>(R.id.rg_wmy).setOnCheckedChangeListener { _, checkedId ->
			when (checkedId) {
				R.id.rb_week -> observeWeekData()
				R.id.rb_month -> observeMonthData()
				R.id.rb_year -> observeYearData()
			}
		}
		findViewById<WmyTabLayout>(R.id.bottom_menu).setTabSelectedChangedListener {
			when (it) {
				0 -> observeWeekData()
				1 -> observeMonthData()
				2 -> observeYearData()
			}
		}
		findViewById<CustomFontTextView>(R.id.tv_learn).setOnClickListener {
			val url = mContext.getString(R.string.liz_learn_more_link)
			ActivityUtils.skipToBrowser(mContext, url)
		}
		if (scrollToBottleCard) {
			// Posting delays the scroll until the card is laid out, so hydrationCard's bottom
			// holds a measured value; the view scrolls to just below the hydration card.
			findViewById<CardView>(R.id.bottleCard).post {
				findViewById<ScrollView>(R.id.scrollView).scrollTo(0, findViewById<CardView>(R.id.hydrationCard).bottom)
			}
		}
	}

	override fun getLayoutResId(): Int {
		return R.layout.activity_bottle_chart_new
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// handleIntent must come before bindListeners, which reads scrollToBottleCard, and initRes
		// before refreshData, whose observers use the presenter.
		handleIntent()
		initRes()
		bindListeners()
		refreshData()
	}

	fun refreshData() {
		loadDataAsync(false)
	}

	fun loadDataAsync(keepTab: Boolean) {
		TaskRunner.runTask {
			val titleTime = DateFormatHelper.formatDate(this@BottleChartActivity, startTime)
			// add current goal
			val currentGoalStr = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, ParseUtils.parseFloatSafe(UserInfoPrefs.getDrinkGoal()))
			val weight: Float = ParseUtils.parseFloatSafe(UserInfoPrefs.getWeight())
			// Recommends 35 units per unit of weight, rounded up to the next hundred: weight 62
			// gives 62*35/100 = 21.7, ceil 22, so 2200. A non-empty survey goal replaces this
			// value.
			var recommedGoal = ceil(weight * 35 / 100.0).toInt() * 100
			val drinkSurveyGoal = UserInfoPrefs.getDrinkSurveyGoal()
			if (!TextUtils.isEmpty(drinkSurveyGoal)) {
				recommedGoal = ParseUtils.parseIntSafe(drinkSurveyGoal)
			}
			val recommendedGoalCvt = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, recommedGoal.toFloat())
			val unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION)

			// Strings are prepared off the main thread, and views are touched only here.
			runOnUiThread {
				findViewById<CustomTitleView>(R.id.ctv_title).setTitle(titleTime)
				findViewById<FontsTextView>(R.id.tv_current_goal).text = currentGoalStr + unitLabel
				findViewById<FontsTextView>(R.id.tv_recommended_goal).text = recommendedGoalCvt + unitLabel

				// reload the chart data on the first tab
				if (keepTab) {
					// With keepTab, the current range and its observer stay as they are; the goal
					// dialog uses this so a goal change does not reset the tab.
					return@runOnUiThread
				} else {
					// When the week tab is already selected, week data is observed directly;
					// otherwise the tab is moved to index 0 instead.
					if (findViewById<WmyTabLayout>(R.id.bottom_menu).getTabIndex() == 0) observeWeekData()
					else findViewById<WmyTabLayout>(R.id.bottom_menu).setSelectedIndex(0)
				}
			}
		}
	}

	private fun showGoalDialog() {
		hydrationGoalFragment = HydrationGoalFragment()
		// Stores the goal as an integer string, dropping any fraction (2250.7 becomes "2250"),
		// then requests a goal sync, refreshes the goal labels without changing tab, and posts a
		// Target event.
		hydrationGoalFragment?.setListener { goal ->
			UserInfoPrefs.saveDrinkGoal(goal.toInt().toString())
			SyncUtils.getInstance().syncType(SyncUtils.SyncType.UserGoal)
			loadDataAsync(true)
			EventBus.getDefault().post(MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_drink"))
		}
		hydrationGoalFragment?.setClampedValue(ParseUtils.parseFloatSafe(UserInfoPrefs.getDrinkGoal()))
		hydrationGoalFragment?.show(supportFragmentManager, HydrationGoalFragment::class.java.simpleName)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	override fun onMessageEvent(event: MessageEvent) {
		// Only BottleDevice events whose message equals "drink_update", ignoring case, trigger a
		// refresh, and that refresh returns to the week tab.
		if (MessageEvent.MessageEventType.BottleDevice == event.msgType) {
			if ("drink_update".equals(event.msg, ignoreCase = true)) {
				refreshData()
			}
		}
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		if (intent != null) {
			startTime = intent.getLongExtra(HISTORY_INDEX_KEY, System.currentTimeMillis())
			// A reused instance never auto-scrolls, and refreshData resets the chart to the week
			// range for the new time.
			scrollToBottleCard = false
			refreshData()
		}
	}

	companion object {
		private const val HISTORY_INDEX_KEY = "extra_key_history_index"
		private const val SCROLL_TO_BOTTLE_CARD_KEY = "scrollToBottleCard"

		/**
		 * Exposes the private keys to Java callers through static getters.
		 */
		@JvmStatic
		val historyIndexKey: String
			get() = HISTORY_INDEX_KEY

		@JvmStatic
		val scrollToBottleCardKey: String
			get() = SCROLL_TO_BOTTLE_CARD_KEY

		fun start(activity: Activity, timestamp: Long) {
			launch(activity, timestamp, reuseTask = false, scrollToBottleCard = false)
		}

		fun startScrollingToBottleCard(activity: Activity,
									   timestamp: Long,
									   scrollToBottleCard: Boolean) {
			launch(activity, timestamp, reuseTask = false, scrollToBottleCard = scrollToBottleCard)
		}

		/**
		 * reuseTask uses REORDER_TO_FRONT, bringing an existing instance forward so the new extras
		 * arrive through onNewIntent; otherwise NEW_TASK is set. start and
		 * startScrollingToBottleCard both pass false.
		 */
		fun launch(activity: Activity, timestamp: Long, reuseTask: Boolean, scrollToBottleCard: Boolean) {
			val intent = Intent(activity, BottleChartActivity::class.java)
			if (reuseTask) {
				// Keep the original activity in view without re-creating it.
				intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
			} else {
				intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			}
			intent.putExtra(historyIndexKey, timestamp)
			intent.putExtra(scrollToBottleCardKey, scrollToBottleCard)
			activity.startActivity(intent)
		}
	}
}
