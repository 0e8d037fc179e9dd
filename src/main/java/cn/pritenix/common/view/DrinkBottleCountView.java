/*
 * Shows a horizontal list of bottle icons, one for each DrinkBottleItem, built on RecyclerView.
 * setData hands the items to a lazily created inner adapter, which copies them into its own list
 * and rebinds every row. Each row shows a "to add" glyph in one color, or an "added" glyph in a
 * highlight or normal color, depending on the item's flags. A tap on a row passes its position and
 * item to the view's itemClickListener; the adapter and holder are inner classes, so they read
 * that listener and the adapter's list directly.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.storage.greendao.BottleEntity;
import cn.pritenix.uinew.main.chart.bottle.model.BeveragesType;

import app.callback3.ResultListener;
import fonts.GlyphMap;

import java.util.ArrayList;
import java.util.List;

public class DrinkBottleCountView extends RecyclerView {
    private DrinkBottleCountAdapter adapter;
    private ResultListener<DrinkBottleItem> itemClickListener;

    public DrinkBottleCountView(@NonNull Context context) {
        this(context, null);
    }

    public DrinkBottleCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrinkBottleCountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // No adapter is attached here; one is made by the first getAdapter or setData call.
        setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));

        // With nested scrolling off, this list does not pass scroll deltas to a nested-scrolling
        // parent.
        setNestedScrollingEnabled(false);
    }

    /**
     * Overridden to create and attach the adapter on first use, so callers never get null, and the
     * return type is narrowed to DrinkBottleCountAdapter.
     */
    @Override
    public DrinkBottleCountAdapter getAdapter() {
        if (adapter == null) {
            this.adapter = new DrinkBottleCountAdapter(getContext());
            setAdapter(adapter);
        }
        return adapter;
    }

    public void setData(List<DrinkBottleItem> items) {
        getAdapter().setItems(items);
    }

    /**
     * The listener is kept on the view and read at click time, so it can be set before or after
     * setData; null disables click handling.
     */
    public void setOnItemClickListener(ResultListener<DrinkBottleItem> listener) {
        this.itemClickListener = listener;
    }

    public class DrinkBottleCountAdapter extends RecyclerView.Adapter {
        private List<DrinkBottleItem> items = new ArrayList<>();
        private Context context;

        public DrinkBottleCountAdapter(Context context) {
            this.context = context;
        }

        /**
         * The caller's list is copied, not kept, so its later changes are not seen until the next
         * setItems, though the item objects are shared. Null just empties the list, and
         * notifyDataSetChanged rebinds every row.
         */
        public void setItems(List<DrinkBottleItem> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder always returns a DrinkBottleViewHolder.
            DrinkBottleViewHolder bottle = ((DrinkBottleViewHolder) holder);
            bottle.bindItem(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_drink_bottle_count, parent, false);

            return new DrinkBottleViewHolder(view);
        }

        public class DrinkBottleViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_icon)
            FontsTextView tvIcon;
            @BindView(R.id.vg_root)
            ViewGroup vgRoot;

            public DrinkBottleViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bindItem(final int position) {
                final DrinkBottleItem item = items.get(position);
                // A toAdd item shows the LIZ_ToAdd glyph in color_9e9e9e; any other item shows
                // LIZ_Added, in color_1397FF when highlighted and color_33F7C7 when not.
                if (!item.isToAdd()) {
                    tvIcon.setText(GlyphMap.getInstance().getUnicode("LIZ_Added"));
                    if (item.isHighlighted()) {
                        tvIcon.setTextColor(ContextCompat.getColor(context, R.color.color_1397FF));
                    } else {
                        tvIcon.setTextColor(ContextCompat.getColor(context, R.color.color_33F7C7));
                    }
                } else {
                    tvIcon.setText(GlyphMap.getInstance().getUnicode("LIZ_ToAdd"));
                    tvIcon.setTextColor(ContextCompat.getColor(context, R.color.color_9e9e9e));
                }
                // The listener captures position and item from this bind, and a new listener
                // replaces it each time the row is rebound.
                vgRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null)
                            itemClickListener.onResult(position, item);
                    }
                });
            }
        }
    }


    /**
     * Holds the data for one row; only toAdd and highlighted change how the row looks, and type
     * starts as BeveragesType.Water.
     */
    public static class DrinkBottleItem {

        private BottleEntity bottleEntity;
        private boolean toAdd;
        private String name;
        private int count;
        private boolean highlighted;
        private BeveragesType type = BeveragesType.Water;

        public BottleEntity getBottleEntity() {
            return bottleEntity;
        }

        public boolean isToAdd() {
            return toAdd;
        }

        public boolean isHighlighted() {
            return highlighted;
        }


        public void setToAdd(boolean toAdd) {
            this.toAdd = toAdd;
        }

        public void setBottleEntity(BottleEntity bottleEntity) {
            this.bottleEntity = bottleEntity;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }
    }
}
