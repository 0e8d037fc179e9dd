/*
 * Shows a reminder-time picker with two cyclic wheels, hours 0–23 and minutes 0–59, and saves the
 * choice through ReminderStore. The constructor stores its arguments and then wires listeners and
 * fills the wheels. setupWheels preselects the current local time when startIndex is null, or
 * otherwise the given reminder's hour and minute. Pressing the right button reads both wheels:
 * with no startIndex it passes hour, minute and device to addReminderForDevice. Otherwise it saves
 * a copy of the reminder with the new time, and only on a true result writes that time back into
 * the passed object; the dialog then dismisses.
 */
package cn.pritenix.common.widget

import android.content.Context
import cn.pritenix.app.R
import cn.pritenix.common.fonts.FontsTextView
import cn.pritenix.common.view.wheelview.WheelView
import cn.pritenix.storage.greendao.DeviceEntity
import cn.pritenix.storage.greendao.ReminderEntity
import app.util.DebugLog
import app.prefs2.ReminderStore
import cn.pritenix.common.view.wheelview.NumberRangeAdapter
import java.text.SimpleDateFormat
import java.util.Locale

class AddReminderDialog : Alert {

    /**
     * Only compared with null: a non-null value selects edit mode, and then reminder must also be
     * non-null or the !! accesses throw.
     */
    private val startIndex: Int?
    private val reminder: ReminderEntity?
    private val device: DeviceEntity
    private val context: Context

    constructor(mContext: Context,
                reminder: ReminderEntity? = null, deviceEntity: DeviceEntity,
                startIndex: Int? = null)
            : super(mContext, R.layout.dialog_add_reminder, true, false) {
        this.device = deviceEntity
        this.context = mContext
        this.reminder = reminder
        this.startIndex = startIndex
        // The fields are assigned before this point because setupWheels reads context, startIndex
        // and reminder right away.
        bindListeners()
        setupWheels()
    }

    /**
     * bind control touch and click events.
     */
    private fun bindListeners() {
        val dialog = this
        // Stops the parent from intercepting later touch events so a scrolling container cannot
        // take the drag from the wheel; returning false leaves the event to the wheel itself.
        getContentView().findViewById<WheelView>(R.id.hourHv).setOnTouchListener { _, _ ->
            val parent = getContentView().findViewById<WheelView>(R.id.hourHv).parent
            parent?.requestDisallowInterceptTouchEvent(true)
            return@setOnTouchListener false
        }
        getContentView().findViewById<WheelView>(R.id.minHv).setOnTouchListener { _, _ ->
            val parent = getContentView().findViewById<WheelView>(R.id.minHv).parent
            parent?.requestDisallowInterceptTouchEvent(true)
            return@setOnTouchListener false
        }
        getContentView().findViewById<FontsTextView>(R.id.ibtn_right)
                .setOnClickListener {
                    // Logs the two selected indices, e.g. "7-30".
                    DebugLog.logDebug("${getContentView().findViewById<WheelView>(R.id.hourHv).getCurrentItem()}-${getContentView().findViewById<WheelView>(R.id.minHv).getCurrentItem()}")
                    if (startIndex == null) {
                        ReminderStore.addReminderForDevice(dialog.context,
                                getContentView().findViewById<WheelView>(R.id.hourHv).getCurrentItem(),
                                getContentView().findViewById<WheelView>(R.id.minHv).getCurrentItem(), device)
                    } else {
                        // Wheel indices serve directly as hour and minute because both adapters
                        // start at 0, so hour index 7 means 7.
                        if (ReminderStore.addReminder(dialog.context, ReminderEntity(
                                        reminder!!.id,
                                        getContentView().findViewById<WheelView>(R.id.hourHv).getCurrentItem(),
                                        getContentView().findViewById<WheelView>(R.id.minHv).getCurrentItem(),
                                        true,
                                        reminder.device_type,
                                        reminder.account_id,
                                        reminder.device_id,
                                        reminder.repeat_date,
                                        reminder.repeat_type))) {
                            // The caller's reminder object is changed only when the save reports
                            // success.
                            reminder.hour24 = getContentView().findViewById<WheelView>(R.id.hourHv).getCurrentItem()
                            reminder.minute = getContentView().findViewById<WheelView>(R.id.minHv).getCurrentItem()
                        }
                    }
                    // Runs on both paths, whether or not the save succeeded.
                    dismiss()
                }
    }

    /**
     * 设置显示器对象
     */
    private fun setupWheels() {
        // The dimension is a float in pixels; toInt truncates it, e.g. 36.75 becomes 36.
        getContentView().findViewById<WheelView>(R.id.hourHv).textSize = context.resources.getDimension(R.dimen.acty_add_reminder_value).toInt()
        getContentView().findViewById<WheelView>(R.id.hourHv).setCyclic(true)
        getContentView().findViewById<WheelView>(R.id.hourHv).setAdapter(NumberRangeAdapter(0, 23))
        getContentView().findViewById<WheelView>(R.id.hourHv).setLabel("")
        getContentView().findViewById<WheelView>(R.id.minHv).textSize = context.resources.getDimension(R.dimen.acty_add_reminder_value).toInt()
        getContentView().findViewById<WheelView>(R.id.minHv).setCyclic(true)
        getContentView().findViewById<WheelView>(R.id.minHv).setAdapter(NumberRangeAdapter(0, 59))
        getContentView().findViewById<WheelView>(R.id.minHv).setLabel("")
        if (startIndex == null) {
            val now = System.currentTimeMillis()
            // E.g. 09:05 gives "09" and "05", which toInt turns into items 9 and 5; the size check
            // skips preselection if the text does not split into two parts.
            val strF = SimpleDateFormat("HH:mm", Locale.getDefault()).format(now)
            val arr = strF.split(":")
            if (arr.size == 2) {
                getContentView().findViewById<WheelView>(R.id.hourHv).setCurrentItem(arr[0].toInt())
                getContentView().findViewById<WheelView>(R.id.minHv).setCurrentItem(arr[1].toInt())
            }
        } else {
            // Throws if a startIndex was given without a reminder.
            getContentView().findViewById<WheelView>(R.id.hourHv).setCurrentItem(reminder!!.hour24)
            getContentView().findViewById<WheelView>(R.id.minHv).setCurrentItem(reminder.minute)
        }
    }


}
