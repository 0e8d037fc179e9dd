/*
 * List adapter for sport history groups. Each row shows a formatted start–end date range and
 * rebuilds one child view per day, showing the distance, the unit label and the day date. A
 * DateSelectListener set before binding receives a parsed Date when a day is tapped, and a range
 * event with null dates when the group container is tapped. The inner ViewHolder reads the
 * listener from the outer adapter.
 */
package sport;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.BaseListAdapter;
import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import app.util3.DateUtils2;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.request.response.NetRetSportEntity;

import com.sydalio.android.SydalioHelper;

import app.format.UnitConverter;
import app.util.NumberFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SportHistoryAdapter extends BaseListAdapter<NetRetSportEntity.DataListBeanX> {
    /**
     * Used to inflate the per-day child views in bind.
     */
    private Context context;

    public SportHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_lv_item_home_temple;
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    class ViewHolder extends BaseListAdapter.ViewHolder<NetRetSportEntity.DataListBeanX> {

        private TextView dateView;

        private LinearLayout itemsContainer;
        private String distanceUnitText;

        /**
         * Date patterns are read from string resources once per holder instead of on every bind.
         */
        private String dateFormat;
        private String dayDateFormat;
        /**
         * A format string that takes the formatted start and end dates as its two arguments.
         */
        private String rangeFormat;

        public ViewHolder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            itemsContainer = (LinearLayout) view.findViewById(R.id.ll_items);


            distanceUnitText = SydalioHelper.getString(view.getResources(), R.string.one_million_unit);
            dateFormat = SydalioHelper.getString(view.getResources(), R.string.yyyy_MM_dd);
            // This pattern both renders each day's date and parses it back on click, so the two
            // stay in step.
            dayDateFormat = SydalioHelper.getString(view.getResources(), R.string.yyyy_MM_dd_2);

            rangeFormat = SydalioHelper.getString(view.getResources(), R.string.item_detail_history_date_format);
        }

        @Override
        public void bind(NetRetSportEntity.DataListBeanX dataListBeanX, int position) {
            // Cleared before the null check, so a recycled row bound to null shows no stale days.
            itemsContainer.removeAllViews();

            if (dataListBeanX == null) {
                return;
            }

            // Server times are trimmed before formatting, so surrounding whitespace never reaches
            // the parser.
            String startDate = dataListBeanX.getStart_time().trim();
            String endDate = dataListBeanX.getEnd_time().trim();

            startDate = DateUtils2.formatServerDate(startDate, dateFormat);
            endDate = DateUtils2.formatServerDate(endDate, dateFormat);

            dateView.setText(String.format(rangeFormat, startDate, endDate));

            // The listener is read at bind time, so rows bound before setDateListener get no click
            // handlers until they are bound again.
            if (listener != null) {
                itemsContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The range callback always passes null dates, not this group's start and
                        // end.
                        listener.onDateRangeSelected(null, null);
                    }
                });
            }

            int index = 0;
            // The count is read once; the loop assumes the day list does not change during the
            // bind.
            final int count = dataListBeanX.getData_list().size();

            for (; index < count; index++) {

                NetRetSportEntity.DataListBeanX.DataListBean dataListBean = dataListBeanX.getData_list().get(index);

                // Inflated with attachToRoot set to false, so the container's layout params apply,
                // and the view is added explicitly below.
                View itemView = LayoutInflater.from(context).inflate(R.layout.layout_lv_item_sport, itemsContainer, false);
                itemView.setClickable(true);

                TextView distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
                TextView distanceUnitView = (TextView) itemView.findViewById(R.id.tv_distance_unit);
                TextView dayDateView = (TextView) itemView.findViewById(R.id.tv_day_date);

                // The raw distance is passed through parseMillisToSeconds and then formatted to
                // one decimal in the converter's distance unit.
                String distanceText = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_DISTANCE, NumberFormatter.parseMillisToSeconds(dataListBean.getDistance()));

                // The label comes from the converter's current distance unit, so it matches the
                // formatted number above.
                String unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_DISTANCE);


                distanceView.setText(distanceText);
                distanceUnitView.setText(unitLabel);

                dayDateView.setText(DateUtils2.formatServerDate(dataListBean.getDay_time(), dayDateFormat));

                itemsContainer.addView(itemView);

                if (listener != null) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The date is read back from the view's own text rather than from the
                            // bean, so it is whatever formatServerDate wrote.
                            String day_time = ((TextView) v.findViewById(R.id.tv_day_date)).getText().toString().trim();
                            // Empty text means nothing was rendered; only a debug log is written
                            // and the listener is not called.
                            if (TextUtils.isEmpty(day_time)) {
                                ToastUtils.logDebug("SportHistoryAdapter", "error. logic error. check it. 201707081826");
                            } else {
                                try {
                                    // Parsed with the same dayDateFormat used to write the text.
                                    // If formatServerDate's output does not fit that pattern,
                                    // parsing fails.
                                    Date date = new SimpleDateFormat(dayDateFormat, Locale.getDefault()).parse(day_time);
                                    listener.onDateSelected(date);
                                } catch (ParseException e) {
                                    // A parse failure is printed and the listener is skipped.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Shared by every holder, since the inner ViewHolder reads this outer field.
     */
    private DateSelectListener listener;

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setDateListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public interface DateSelectListener {
        void onDateSelected(Date date);

        /**
         * The adapter calls this with both dates null.
         */
        void onDateRangeSelected(Date startDate, Date endDate);
    }

}
