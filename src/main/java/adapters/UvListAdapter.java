/*
 * Shows each UV window from the server response as one row: a header with its start and end time,
 * and under it one text line per reading with that reading's measure time and UV value. Rows are
 * recycled through BaseListAdapter, so bind clears and rebuilds the reading lines each time and
 * sets the row's click listener again. That listener parses the window's start time with
 * DateHelper before handing it on.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import adapter.BaseListAdapter;
import app.util.DateHelper;
import cn.pritenix.app.R;
import cn.pritenix.request.response.NetRetUvEntity;

/**
 * UV history list: one row per window (start to end time) with a line for each reading in it.
 * A row click hands the window's start to the listener.
 */
public class UvListAdapter extends BaseListAdapter<NetRetUvEntity.DataListBeanX> {

    public interface OnItemClickListener {
        void onItemClick(Date date);
    }

    /**
     * May stay null, and then a click does nothing. It is read at click time, so setting it after
     * the rows are bound still takes effect.
     */
    private OnItemClickListener onItemClickListener;

    public UvListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_uv_form_header;
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    class ViewHolder extends BaseListAdapter.ViewHolder<NetRetUvEntity.DataListBeanX> {
        private final TextView dateView;
        private final LinearLayout detailView;

        ViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            detailView = (LinearLayout) itemView.findViewById(R.id.ll_detail);
        }

        @Override
        public void bind(final NetRetUvEntity.DataListBeanX item, int position) {
            dateView.setText(item.getStart_time() + " - " + item.getEnd_time());
            // A recycled row still holds the reading lines of the item it showed before; without
            // this they would pile up.
            detailView.removeAllViews();
            List<NetRetUvEntity.DataListBeanX.DataListBean> readings = item.getData_list();
            // A window with no reading list shows only its header.
            if (readings != null) {
                for (NetRetUvEntity.DataListBeanX.DataListBean reading : readings) {
                    TextView line = new TextView(context);
                    line.setText(reading.getMeasure_time() + "  " + reading.getUv());
                    detailView.addView(line);
                }
            }
            // A new listener on every bind replaces the one for the row's previous item, so a
            // click always reports the window that is bound now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(DateHelper.parseDateTime(item.getStart_time()));
                    }
                }
            });
        }
    }
}
