/*
 * Shows a mutable list of reminder entities as swipeable rows, each with a zero-padded HH:MM time
 * and an enable toggle. The delete button cancels that reminder's alarm and deletes it from the
 * repository. If another enabled reminder at the same time remains, it schedules an alarm for that
 * one, then drops the row from the list. The toggle schedules or cancels the alarm and saves the
 * new enable flag. Tapping the row content passes the item and its current adapter position to the
 * callback, and updateReminders swaps the list contents in place.
 */
package cn.pritenix.uices.main.profile.remind.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import cn.pritenix.app.R
import cn.pritenix.common.fonts.FontsTextView
import cn.pritenix.common.view.togglebutton.ToggleButton
import cn.pritenix.storage.greendao.ReminderEntity
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler
import app.storage.ReminderRepository

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.guanaj.easyswipemenulibrary.State

class ReminderAdapter(
    private val mContext: Context,
    private val mList: MutableList<ReminderEntity>,
    private val onItemClick: (ReminderEntity, Int)->Unit
) : RecyclerView.Adapter<ReminderAdapter.ViewHolder>() {


    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_reminder, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(mList.isNotEmpty()){
            val item = mList.get(position)
            // Hours and minutes below 10 get a leading zero, so hour24=7 and minute=5 show as
            // "07:05".
            holder.itemView.findViewById<FontsTextView>(R.id.timeFT).text = "${if (item.hour24<10) "0${item.hour24}" else item.hour24.toString()}:${if (item.minute<10) "0${item.minute}" else item.minute.toString()}"
            if (item.enable)
                holder.itemView.findViewById<ToggleButton>(R.id.enableTB).setToggleOn()
            else
                holder.itemView.findViewById<ToggleButton>(R.id.enableTB).setToggleOff()

            // Rows are recycled, so every bind closes the swipe menu and a reused view never shows
            // up already open.
            holder.itemView.findViewById<EasySwipeMenuLayout>(R.id.swipe_wrapper).handlerSwipeMenu(State.CLOSE)
            holder.itemView.findViewById<FrameLayout>(R.id.fl_delete).setOnClickListener {
                // A click on a row that is no longer bound to a position does nothing, so its
                // reminder is not deleted.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                ReminderAlarmScheduler.cancelBottleReminder(mContext, item.id)
                ReminderRepository.deleteById(item.id)
                // Re-arm the alarm if another enabled reminder shares the same time
                val sameItems = ReminderRepository.queryByAccountAndTime(item.account_id, item.hour24, item.minute)
                if (sameItems != null && sameItems.size>0 && sameItems.filter{ it.enable == true }.isNotEmpty()){
                    // The reminder returned by firstReminder gives the id and account that the new
                    // alarm is scheduled under.
                    val itemFirst = ReminderAlarmScheduler.firstReminder(sameItems)
                    ReminderAlarmScheduler.scheduleBottleAlarm(mContext, itemFirst.hour24, itemFirst.minute, itemFirst.id, itemFirst.account_id, true)
                }
                this@ReminderAdapter.notifyItemRemoved(holder.adapterPosition)
                // Removal uses the bound item object, not an index.
                mList.remove(item)
            }
            // Listeners are set again on each bind and capture the current item, so a recycled row
            // acts on the reminder it now shows.
            holder.itemView.findViewById<ToggleButton>(R.id.enableTB).setOnToggleChanged {
                if (it) ReminderAlarmScheduler.scheduleBottleAlarm(mContext, item.hour24, item.minute, item.id, item.account_id, true)
                else ReminderAlarmScheduler.cancelBottleReminder(mContext, item.id)
                // The in-memory item is changed as well as the stored one, so a later rebind shows
                // the new state without a reload.
                item.enable = it
                ReminderRepository.updateReminder(item)
            }

            holder.itemView.findViewById<RelativeLayout>(R.id.ll_content).setOnClickListener {
                // The position is read at click time, so it reflects removals made after this row
                // was bound.
                onItemClick.invoke(item, holder.adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = mList.size

    /**
     * This clears and refills the same list object the constructor got, so the caller's list
     * changes too, and then every row is redrawn.
     */
    fun updateReminders(list: List<ReminderEntity>){
        this.mList.clear()
        this.mList.addAll(list)
        notifyDataSetChanged()
    }
}
