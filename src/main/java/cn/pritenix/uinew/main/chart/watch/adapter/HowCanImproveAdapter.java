/*
 * Shows a list of improvement tips, one row per ImprovementItem, each with a title, an average
 * label and value, a goal value and a suggestion text. setItems copies the caller's list into the
 * adapter's own list and refreshes every row. onCreateViewHolder inflates one layout for all rows,
 * and onBindViewHolder hands the position to the inner holder, which reads the item from that
 * shared list. The holder is a non-static inner class, so its bind and its click handler see the
 * adapter's items and its current suggestionListener. Tapping the suggestion view reports that
 * view's source text to the listener.
 */
package cn.pritenix.uinew.main.chart.watch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsReadMoreTextView;

import java.util.ArrayList;
import java.util.List;

public class HowCanImproveAdapter extends RecyclerView.Adapter {

    /**
     * Protected so a subclass can supply another row layout, which must still contain every id the
     * holder binds.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.list_item_how_can_improve;
    }

    private List<ImprovementItem> items = new ArrayList<>();

    /**
     * Copies the passed list instead of keeping it, so later edits to the caller's list don't show
     * until setItems runs again. null leaves the adapter empty, and getItemCount then returns 0.
     */
    public void setItems(List<ImprovementItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public static class ImprovementItem {
        public String getTitle() {
            return title;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSuggestion(String suggestion) {
            this.suggestion = suggestion;
        }

        private String title;
        private String avgTitle;

        public void setAvgTitle(String avgTitle) {
            this.avgTitle = avgTitle;
        }

        public void setAvgValue(String avgValue) {
            this.avgValue = avgValue;
        }

        public void setGoalValue(String goalValue) {
            this.goalValue = goalValue;
        }

        private String avgValue;
        private String goalValue;
        private String suggestion;

        public String getAvgTitle() {
            return avgTitle;
        }

        public String getAvgValue() {
            return avgValue;
        }

        public String getGoalValue() {
            return goalValue;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSuggestionClickListener(OnSuggestionClickListener listener) {
        suggestionListener = listener;
    }

    private OnSuggestionClickListener suggestionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds this holder type.
        HowCanImproveItemViewHolder viewHolder = (HowCanImproveItemViewHolder) holder;
        viewHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new HowCanImproveItemViewHolder(view);
    }

    public class HowCanImproveItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_imp_title)
        TextView tv_imp_title;
        @BindView(R.id.tv_imp_avg_title)
        TextView tv_imp_avg_title;
        @BindView(R.id.tv_imp_avg_value)
        TextView tv_imp_avg_value;
        @BindView(R.id.tv_imp_goal_title)
        TextView tv_imp_goal_title;
        @BindView(R.id.tv_imp_goal_value)
        TextView tv_imp_goal_value;
        @BindView(R.id.tv_imp_suggestion)
        FontsReadMoreTextView tv_imp_suggestion;

        public HowCanImproveItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            ImprovementItem item = items.get(position);
            tv_imp_title.setText(item.getTitle());
            tv_imp_avg_title.setText(item.getAvgTitle());
            tv_imp_avg_value.setText(item.getAvgValue());
            tv_imp_goal_value.setText(item.getGoalValue());
            // The suggestion text is only set when this holder is bound to another item
            if (tv_imp_suggestion.getTag() != item) {
                tv_imp_suggestion.setTag(item);
                tv_imp_suggestion.setText(item.getSuggestion());
            }
            if (suggestionListener != null) {
                // The handler reads suggestionListener when tapped, so a listener set later
                // replaces the one seen at bind time.
                tv_imp_suggestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the view's getSourceText() as a string, not item.getSuggestion().
                        suggestionListener.onSuggestionClick(tv_imp_suggestion.getSourceText().toString());
                    }
                });
            }
        }
    }

    public interface OnSuggestionClickListener {
        void onSuggestionClick(String cleanedString);
    }
}
