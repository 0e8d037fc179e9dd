/*
 * Shows a list of options and tracks the user's picks by each option's value string in a shared
 * selected list. The mode field picks one of two row layouts, each with its own holder type, and
 * onBindViewHolder dispatches on that type. Each click updates selected according to the single-
 * or multi-select flag. It then redraws every row so highlight states match, and tells an optional
 * listener whether the selection is now empty.
 */
package cn.pritenix.uinew.main.device.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.ListItemCommonOptionBinding;
import cn.pritenix.app.databinding.ListItemCommonOptionRBinding;
import cn.pritenix.base.BaseVBViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommonOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; setOptions writes into this same list.
     */
    private List<OptionItem> options;

    /**
     * Returns the live list, so caller edits change which rows show as selected at the next bind.
     */
    public List<String> getSelected() {
        return selected;
    }

    /**
     * Holds option values, not positions, so a selection follows its option if the list is
     * reordered.
     */
    private List<String> selected = new ArrayList<>();
    private OptionListener listener;

    private boolean multiSelect;
    /**
     * 0 inflates the list layout with ListViewHolder; any other value uses the radio layout with
     * RadioViewHolder.
     */
    private int mode = 0;

    public CommonOptionsAdapter(List<OptionItem> options) {
        this.options = options;
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    /**
     * Copies into the held list instead of replacing it, so a list given to the constructor is
     * changed too. Passing that same list back keeps its items, because they are copied before the
     * clear.
     */
    public void setOptions(List<OptionItem> options) {
        if (this.options == null) {
            this.options = new ArrayList<>();
        }
        List<OptionItem> copy = new ArrayList<>(options);
        this.options.clear();
        this.options.addAll(copy);
        notifyDataSetChanged();
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type, fixed by mode when the holder was created, decides which bind runs.
        if (holder instanceof ListViewHolder) {
            ListViewHolder listHolder = (ListViewHolder) holder;
            listHolder.bind(options.get(position));
        } else {
            RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
            radioViewHolder.bind(options.get(position));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mode==0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common_option, parent, false);
            return new ListViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common_option_r, parent, false);
            return new RadioViewHolder(v);
        }
    }

    public interface OptionListener {
        void onEmptyChanged(boolean empty);
    }

    public class ListViewHolder extends BaseVBViewHolder<ListItemCommonOptionBinding> {

        private OptionItem option;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * In single-select mode the list is cleared first, so the contains check then fails and
         * the tapped value is added; tapping the already-picked option keeps it picked. In
         * multi-select mode a second tap removes a picked value: [a, b] and a tap on a gives [b].
         */
        private void onOptionClick(String optionId, View v) {
            if (!multiSelect) {
                selected.clear();
            }
            if (selected.contains(optionId)) {
                selected.remove(optionId);
            } else {
                selected.add(optionId);
            }
            // All rows are rebound because clearing may unselect a row other than the tapped one.
            notifyDataSetChanged();
            if (listener != null) {
                // Reported after every click. In single-select mode it is always false, since the
                // tapped value is always added.
                listener.onEmptyChanged(selected.isEmpty());
            }
        }

        public void bind(OptionItem item) {
            this.option = item;
            binding.title.setText(item.getTitle());
            // The subtitle shows only for a non-empty hint; otherwise it is GONE and takes no
            // space.
            if (!TextUtils.isEmpty(item.getHint())) {
                binding.subTitle.setText(item.getHint());
                binding.subTitle.setVisibility(View.VISIBLE);
            } else {
                binding.subTitle.setVisibility(View.GONE);
            }
            // A zero resource id hides the icon.
            if (item.getIconRes() != 0) {
                binding.icon.setImageResource(item.getIconRes());
                binding.icon.setVisibility(View.VISIBLE);
            } else {
                binding.icon.setVisibility(View.GONE);
            }

            String value = option.getValue();
            binding.container.setSelected(selected.contains(value));
            // The listener captures the value read at bind time, so a recycled holder acts on the
            // option it now shows.
            itemView.setOnClickListener(v -> onOptionClick(value, v));
        }

        @Override
        protected ListItemCommonOptionBinding createBinding(View itemView) {
            return ListItemCommonOptionBinding.bind(itemView);
        }
    }

    public class RadioViewHolder extends BaseVBViewHolder<ListItemCommonOptionRBinding> {

        private OptionItem option;

        public RadioViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Same rules as the list row: single-select clears and then re-adds, so a tap never
         * empties the selection there.
         */
        private void onOptionClick(String optionId, View v) {
            if (!multiSelect) {
                selected.clear();
            }
            if (selected.contains(optionId)) {
                selected.remove(optionId);
            } else {
                selected.add(optionId);
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onEmptyChanged(selected.isEmpty());
            }
        }

        /**
         * Unlike the list row, this layout has no subtitle, so the hint is not shown.
         */
        public void bind(OptionItem item) {
            this.option = item;
            binding.title.setText(item.getTitle());

            if (item.getIconRes() != 0) {
                binding.icon.setImageResource(item.getIconRes());
                binding.icon.setVisibility(View.VISIBLE);
            } else {
                binding.icon.setVisibility(View.GONE);
            }

            String value = option.getValue();
            binding.container.setSelected(selected.contains(value));
            itemView.setOnClickListener(v -> onOptionClick(value, v));
        }

        @Override
        protected ListItemCommonOptionRBinding createBinding(View itemView) {
            return ListItemCommonOptionRBinding.bind(itemView);
        }
    }

    /**
     * Plain data for one row. value is the key stored in selected, so options sharing a value are
     * selected and highlighted together.
     */
    public static class OptionItem {
        private int iconResId;
        private String value;
        private String title;
        private String hint;
        private int extra;

        public OptionItem() {
        }

        public int getIconRes() {
            return this.iconResId;
        }

        public String getValue() {
            return value;
        }

        public String getHint() {
            return hint;
        }

        public String getTitle() {
            return title;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setExtra(int extra) {
            this.extra = extra;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
