/*
 * Binds sleep history groups in a list. Each item shows a date-range heading followed by one
 * inflated row per day with the day and the sleep duration split into hours and minutes. The
 * holder loads its three date format strings from resources once, then reuses them for every bind.
 * When a listener is set, tapping a day row parses that row's shown date text back into a Date for
 * onDateSelected. Tapping the heading calls onRangeSelected with null for both dates.
 */
package app.sleep.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.BaseListAdapter;

import cn.pritenix.app.R;
import app.util3.DateUtils2;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.request.response.NetRetSleepEntity;

import com.sydalio.android.SydalioHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SleepHistoryAdapter extends BaseListAdapter {

    private Context context;

    private OnDateSelectListener listener;

    public SleepHistoryAdapter(Context context){
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_lv_item_home_temple;
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends BaseListAdapter.ViewHolder<NetRetSleepEntity.DataListBeanX> {

        private TextView dateText;

        private String rangeFormat;
        private String timeFormat;
        private String dayFormat;

        private LinearLayout itemsContainer;


        public ViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            itemsContainer = (LinearLayout) itemView.findViewById(R.id.ll_items);

            timeFormat = SydalioHelper.getString(itemView.getResources(), R.string.yyyy_MM_dd);
            dayFormat = SydalioHelper.getString(itemView.getResources(), R.string.yyyy_MM_dd_2);
            rangeFormat = SydalioHelper.getString(itemView.getResources(), R.string.item_detail_history_date_format);
        }

        @Override
        public void bind(NetRetSleepEntity.DataListBeanX item, int position) {
            // Holders are reused, so old day rows must be removed first or they would pile up
            // under the new item. A null item leaves the container empty.
            itemsContainer.removeAllViews();

            if(item == null){
                return;
            }

            // Start and end times are trimmed before formatting. A null start or end time throws
            // NullPointerException at trim.
            String start_time = DateUtils2.formatServerDate(item.getStart_time().trim(), timeFormat);
            String end_time = DateUtils2.formatServerDate(item.getEnd_time().trim(),timeFormat);

            dateText.setText(String.format(rangeFormat, start_time, end_time));
            if (listener != null){
                dateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRangeSelected(null, null);
                    }
                });
            }
            int size = item.getData_list().size();
            for (int i = 0; i < size; i++){
                NetRetSleepEntity.DataListBeanX.DataListBean dataListBean = item.getData_list().get(i);
                // Inflates with the container as parent for layout params but without attaching.
                // The row is added explicitly after its texts are set.
                View v = LayoutInflater.from(context).inflate(R.layout.layout_lv_item_sleep, itemsContainer,false);
                TextView date = v.findViewById(R.id.tv_day_date);
                date.setText(DateUtils2.formatServerDate(dataListBean.getDay_time(), dayFormat));

                String sleepDuration = dataListBean.getSleep_duration();
                String hourStr = "0";
                String minStr = "00";
                // Durations are read as "H:M". The hour is parsed as an integer, dropping leading
                // zeros, and the minutes are kept as text. For example, "07:5" gives hour "7" and
                // minutes "5", later shown as "  7" and "05". If the hour fails to parse, the
                // minutes are never read, so "0" and "00" remain.
                if (sleepDuration != null && sleepDuration.contains(":")){
                    try {
                        hourStr = Integer.parseInt(sleepDuration.split(":")[0].trim()) + "";
                        minStr = sleepDuration.split(":")[1].trim();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Single-digit hours get two leading spaces so they line up with two-digit
                    // hours. Without a colon, the hour stays an unpadded "0".
                    if (hourStr.length() == 1){
                        hourStr = "  " + hourStr;
                    }
                    // A one-character minute gets a zero prefix unless it is "0" itself, which
                    // stays "0".
                    if (! minStr.startsWith("0") && minStr.length() == 1){
                        minStr = "0" + minStr;
                    }
                }

                TextView hour = v.findViewById(R.id.txv_hour);
                TextView min = v.findViewById(R.id.txv_min);
                hour.setText(hourStr);
                min.setText(minStr);
                itemsContainer.addView(v);
                if (listener != null){
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The date comes from the row's displayed text, parsed with the same
                            // dayFormat pattern in the default locale. Empty text only logs, and a
                            // parse failure only prints the stack trace, so no callback fires in
                            // either case.
                            String dateStr = ((TextView)v.findViewById(R.id.tv_day_date))
                                    .getText().toString().trim();
                            if (TextUtils.isEmpty(dateStr)){
                                ToastUtils.logDebug("SleepHistoryAdapter", "error. logic error. check it. 201707081826");
                                return;
                            }

                            try {
                                SimpleDateFormat format = new SimpleDateFormat(dayFormat, Locale.getDefault());
                                Date date = format.parse(dateStr);
                                listener.onDateSelected(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        }
    }

    public interface OnDateSelectListener{
        void onDateSelected(Date date);
        void onRangeSelected(Date startDate, Date endDate);
    }
}
