/*
 * Adapts a flat list of ScaleHistoryEntity rows of two kinds, date-range headers and measurement
 * records, to the history list. getView inflates the layout for the row's type and caches a
 * HistoryViewHolder in the view's tag. The holder shows the values and stores the record's measure
 * time and id as view tags. Its click listeners read these tags back to report a date tap or a
 * delete request to the OnHistoryActionListener. removeEntity treats the records between a header
 * and the next header as that header's group, drops a header left empty, and deletes the record
 * from the local database.
 */
package cn.pritenix.uices.main.home.scale.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import adapter.BaseListAdapter;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import app.util3.DateUtils2;
import cn.pritenix.storage.greendao.DBService;

import com.sydalio.android.SydalioHelper;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.guanaj.easyswipemenulibrary.State;

import app.util.DateHelper;
import app.format.UnitConverter;

import java.util.Date;
import java.util.List;

public class ScaleHistoryAdapter extends BaseListAdapter<ScaleHistoryEntity> {

    private Context context;
    private OnHistoryActionListener listener;

    public ScaleHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The database row is matched by measure time, not by scale data id.
     */
    private void deleteLocal(ScaleHistoryEntity entity) {
        String measures_time = entity.getMeasure_time();
        DBService.getInstance().deleteScaleLocalByMeasureTime(measures_time);
    }

