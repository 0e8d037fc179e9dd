/*
 * Shows badge categories as rows, each with a title, a completed/total count and its own
 * horizontal list of badges run by a BadgesItemAdapter. The adapter keeps its own copy of the
 * category list, and onBindViewHolder hands the position to the holder's bind, which reads the
 * category from that copy and fills the views. Tapping a badge in an inner list calls back into
 * the owning holder, which opens a dialog with that badge's icon, name and description.
 */
package cn.pritenix.uinew.main.profile.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.ImageLoader;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.request.response.badge.BadgeResponse;

import java.util.ArrayList;
import java.util.List;

public class BadgesCategoryAdapter extends RecyclerView.Adapter<BadgesCategoryAdapter.BadgesCategoryItemViewHolder> {
    /**
     * Filled only through setCategories, so it is never null and holds the caller's elements
     * rather than the caller's list itself.
     */
    private List<BadgeResponse.BadgeCategoryBean> categories = new ArrayList<>();

    public BadgesCategoryAdapter(List<BadgeResponse.BadgeCategoryBean> categoryBeans) {
        setCategories(categoryBeans);
    }

    @Override
    public void onBindViewHolder(@NonNull BadgesCategoryAdapter.BadgesCategoryItemViewHolder badgesCategoryItemViewHolder, int position) {
        badgesCategoryItemViewHolder.bind(position);
    }

    @NonNull
    @Override
    public BadgesCategoryAdapter.BadgesCategoryItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_badge_category, viewGroup, false);
        return new BadgesCategoryAdapter.BadgesCategoryItemViewHolder(view);
    }

    public void setCategories(List<BadgeResponse.BadgeCategoryBean> categoryBeans) {
        // A null list is ignored and leaves the current rows as they were; otherwise the contents
        // are replaced and every row is redrawn.
        if (categoryBeans != null) {
            categories.clear();
            categories.addAll(categoryBeans);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Bind the category & the inner recycler view item
     */
    public class BadgesCategoryItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.ViewId.tv_category)
        FontsTextView tvCategory;
        @BindView(R.ViewId.tv_progress)
        FontsTextView tvProgress;
        @BindView(R.ViewId.recycler_view)
        RecyclerView recyclerView;

        protected BadgeResponse.BadgeCategoryBean category;
        /**
         * Created on the first bind and kept for the life of the holder, so later binds of a
         * recycled holder only swap its items.
         */
        private BadgesItemAdapter itemAdapter;

        public BadgesCategoryItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each inner list scrolls horizontally, and its layout manager is set once here,
            // before bind attaches any adapter.
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
        }

        private void showBadgeInfo(int position, BadgeResponse.BadgeCategoryBean.BadgeItemBean item) {
            final Alert alert = new Alert(recyclerView.getContext(), R.layout.dialog_badge_info_view, false);

            String locked_img_url = item.getLocked_img_url();
            // A badge with an index size above zero shows its unlocked image and any other badge
            // shows the locked one, the same rule the inner list uses for its icons.
            ImageLoader.loadUrl(item.getBadgeIndexSize() > 0
                    ? item.getUnlocked_img_url() : locked_img_url, (ImageView) alert.getContentView().findViewById(R.ViewId.iv_icon));
            ((TextView) alert.getContentView().findViewById(cn.pritenix.life.R.id.titleTV)).setText(item.getNameByKey());
            ((TextView) alert.getContentView().findViewById(cn.pritenix.life.R.id.messageTV)).setText(item.getDescriptionByKey());
            // Each tap builds a new alert, and the close view dismisses it.
            alert.getContentView().findViewById(R.ViewId.closeTV).setOnClickListener(v -> alert.dismiss());
            alert.show();
        }

        @SuppressLint("StringFormatInvalid")
        public void bind(int position) {
            // Set up category info
            category = categories.get(position);

            // Bind title
            tvCategory.setText(category.getBadge_category_by_key());

            // Get the status progress
            int totalCount = category.getBadgeItemSize();
            int completedCount = category.getBadgeCompletedSize();

            // Shows completed over total; for example, 3 done out of 5 gives "3/5".
            tvProgress.setText(String.format("%1$d/%2$d", completedCount, totalCount));

            // The label is enabled only when the two counts match, so 5/5 is enabled and 3/5 is
            // disabled; an empty category, 0/0, also counts as complete.
            if (totalCount == completedCount) {
                tvProgress.setEnabled(true);
            } else {
                tvProgress.setEnabled(false);
            }

            // Set up badges recycler view
            if (itemAdapter == null) {
                itemAdapter = new BadgesItemAdapter(itemView.getContext(), category.getData_list());
                // The listener is set once per holder and forwards the tapped position and badge
                // to this holder's showBadgeInfo.
                itemAdapter.setOnItemClickListener((pos, item) -> BadgesCategoryItemViewHolder.this.showBadgeInfo(pos, item));
                recyclerView.setAdapter(itemAdapter);
            } else {
                itemAdapter.setItems(category.getData_list());
            }
        }
    }
}
