/*
 * Full-screen dialog for logging one drink: the user picks a beverage type from a list, an amount
 * on a slider, a day on a month calendar and a time of day, and the save button passes the record
 * to CESHomeDataFactory. onViewCreated first reads the optional device from the arguments, then
 * initView fills the views and initListeners wires them. This order matters because initView
 * derives the starting amount from that device. The slider writes goalValue through
 * formatGoalValue, the beverage adapter writes selectedBeverage and updateTimeDisplay writes
 * calendar, and the save button reads all three.
 */
package cn.pritenix.common.widget

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.format.UnitConverter
import app.util.DateHelper
import app.util.ParseUtils
import cn.pritenix.app.R
import cn.pritenix.common.consts.UnitsType
import cn.pritenix.common.fonts.FontsTextView
import cn.pritenix.common.utils.DeviceUtils
import cn.pritenix.common.view.CustomCardView
import cn.pritenix.storage.greendao.DeviceEntity
import cn.pritenix.uinew.main.base.BaseMyGoalFragment
import cn.pritenix.uinew.main.chart.bottle.model.BeveragesType
import cn.pritenix.uinew.main.home.adapter.HomeLizBeveragesNewAdapter
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory
import cn.pritenix.uinew.main.home.selection.CustomSlider
import com.sydalio.android.SydalioHelper
import com.haibin.calendarview.CalendarView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class LizAddDrankDataDialog() : DialogFragment(), CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Month abbreviations, loaded in onCreate before any view callback indexes them with a 1-based
     * month minus one.
     */
    private lateinit var monthArr: Array<String>
    /**
     * Amount last shown by formatGoalValue; save truncates it to an integer.
     */
    private var goalValue: Float = 500F
    private var selectPos: Int = -1
    /**
     * Set only by the beverage adapter's callback; save does nothing while it is null.
     */
    private var selectedBeverage: HomeLizBeveragesNewAdapter.BeverageItem? = null
    private var unitsType: UnitsType? = null
    /**
     * Date and time last passed to updateTimeDisplay; save replaces its year, month and day with
     * the calendar selection and keeps its hour and minute.
     */
    private var calendar: GregorianCalendar? = null
    /**
     * Optional device from the "entity" argument; it picks the starting amount and is passed to
     * the saved record together with a flag telling whether it is null.
     */
    private var device: DeviceEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        monthArr = SydalioHelper.getStringArray(resources, R.array.month_abbreviate)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultDialog_FullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_liz_add_drank_data, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // Arguments are read only while attached to an activity; otherwise selectPos stays -1 and
        // device stays null.
        if (arguments != null && activity != null) {
            selectPos = arguments.getInt("selectPos")
            device = arguments.getSerializable("entity") as DeviceEntity?
        }
        initView()
        initListeners()
    }

    private fun initView() {
        (requireView().findViewById<CustomCardView>(R.id.numCL)).setCanPress(false)
        (requireView().findViewById<CustomCardView>(R.id.drunkTypeCL)).setCanPress(false)
        (requireView().findViewById<CustomCardView>(R.id.calendarCL)).setCanPress(false)
        // curMonth is 1-based, so March (3) reads monthArr[2] for the header.
        requireView().findViewById<FontsTextView>(R.id.timeTV).text = SydalioHelper.getFormattedString(this, R.string.time_format, monthArr[requireView().findViewById<CalendarView>(R.id.calendarView).curMonth - 1], requireView().findViewById<CalendarView>(R.id.calendarView).curYear)

        val modList = mutableListOf<HomeLizBeveragesNewAdapter.BeverageItem>()
        // Every beverage type except Coffee and Tea is offered.
        BeveragesType.values().forEach {
            if (BeveragesType.Coffee != it && BeveragesType.Tea != it) {
                val beverageItem = HomeLizBeveragesNewAdapter.BeverageItem()
                beverageItem.beverageType = it
                modList.add(beverageItem)
            }
        }

        val beveragesAdapter = HomeLizBeveragesNewAdapter(requireContext(), modList) {
            selectedBeverage = it
        }
        beveragesAdapter.setSelectedPosition(0)
        requireView().findViewById<RecyclerView>(R.id.beveragesRV)?.adapter = beveragesAdapter
        // The time starts at the current moment, which also gives save a non-null calendar.
        updateTimeDisplay(GregorianCalendar())

        unitsType = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_HYDRATION)

        // With no device the start is 30, the minimum; with a device the slot number of its color
        // is used as the starting amount.
        val colorPosition = if (device == null) 30 else if (device != null) DeviceUtils.getInstance().getColorSlot(device!!.color) else 480
        // Slider positions are offsets from the minimum: with no device, 30 - 30 gives 0, which
        // formatGoalValue shows as 30 and stores in goalValue.
        requireView().findViewById<FontsTextView>(R.id.goal_value).text = formatGoalValue((colorPosition - getMinValue()).toFloat())
        requireView().findViewById<CustomSlider>(R.id.goal_slide).stepSize = 10f
        // The slider spans 0 to 970 (1000 minus 30) in steps of 10.
        requireView().findViewById<CustomSlider>(R.id.goal_slide).valueTo = getMaxValue() - getMinValue()
        requireView().findViewById<CustomSlider>(R.id.goal_slide).addOnChangeListener { slider, value, fromUser ->
            requireView().findViewById<FontsTextView>(R.id.goal_value).text = formatGoalValue(value)
        }
        requireView().findViewById<CustomSlider>(R.id.goal_slide).value = (colorPosition - getMinValue()).toFloat()
    }

    private fun updateTimeDisplay(g: GregorianCalendar) {
        calendar = g
        // The hour is shown in 24-hour form, so 14:05 reads "14 : 05" while the PM label is
        // highlighted below.
        requireView().findViewById<FontsTextView>(R.id.hourTV).text = "${g.get(Calendar.HOUR_OF_DAY)} : ${ParseUtils.padTwoDigits(g.get(Calendar.MINUTE))}"
        // The active half of the day gets the white background and dark text, and the other half
        // gets the dark background and white text.
        if (g.get(Calendar.AM_PM) == Calendar.AM) {
            requireView().findViewById<FontsTextView>(R.id.AMTV).setBackgroundResource(R.drawable.shape_liz_time_bg_white)
            requireView().findViewById<FontsTextView>(R.id.AMTV).setTextColor(resources.getColor(R.color.color_txt))
            requireView().findViewById<FontsTextView>(R.id.PMTV).setBackgroundResource(R.drawable.shape_liz_time_bg_black)
            requireView().findViewById<FontsTextView>(R.id.PMTV).setTextColor(resources.getColor(R.color.white))
        } else {
            requireView().findViewById<FontsTextView>(R.id.AMTV).setBackgroundResource(R.drawable.shape_liz_time_bg_black)
            requireView().findViewById<FontsTextView>(R.id.AMTV).setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<FontsTextView>(R.id.PMTV).setBackgroundResource(R.drawable.shape_liz_time_bg_white)
            requireView().findViewById<FontsTextView>(R.id.PMTV).setTextColor(resources.getColor(R.color.color_txt))
        }
    }

    private fun initListeners() {
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnCalendarSelectListener(this)
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnMonthChangeListener(this)
        requireView().findViewById<FontsTextView>(R.id.previousFTV).setOnClickListener {
            requireView().findViewById<CalendarView>(R.id.calendarView).scrollToPre()
        }
        requireView().findViewById<FontsTextView>(R.id.nextFTV).setOnClickListener {
            requireView().findViewById<CalendarView>(R.id.calendarView).scrollToNext()
        }
        requireView().findViewById<FontsTextView>(R.id.hourTV).setOnClickListener {
            // The picker opens at 00:00 in 12-hour mode, and its result is joined to the day
            // currently selected in the calendar view.
            val intervalPicker = TimePickerDialog(requireContext(), TimePickerDialog.THEME_HOLO_LIGHT, TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                val selectedCalendar = requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar
                // The calendar view's month is 1-based and GregorianCalendar's month is 0-based,
                // hence the minus one.
                updateTimeDisplay(GregorianCalendar(selectedCalendar.year, selectedCalendar.month - 1, selectedCalendar.day, hourOfDay, minute))
            }, 0, 0, false)
            intervalPicker.show()
        }

        requireView().findViewById<FontsTextView>(R.id.btn_save).setOnClickListener {
            if (selectedBeverage != null && !TextUtils.isEmpty(goalValue.toString())) {

                // Used as the record time only if calendar is null.
                var dateTime = DateHelper.getNowDateTime()

                val g = calendar
                if (g != null) {
                    // Only the date fields are replaced, so the picked hour and minute survive;
                    // the month again shifts from 1-based to 0-based.
                    g.set(Calendar.YEAR, requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar.year)
                    g.set(Calendar.MONTH, requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar.month - 1)
                    g.set(Calendar.DAY_OF_MONTH, requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar.day)
                    dateTime = DateHelper.formatDateTimeValue(g.time)
                }

                // The amount is sent as an integer string, so 530.0 becomes "530".
                CESHomeDataFactory.getInstance().saveBottleRecordDetail(selectedBeverage!!.beverageType!!.type, goalValue.toInt().toString(), device == null, device, dateTime)
                dismiss()
            }
        }
        requireView().findViewById<FontsTextView>(R.id.cancelTV).setOnClickListener {
            dismiss()
        }
    }

    override fun onMonthChange(year: Int, month: Int) {
        // Called when the calendar view changes month, including after scrollToPre or
        // scrollToNext; month is 1-based, as in initView.
        requireView().findViewById<FontsTextView>(R.id.timeTV).text = SydalioHelper.getFormattedString(this, R.string.time_format, monthArr[month - 1], year)
    }

    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {

    }

    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        // Shows the month and year of the tapped day; calendar is asserted non-null.
        requireView().findViewById<FontsTextView>(R.id.timeTV).text = SydalioHelper.getFormattedString(this, R.string.time_format, monthArr[calendar!!.month - 1], calendar.year)
    }

    // The slider value is offset by the minimum amount.
    private fun formatGoalValue(value: Float): String {
        // Storing the amount here keeps the on-screen text and the saved amount the same: slider
        // 470 gives 500.
        goalValue = getMinValue() + value
        return if (goalFormatter != null) {
            goalFormatter.getFormattedValue(getMinValue() + value)
        } else {
            (getMinValue() + value).toInt().toString()
        }
    }

    /**
     * Slider position 0 maps to this amount.
     */
    private fun getMinValue(): Float {
        return 30F
    }

    /**
     * Together with getMinValue, this sets the slider's length.
     */
    private fun getMaxValue(): Float {
        return 1000F
    }

    /**
     * Initialized at construction, before any lifecycle callback reaches formatGoalValue; it
     * renders the amount with one decimal, followed by the hydration unit label.
     */
    private val goalFormatter: BaseMyGoalFragment.ValueFormatter? = BaseMyGoalFragment.ValueFormatter { f ->
        UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, "" + f) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION)
    }
}
