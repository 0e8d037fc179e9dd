/*
 * Fills each row of a reminder list from one RemindItemEntity. bind writes the time text, a
 * time-of-day label taken from the 24-hour hour and a repeat description, colors the row by
 * whether the reminder is open, and stores the reminder id as a tag on three views. Click
 * handlers, set up once in the view holder constructor, read those tags back and pass the id to
 * the adapter's ReminderItemListener. setListener has to be called before rows are created,
 * because handlers are attached only when a listener is present at that moment.
 */
package cn.pritenix.uices.main.profile.remind;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import adapter.BaseListAdapter;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmHelper;

import com.sydalio.android.SydalioHelper;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.guanaj.easyswipemenulibrary.State;

public class RemindItemAdapter extends BaseListAdapter<RemindItemEntity> {
    /**
     * Kept for color resources and for the repeat description built in bind.
     */
    private Context context;

    public RemindItemAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_acty_remind_item;
    }

    @Override
    protected ViewHolder<RemindItemEntity> createViewHolder(View itemView) {
        return new ReminderViewHolder(itemView);
    }

    private class ReminderViewHolder extends ViewHolder<RemindItemEntity> {
        private TextView hourMinuteText;
        private TextView amPmText;
        private TextView repeatText;
        private FontsTextView alertIcon;
        private ToggleButton toggleButton;
        private ViewGroup toggleWrapper;
        private ImageButton deleteButton;
        /**
         * This is the inner view with id view_item, not the constructor's itemView argument; only
         * this inner view receives the item click.
         */
        private View itemView;
        private EasySwipeMenuLayout swipeLayout;

        public ReminderViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView.findViewById(R.id.view_item);
            this.swipeLayout = itemView.findViewById(R.id.view_swipe_wrapper);
            this.alertIcon = itemView.findViewById(R.id.img_alert);
            this.hourMinuteText = itemView.findViewById(R.id.txv_time_hour_min);
            this.amPmText = itemView.findViewById(R.id.txv_am_pm);
            this.repeatText = itemView.findViewById(R.id.txv_repeat_tip);
            this.deleteButton = itemView.findViewById(R.id.btn_del);
            this.toggleButton = itemView.findViewById(R.id.btn_toggle);
            this.toggleWrapper = itemView.findViewById(R.id.toggle_wrapper);
            // Handlers are attached only if the adapter's listener is already set when this holder
            // is built; a later setListener does not reach holders that already exist.
            if (listener != null) {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag is the Long id written in bind. Before any bind it is null, and
                        // the click is then ignored.
                        Object id = deleteButton.getTag();
                        if (id != null) {
                            listener.onDeleteClick((Long) id);
                        }
                    }
                });

                toggleButton.setOnToggleChanged(new ToggleButton.ToggleListener() {
                    @Override
                    public void onToggle(boolean on) {
                        Object id = toggleButton.getTag();
                        if (id != null) {
                            listener.onToggleChanged(on, (Long) id);
                        }
                    }
                });
                toggleWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click anywhere on the wrapper is forwarded as a click on the toggle
                        // button itself.
                        toggleButton.performClick();
                    }
                });
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item click reads its id from the hour-minute text, whose tag bind
                        // sets to the same id as the delete and toggle views.
                        Object id = hourMinuteText.getTag();
                        if (id != null) {
                            listener.onItemClick((Long) id);
                        }
                    }
                });
            }
        }

        /**
         * 获取这个时间段
         * 0：00  -  4：59	凌晨
         * 5：00  -  6：59	清晨
         * 7：00  -  8：59	早上
         * 9：00  -  10：59	上午
         * 11：00  -  12：59	中午
         * 13 ：00  -  16：59	下午
         * 17：00  -  18：59	傍晚
         * 19：00  -  23：59	晚上
         */
        private String getTimeOfDay(RemindItemEntity remindItemEntity) {
            // Picks one of eight labels by comparing the 24-hour hour against 5, 7, 9, 11, 13, 17
            // and 19. Hours below 5 keep the first label, and 19 or more take the last. For
            // example, 10 is not below 9 but is below 11, so it gets txt_shangwu, while 17 and 18
            // get txt_bangwan. All eight strings are loaded on every call, though only one is
            // returned.
            int realHour = remindItemEntity.getHour24();
            String lingchen = SydalioHelper.getString(amPmText.getResources(), R.string.txt_lingchen);
            String qingchen = SydalioHelper.getString(amPmText.getResources(), R.string.txt_qingchen);
            String zaoshang = SydalioHelper.getString(amPmText.getResources(), R.string.txt_zaoshang);
            String shangwu = SydalioHelper.getString(amPmText.getResources(), R.string.txt_shangwu);
            String zhongwu = SydalioHelper.getString(amPmText.getResources(), R.string.txt_zhongwu);
            String xiawu = SydalioHelper.getString(amPmText.getResources(), R.string.txt_xiawu);
            String bangwan = SydalioHelper.getString(amPmText.getResources(), R.string.txt_bangwan);
            String wanshang = SydalioHelper.getString(amPmText.getResources(), R.string.txt_wanshang);
            // This is the result for hours 0 to 4, and also for any value under 5.
            String result = lingchen;
            if (realHour >= 5) {
                if (realHour < 7) {
                    result = qingchen;
                } else if (realHour < 9) {
                    result = zaoshang;
                } else if (realHour < 11) {
                    result = shangwu;
                } else if (realHour < 13) {
                    result = zhongwu;
                } else if (realHour < 17) {
                    result = xiawu;
                } else if (realHour < 19) {
                    result = bangwan;
                } else {
                    result = wanshang;
                }
            }
            return result;
        }

        @Override
        public void bind(RemindItemEntity remindItemEntity, int position) {
            hourMinuteText.setText(remindItemEntity.getHumanReadableReminderTime());
            amPmText.setText(getTimeOfDay(remindItemEntity));
            repeatText.setText(C06AlarmHelper.describeRepeat(context, remindItemEntity.getWeekRepeat()));
            // Each bind closes the swipe menu, so the row starts closed whatever state it was left
            // in before.
            swipeLayout.handlerSwipeMenu(State.CLOSE);
            // Open reminders use the old_reminder_color resource for the icon and all three texts;
            // closed ones use one fixed hex color for the same four views.
            if (remindItemEntity.isOpen()) {
                toggleButton.setToggleOn();
                alertIcon.setTextColor(context.getResources().getColor(R.color.old_reminder_color));
                hourMinuteText.setTextColor(context.getResources().getColor(R.color.old_reminder_color));
                amPmText.setTextColor(context.getResources().getColor(R.color.old_reminder_color));
                repeatText.setTextColor(context.getResources().getColor(R.color.old_reminder_color));
            } else {
                toggleButton.setToggleOff();
                alertIcon.setTextColor(Color.parseColor("#B6BAC5"));
                hourMinuteText.setTextColor(Color.parseColor("#B6BAC5"));
                amPmText.setTextColor(Color.parseColor("#B6BAC5"));
                repeatText.setTextColor(Color.parseColor("#B6BAC5"));
            }
            // The same id goes on three views so that the delete, toggle and item click handlers
            // can each tell which reminder their row shows.
            hourMinuteText.setTag(remindItemEntity.getId());
            deleteButton.setTag(remindItemEntity.getId());
            toggleButton.setTag(remindItemEntity.getId());
        }
    }

    /**
     * Checked when each holder is built, and read again inside each handler at click time.
     */
    private ReminderItemListener listener;

    public void setListener(ReminderItemListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the reminder id taken from a row view's tag; onToggleChanged also
     * gets the new toggle state.
     */
    public interface ReminderItemListener {
        void onToggleChanged(boolean isOpen, Long id);

        void onDeleteClick(Long id);

        void onItemClick(Long id);
    }


}
