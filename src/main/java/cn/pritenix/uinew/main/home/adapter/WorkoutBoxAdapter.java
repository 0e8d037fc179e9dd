/*
 * Shows workout types as a grid of square cells, each with an emoji icon and a label. setItems or
 * setItemsLimited copies the caller's items, records whether the whole list or a capped prefix is
 * shown, and picks the cell size from that. Each holder applies the current size and content in
 * bind and reports clicks to a ResultListener. Item types are enum constants carrying a display
 * order, an icon text and a label resource.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.EmojiUtils;
import cn.pritenix.common.view.CustomBoxLayout;

import com.sydalio.android.SydalioHelper;

import app.util.DensityUtils;

import app.prefs2.UserInfoPrefs;

import app.callback3.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class WorkoutBoxAdapter extends RecyclerView.Adapter<WorkoutBoxAdapter.WorkoutBoxItemViewHolder> {

    private Context context;
    private List<WorkoutBoxItem> items = new ArrayList<>();
    private ResultListener<WorkoutBoxItem> listener;
    private int cellWidth;
    private int cellHeight;
    private boolean fullList = false;

    /**
     * The constants' fields have setters, so a change made through them affects that constant
     * everywhere it is used in the process.
     */
    public static enum WorkoutBoxItemType {
        RUN(5, "Run", R.string.tracksport_tab_run),
        CYCLE(4, "Cycle", R.string.tracksport_tab_cycling),

        WALK(3, "Walk", R.string.tracksport_tab_walk),


        YOGA(2, "Yoga", R.string.yoga_name),

        HIIT(1, "HIIT", R.string.tracksport_item_label_hiit)

        ;

        private int order;
        private String iconText;
        private int textResId;

        WorkoutBoxItemType(int order, String iconText, int textResId) {
            this.order = order;
            this.iconText = iconText;
            this.textResId = textResId;
        }


        public String getIconText() {
            return iconText;
        }

        public int getOrder() {
            return order;
        }

        public int getTextResId() {
            return textResId;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setTextResId(int textResId) {
            this.textResId = textResId;
        }

    }

    public static class WorkoutBoxItem {
        private WorkoutBoxItemType type;
        private long id;

        /**
         * The sort key adds the type's order to the id, so id 10 with RUN (order 5) gives 15 and
         * id 10 with HIIT (order 1) gives 11. The type must be set before this or getTextResId is
         * called.
         */
        public Long getSortKey() {
            int order = type.getOrder();
            return (long) id + order;
        }

        public int getTextResId() {
            return type.getTextResId();
        }

        public WorkoutBoxItemType getType() {
            return type;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setType(WorkoutBoxItemType type) {
            this.type = type;
        }

    }

    // Larger square cells when the whole list is shown
    private void updateCellSize() {
        if (fullList) {
            // dp2px converts to pixels for the display density, so the same 90 or 84 dp cell has
            // different pixel sizes on different screens.
            this.cellWidth = this.cellHeight = DensityUtils.dp2px(context, 90.0F);
        } else {
            this.cellWidth = this.cellHeight = DensityUtils.dp2px(context, 84.0F);
        }
    }

    public WorkoutBoxAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<WorkoutBoxItem> items) {
        setItemsLimited(items, -1);
    }

    /**
     * A numberLimit of -1 means no cap; any other value keeps at most that many items from the
     * start. A limit of 3 on five items shows the first three, and 0 or another negative number
     * shows none. A null list returns early and keeps the previous items, size and flag.
     */
    public void setItemsLimited(List<WorkoutBoxItem> items, int numberLimit) {
        if (items == null) {
            return;
        }
        this.items.clear();
        if (numberLimit == -1) {
            fullList = true;
            this.items.addAll(items);
        } else {
            fullList = false;
            for (int i = 0; i < items.size(); i++) {
                if (i >= numberLimit) {
                    break;
                }
                this.items.add(items.get(i));
            }
        }

        // Cell size is applied to each holder when it is bound, so recycled holders take the new size.
        updateCellSize();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WorkoutBoxItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public WorkoutBoxItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_work_out_cell, parent, false);
        return new WorkoutBoxItemViewHolder(view);
    }

    public class WorkoutBoxItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vg_root)
        CustomBoxLayout vgRoot;
        @BindView(R.id.vg_back)
        FrameLayout vgBack;
        @BindView(R.id.tv_icon)
        TextView tvIcon;
        @BindView(R.id.tv_type)
        TextView tvType;

        private WorkoutBoxItem item;

        public WorkoutBoxItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Initial size at creation; bind applies the current size again.
            vgBack.getLayoutParams().width = cellWidth;
            vgBack.getLayoutParams().height = cellHeight;
        }

        public void bind(int position) {
            this.item = items.get(position);
            vgBack.getLayoutParams().width = cellWidth;
            vgBack.getLayoutParams().height = cellHeight;
            // A null item keeps the size just applied but leaves the text and click listener from
            // the holder's previous binding.
            if (item == null) return;

            // The emoji depends on UserInfoPrefs.isNotFemale() as well as the workout type.
            String iconText = EmojiUtils.workoutEmoji(UserInfoPrefs.isNotFemale(), item.getType());
            tvIcon.setText(iconText);

            SydalioHelper.setText(tvType, item.getTextResId());

            vgRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Both position and item are the values captured at this bind, so a click
                        // reports them until the holder is bound again.
                        listener.onResult(position, item);
                    }
                }
            });

        }
    }

    public void setListener(ResultListener<WorkoutBoxItem> listener) {
        this.listener = listener;
    }
}
