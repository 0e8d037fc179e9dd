/*
 * Lists the current account's reminders for one device and lets the user add or edit them in a
 * dialog. The device arrives as a serializable intent extra set by the companion start method.
 * onCreate wires the buttons, binds the adapter to a shared list and loads reminders from the
 * repository. Later AlarmBottle messages from the event bus reload the list. On entry it asks for
 * exact alarm scheduling permission when that permission is missing.
 */
package cn.pritenix.uices.main.profile.remind

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.pritenix.app.R
import cn.pritenix.base.BaseDialogPlusActivity
import cn.pritenix.common.fonts.FontsButton
import cn.pritenix.common.fonts.FontsTextView
import cn.pritenix.common.widget.Alert
import cn.pritenix.common.widget.AddReminderDialog
import cn.pritenix.event.MessageEvent
import cn.pritenix.storage.greendao.DeviceEntity
import cn.pritenix.storage.greendao.ReminderEntity
import cn.pritenix.uices.main.profile.remind.adapter.ReminderAdapter

import app.prefs2.AccountPrefs
import app.storage.ReminderRepository

import com.sydalio.android.SydalioHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HydrationReminderActivity : BaseDialogPlusActivity() {

  companion object Launcher {

    /**
     * The extra key must match the one onCreate reads, or the cast there fails.
     */
    fun start(context: Activity, deviceEntity: DeviceEntity) {
      context.apply {
        val intent = Intent(this, HydrationReminderActivity::class.java)
        intent.putExtra("device_entity", deviceEntity)
        startActivity(intent)
      }
    }
  }

  /**
   * Handed to the adapter at construction. Later refreshes go through updateReminders rather than
   * through edits to this list here.
   */
  private val reminders = mutableListOf<ReminderEntity>()
  private lateinit var reminderAdapter: ReminderAdapter
  private lateinit var deviceEntity: DeviceEntity

  override fun getLayoutResId(): Int {
    return R.layout.activity_hydration_reminder
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Throws if the extra is absent or of another type, so the activity must be opened with a
    // DeviceEntity, as start does.
    deviceEntity = intent.getSerializableExtra("device_entity") as DeviceEntity

    findViewById<FontsTextView>(R.id.ibtn_left).setOnClickListener { onBackClicked(it) }
    findViewById<FontsTextView>(R.id.addNewReminderTV).setOnClickListener { onAddReminderClicked(it) }
    findViewById<FontsButton>(R.id.btn_right).setOnClickListener { onDoneClicked(it) }


    // Tapping a row opens the dialog prefilled with that reminder and its list position.
    reminderAdapter = ReminderAdapter(this, reminders) { reminder, position ->
      showAddReminderDialog(reminder, position)
    }
    val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
    recyclerView.adapter = reminderAdapter
    // Must come after the adapter and deviceEntity assignments, because loadReminders uses both
    // lateinit properties.
    loadReminders()

    // Request permission to schedule exact alarms.
    requestExactAlarmPermission()
  }

  override fun isEnableEventBus(): Boolean {
    return true
  }

  /**
   * Delivered on the main thread, so the adapter is updated from the UI thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  override fun onMessageEvent(event: MessageEvent) {
    when (event.msgType) {
      cn.pritenix.event.MessageEvent.MessageEventType.AlarmBottle -> {
        loadReminders()
      }
      else -> {
      }
    }
  }

  private fun requestExactAlarmPermission() {
    if (!ReminderAlarmScheduler.hasExactAlarmPermission(this)) {
      showAlertMsgDialog(R.string.schedule_exact_alarm_permission, object : Alert.AlertCallback() {
        override fun onConfirm() {
          ReminderAlarmScheduler.requestExactAlarmPermission(this@HydrationReminderActivity)
        }
      })
    }
  }


  private fun onBackClicked(view: View) {
    onBackPressed()
  }

  private fun onAddReminderClicked(view: View) {
    AddReminderDialog(this, deviceEntity = deviceEntity).show()
  }

  private fun onDoneClicked(view: View) {
    finish()
  }

  private fun showAddReminderDialog(reminder: ReminderEntity, position: Int) {
    AddReminderDialog(this, reminder, deviceEntity, position).apply {
      show()
    }
  }

  /**
   * A null result leaves the shown list as it was, while an empty list is still passed on to the
   * adapter.
   */
  private fun loadReminders() {
    val accountId = AccountPrefs.getAccountId()
    val list = ReminderRepository.queryByAccountAndDevice(accountId, deviceEntity.device_id)
    if (list != null) {
      reminderAdapter.updateReminders(list)
    }
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(SydalioHelper.createHelper(newBase))
  }

  override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
    SydalioHelper.initView(name, context, attrs)
    return super.onCreateView(name, context, attrs)
  }

}
