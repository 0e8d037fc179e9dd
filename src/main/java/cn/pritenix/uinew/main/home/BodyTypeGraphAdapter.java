/*
 * Feeds a RecyclerView with square body-type cells, each showing a name and a selected state taken
 * from a BodyTypeItem. onCreateViewHolder inflates the cell layout and the holder's constructor
 * sizes its container to itemSize on both sides; onBindViewHolder then copies the item's name and
 * selection onto the cell.
 */
package cn.pritenix.uinew.main.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.ListItemBodyTypeGraphBinding;
import cn.pritenix.base.BaseVBViewHolder;

import java.util.List;

public class BodyTypeGraphAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemCount treats null as an empty list and reports 0.
     */
    private List<BodyTypeItem> items;
    /**
     * Side length in pixels for every cell. It is read only when a holder is created, so a change
     * affects new holders only.
     */
    private int itemSize;

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BodyTypeGraphViewHolder.
        BodyTypeGraphViewHolder viewHolder = (BodyTypeGraphViewHolder) holder;
        viewHolder.bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_body_type_graph, parent, false);
        return new BodyTypeGraphViewHolder(layoutView);
    }

    public class BodyTypeGraphViewHolder extends BaseVBViewHolder<ListItemBodyTypeGraphBinding> {
        private BodyTypeItem item;

        public BodyTypeGraphViewHolder(@NonNull View itemView) {
            super(itemView);
            // The params object is edited in place; the new size applies when the cell is first
            // laid out.
            ViewGroup.LayoutParams lp = binding.container.getLayoutParams();
            lp.width = itemSize;
            lp.height = itemSize;
        }

        private void onItemClicked(View view) {

        }

        public void bind(BodyTypeItem item) {
            this.item = item;
            binding.tvText.setText(item.getName());
            binding.container.setSelected(item.isSelected());
            // The listener is set on every bind, so a recycled view just has its previous listener
            // replaced.
            itemView.setOnClickListener(this::onItemClicked);
        }

        @Override
        protected ListItemBodyTypeGraphBinding createBinding(View view) {
            return ListItemBodyTypeGraphBinding.bind(view);
        }
    }

    /**
     * Plain data holder; name starts null and selected starts false until the setters run.
     */
    public static class BodyTypeItem {
        private String name;
        private boolean selected;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
