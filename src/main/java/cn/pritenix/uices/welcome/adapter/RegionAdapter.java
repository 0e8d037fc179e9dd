/*
 * Shows region entries in a RecyclerView. Each row shows a name picked from the region_list string
 * array by the model's index, plus a selected or unselected image. setRegionModels swaps the whole
 * list. setSelectedPosition leaves only the given row flagged and refreshes every row. A row click
 * is passed to the listener with its position and model. A click does not change the selection by
 * itself, so the listener has to call setSelectedPosition to move the check mark.
 */
package cn.pritenix.uices.welcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.uices.account.region.model.RegionModel;

import com.sydalio.android.SydalioHelper;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionItemViewHolder> {
    private Context context;
    private final String tag = "RegionAdapter";
    private List<RegionModel> regionModels = new ArrayList<>();
    /**
     * Loaded once in the constructor; each model's getRegionNameIndex must fall inside this array
     * or binding throws.
     */
    private String[] regionNames;

    public RegionAdapter(Context context) {
        this.context = context;
        regionNames = SydalioHelper.getStringArray(context.getResources(), R.array.region_list);
    }

    @Override
    public void onBindViewHolder(RegionItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return regionModels.size();
    }

    @Override
    public RegionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_region, parent, false);
        return new RegionItemViewHolder(view);
    }

    /**
     * Clears every other model's flag and notifies each row, so n rows give n change events. A
     * position outside the list, e.g. -1, leaves no row selected.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < regionModels.size(); i++) {
            RegionModel model = regionModels.get(i);
            if (position == i) {
                model.setSelected(true);
            } else {
                model.setSelected(false);
            }
            notifyItemChanged(i);
        }
    }

    /**
     * A null list is ignored and the old rows stay. The list is kept by reference, so later
     * changes by the caller show up only after some notify call.
     */
    public void setRegionModels(List<RegionModel> regionModels) {
        if (regionModels != null) {
            this.regionModels = regionModels;
            notifyDataSetChanged();
        }
    }

    public void setOnRegionSelectListener(RegionSelectListener<RegionModel> listener) {
        this.listener = listener;
    }

    /**
     * Null until set; clicks are dropped while it is null.
     */
    private RegionSelectListener<RegionModel> listener;

    public interface RegionSelectListener<T> {

        void onRegionSelected(int index, T regionModel);
    }

    public class RegionItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.ViewId.tv_region)
        TextView tvRegion;
        @BindView(R.ViewId.iv_selected)
        ImageView ivSelected;

        public RegionItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position and model are captured when the row is bound; rebinding, such as after
         * setSelectedPosition, installs a fresh click listener with current values.
         */
        public void bind(final int position) {
            final RegionModel model = regionModels.get(position);
            tvRegion.setText(regionNames[model.getRegionNameIndex()]);
            if (model.isSelected()) {
                ivSelected.setImageResource(R.drawable.btn_home_more_selected);
            } else {
                ivSelected.setImageResource(R.drawable.btn_home_more_unselected);
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so one set after binding still
                    // receives clicks.
                    if (RegionAdapter.this.listener != null) {
                        RegionAdapter.this.listener.onRegionSelected(position, model);
                    }
                }
            };
            itemView.setOnClickListener(listener);
        }
    }
}
