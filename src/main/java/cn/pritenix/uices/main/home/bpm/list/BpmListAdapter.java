/*
 * Renders a flat list of records that mixes date-range header rows (type 1) and measurement rows
 * (type 2). The item's type field chooses the layout, which ViewHolder fields are looked up and
 * how the row is bound, and any other type throws. Measurement rows show the measuring time,
 * padded pressure and heart-rate values, and a status label with a background taken from the item.
 * Their content and delete areas report to the listener. The list is replaced wholesale by
 * setItems and shrinks by one record through removeItem.
 */
package cn.pritenix.uices.main.home.bpm.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import app.util3.DateUtils2;
import cn.pritenix.uices.main.home.bpm.list.entity.DummyContent.BpmItemVO;

import com.sydalio.android.SydalioHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.format.UnitConverter;

public class BpmListAdapter extends RecyclerView.Adapter<BpmListAdapter.ViewHolder> {

    private List<BpmItemVO> items = new ArrayList<>();
    private final BpmListFragment.OnItemInteractionListener listener;
    /**
     * Date and text format patterns are read from resources once, in the constructor, and reused
     * on every bind.
     */
    private final String measureTimeFormat;
    private final String highLowTimeFormat;
    private final String historyDateFormat;
    private final Context context;


    public BpmListAdapter(Context context, BpmListFragment.OnItemInteractionListener listener) {
        this.context = context;
        this.listener = listener;
        Resources resources = context.getResources();
        measureTimeFormat = SydalioHelper.getString(resources, R.string.yyyy_MM_dd);
        highLowTimeFormat = SydalioHelper.getString(resources, R.string.yyyy_MM_dd_2);
        historyDateFormat = SydalioHelper.getString(resources, R.string.item_detail_history_date_format);
    }

    /**
     * Trims, then right-pads to at least three characters: "7" becomes "7  ", " 85 " becomes "85 "
     * and "120" is unchanged. An empty string becomes three spaces and null becomes "".
     */
    private String padValue(String original) {
        String value = "";
        if (original != null) {
            value = original.trim();
            int length = value.length();
            if (length == 0) {
                value = "   ";
            } else if (length == 1) {
                value += "  ";
            } else if (length == 2) {
                value += " ";
            }
        }
        return value;
    }

    private void setBackgroundRes(TextView textView, int resId) {
        textView.setBackgroundResource(resId);
    }

    /**
     * Stores the caller's list itself, so removeItem also removes the record from the list the
     * caller passed in.
     */
    public void setItems(@NonNull List<BpmItemVO> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Finds the first item whose id equals the given id; a null id or no match leaves the list and
     * the display unchanged.
     */
    public void removeItem(String id) {
        BpmItemVO item = null;

        if (id != null) {
            for (BpmItemVO temp : items) {
                if (id.equals(temp.id)) {
                    item = temp;
                    break;
                }
            }
        }

        if (item != null) {
            items.remove(item);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is both the view type and the value onCreateViewHolder checks, so it
        // must be 1 or 2.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(BpmListAdapter.ViewHolder holder, int position) {
        final BpmItemVO item = items.get(position);
        int type = item.type;
        if (type == 1) { // date
            // The divider is hidden only on a header in the first position.
            if (position == 0) {
                holder.splitView.setVisibility(View.GONE);
            } else {
                holder.splitView.setVisibility(View.VISIBLE);
            }
            String startTime = DateUtils2.formatServerDate(item.startTime, measureTimeFormat);
            String endTime = DateUtils2.formatServerDate(item.endTime, measureTimeFormat);
            // historyDateFormat takes the start date first and the end date second.
            String text = String.format(Locale.getDefault(), historyDateFormat, startTime, endTime);
            holder.dateView.setText(text);
        } else if (type == 2) { // record
            String measureTime = DateUtils2.formatServerDate(item.measureTime, highLowTimeFormat);
            String highPressValue = padValue(item.highPV);
            String lowPressValue = padValue(item.lowPV);
            String heartRate = padValue(item.heartRate);

            // The bound item is kept on the holder and shown only by toString.
            holder.item = item;
            holder.measureTimeView.setText(measureTime);
            // Padding happens first, so the converter receives the padded strings.
            highPressValue = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, highPressValue);
            lowPressValue = UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, lowPressValue);

            holder.highPressView.setText(highPressValue);
            holder.lowPressView.setText(lowPressValue);
            holder.heartRateView.setText(heartRate);
            holder.pressIndicatorView.setText(item.pressIndicator);
            setBackgroundRes(holder.pressIndicatorView, item.bpmStatusBgResId);

            // Listeners are set again on every bind, so a recycled row reports the item currently
            // bound to it.
            if (null != listener) {
                holder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(item);
                    }
                });

                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDeleteClick(item);
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout depends on the view type: 2 gives a measurement row, 1 gives a date-range
        // header, and anything else throws.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bpm_list, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_lv_item_home_type_date_duration, parent, false);
        } else {
            throw new IllegalArgumentException("Argument Error viewType=" + viewType);
        }
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public View contentView;
        public View deleteView;

        public TextView measureTimeView;
        public TextView highPressView;
        public TextView lowPressView;
        public TextView heartRateView;
        public TextView pressIndicatorView;
        public BpmItemVO item;

        public TextView dateView;
        public View splitView;

        public ViewHolder(View view, int viewType) {
            super(view);
            itemView = view;
            // Only the views of the row's own type are looked up; the other type's fields stay
            // null and onBindViewHolder never touches them.
            if (viewType == 2) {
                contentView = view.findViewById(cn.pritenix.life.R.id.ll_content);
                deleteView = view.findViewById(cn.pritenix.life.R.id.fl_delete);
                measureTimeView = (TextView) view.findViewById(R.id.txv_measuring_time);
                highPressView = (TextView) view.findViewById(R.id.txv_high_press_value);
                lowPressView = (TextView) view.findViewById(R.id.txv_low_press_value);
                heartRateView = (TextView) view.findViewById(R.id.txv_heart_rate_value);
                pressIndicatorView = (TextView) view.findViewById(R.id.txv_press_indicator);
            } else if (viewType == 1) {
                dateView = (TextView) view.findViewById(R.id.tv_date);
                splitView = view.findViewById(R.id.split_vertical);
            } else {
                throw new IllegalArgumentException("Argument Error viewType=" + viewType);
            }
        }

        @Override
        public String toString() {
            return "ViewHolder{" +
                    "mView=" + itemView +
                    ", mMeasureTime=" + measureTimeView +
                    ", mHValue=" + highPressView +
                    ", mLValue=" + lowPressView +
                    ", mHeartRate=" + heartRateView +
                    ", mPIndicator=" + pressIndicatorView +
                    ", mItem=" + item +
                    '}';
        }
    }
}