    /**
     * getView inflates and creates holders itself, so these base-class hooks are not used and
     * throw if called.
     */
    @Override
    protected int getLayoutId() {
        throw new IllegalArgumentException("Do not use this method");
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder(View view) {
        throw new IllegalArgumentException("Do not use this method");
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's item type, 0 or 1, is the view type, matching getViewTypeCount's 2, so a
        // recycled view is only reused for a row of the same kind.
        return getData().get(position).getItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListAdapter.ViewHolder viewHolder;

        if (convertView == null) {
            // Layout and holder are picked by the row's type, so a header row gets the header
            // layout and holder fields.
            convertView = LayoutInflater.from(context).inflate(getLayoutRes(position), parent, false);

            viewHolder = createItemHolder(convertView, getItemViewType(position), position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BaseListAdapter.ViewHolder) convertView.getTag();
        }
        // Recycled views are rebound on every call, so every field shown must be set in bind.
        viewHolder.bind((ScaleHistoryEntity) getData().get(position), position);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void removeEntity(String scaleDataId) {
        // A null or empty id changes nothing.
        if (scaleDataId == null || "".equals(scaleDataId)) return;
        List<ScaleHistoryEntity> data = getData();
        if (data == null) return;
        int len = data.size();
        ScaleHistoryEntity header = null;
        ScaleHistoryEntity record = null;
        for (int i = 0; i < len; i++) {
            // Only record rows are compared, since headers have no scale data id.
            if (ScaleHistoryEntity.getTypeContent() == data.get(i).getItemType()
                    && scaleDataId.equals(data.get(i).getScale_data_id())) {
                record = data.get(i);
                // drop the period header too when the removed record was the only one in it
                if (data.get(i - 1).getItemType() == ScaleHistoryEntity.getTypeDateDuration()) {
                    // The header goes too when the record is last in the list or followed by
                    // another header. With [H1, R1, H2, R2], removing R1 (i=1) sees H1 before and
                    // H2 after, so H1 is removed; with [H1, R1, R2], removing R2 sees R1 before
                    // it, so H1 stays.
                    if ((i == data.size() - 1) || data.get(i + 1).getItemType() == ScaleHistoryEntity.getTypeDateDuration()) {
                        header = data.get(i - 1);
                    }
                }
                break;
            }
        }


        // Both rows are removed by object, so the header's removal does not shift the record's
        // lookup.
        if (header != null) {
            data.remove(header);
        }
        if (record != null) {
            data.remove(record);
            deleteLocal(record);
            // The list is redrawn only when a matching record was found.
            notifyDataSetChanged();
        }
    }

    /**
     * Counts headers as rows too, except that a list holding only one header counts as 0, which
     * the activity uses to clear the stored last scale value.
     */
    public int getDisplayCount() {
        List<ScaleHistoryEntity> data = getData();
        if (data == null || data.size() == 0)
            return 0;
        if (data.size() == 1 && data.get(0).getItemType() == ScaleHistoryEntity.getTypeDateDuration()) {
            return 0;
        }

        return data.size();
    }

    protected int getLayoutRes(int position) {
        if (getItemViewType(position) == ScaleHistoryEntity.TYPE_DATE_DURATION) {
            return R.layout.layout_lv_item_home_type_date_duration;
        }

        return R.layout.layout_lv_item_scale_history;
    }

    protected BaseListAdapter.ViewHolder createItemHolder(View view, int viewType, int position) {
        return new HistoryViewHolder(view, viewType, position);
    }

    public void setListener(OnHistoryActionListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryActionListener {
        void onDateRangeSelected(Date startDate, Date endDate);

        void onDateSelected(Date date);

        void onDeleteClicked(String scaleDataId);
    }

    private class HistoryViewHolder extends BaseListAdapter.ViewHolder<ScaleHistoryEntity> {
        private TextView dateText, weightText, unitText, bmiText, dayDateText;
        private View splitView;
        private String dateFormat;
        private String monthDayFormat;
        private String durationFormat;
        private ImageButton deleteButton;
        private EasySwipeMenuLayout swipeLayout;

        /**
         * The three format strings are read once per holder and reused on each bind.
         */
        HistoryViewHolder(View convertView, int itemViewType, int position) {
            super(convertView);
            dateFormat = SydalioHelper.getString(convertView.getResources(), R.string.yyyy_MM_dd);
            monthDayFormat = SydalioHelper.getString(convertView.getResources(), R.string.yyyy_MM_dd_2);
            durationFormat = SydalioHelper.getString(convertView.getResources(), R.string.item_detail_history_date_format);

            if (itemViewType == ScaleHistoryEntity.getTypeDateDuration()) {
                dateText = (TextView) convertView.findViewById(R.id.tv_date);
                splitView = convertView.findViewById(R.id.split_vertical);
                // The listener is checked when the holder is built, so a listener set after
                // holders exist is not attached to them.
                if (listener != null) {
                    dateText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Header taps always report null start and end dates.
                            listener.onDateRangeSelected(null, null);
                        }
                    });
                }
            } else {
                weightText = (TextView) convertView.findViewById(R.id.txv_weight);
                unitText = (TextView) convertView.findViewById(R.id.txv_unit);
                bmiText = (TextView) convertView.findViewById(R.id.txv_bmi);
                dayDateText = (TextView) convertView.findViewById(R.id.txv_day_date);
                deleteButton = (ImageButton) convertView.findViewById(R.id.btn_del);
                swipeLayout = (EasySwipeMenuLayout) convertView.findViewById(R.id.view_swipe_wrapper);
                if (listener != null) {
                    convertView.findViewById(cn.pritenix.life.R.id.ll_content).setClickable(true);
                    convertView.findViewById(cn.pritenix.life.R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView dayDate = (TextView) v.findViewById(R.id.txv_day_date);
                            // The tag is the raw measure time stored by bindContent; without one
                            // the tap does nothing.
                            if (dayDate.getTag() == null)
                                return;
                            String date = dayDate.getTag().toString().trim();
                            listener.onDateSelected(DateHelper.parseDateTime(date));
                        }
                    });


                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is the record's scale data id stored by bindContent.
                            if (deleteButton.getTag() != null)
                                listener.onDeleteClicked((String) deleteButton.getTag());
                        }
                    });
                }
            }
        }

        private void bindDateDuration(ScaleHistoryEntity item, int position) {
            String startTime = DateUtils2.formatServerDate(item.getStart_time(), dateFormat);
            String endTime = DateUtils2.formatServerDate(item.getEnd_time(), dateFormat);
            String date = String.format(durationFormat, startTime, endTime);
            dateText.setText(date);
            // The divider above a header is hidden only for the header at the top of the list.
            if (position == 0) {
                splitView.setVisibility(View.GONE);
            } else {
                splitView.setVisibility(View.VISIBLE);
            }
        }

        private void bindContent(final ScaleHistoryEntity item, int position) {
            String unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
            // The weight is shown with one decimal in the unit UnitConverter uses for the weight
            // category, with that unit's label beside it.
            weightText.setText(UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, item.getWeight()));
            unitText.setText(unitLabel);
            bmiText.setText(item.getBmi());
            dayDateText.setText(
                    DateUtils2.formatServerDate(item.getMeasure_time(), monthDayFormat));
            dayDateText.setTag(item.getMeasure_time());
            deleteButton.setTag(item.getScale_data_id());
            // Closes the swipe menu on every bind, so a recycled view does not show a delete
            // button left open for an earlier row.
            swipeLayout.handlerSwipeMenu(State.CLOSE);
        }

        @Override
        public void bind(ScaleHistoryEntity item, int position) {
            if (item.getItemType() == ScaleHistoryEntity.TYPE_DATE_DURATION) {
                bindDateDuration(item, position);
            } else {
                bindContent(item, position);
            }
        }

    }
}
