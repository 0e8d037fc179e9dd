/*
 * Lists the badges of one category in a horizontal row, each showing an icon, a name and, unless
 * the badge is set up, a count line. setItems copies the given badges and sorts them by index
 * size, largest first, before redrawing. bind then reads the badge at its position from that
 * sorted copy, so positions passed to the click listener follow the sorted order. A single
 * ResultListener set by the owner receives each tap.
 */
package cn.pritenix.uinew.main.profile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.ImageLoader;
import cn.pritenix.request.response.badge.BadgeResponse;

import com.sydalio.android.SydalioHelper;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IllegalFormatException;
import java.util.List;

import app.callback3.ResultListener;

public class BadgesItemAdapter extends RecyclerView.Adapter<BadgesItemAdapter.BadgesCategoryItemViewHolder> {
    /**
     * Holds 20 in dp only until the constructor replaces it with the DensityUtils.dp2px result;
     * after that, setPadding uses the converted value.
     */
    private int itemPadding = 20;    // In dp
    private List<BadgeResponse.BadgeCategoryBean.BadgeItemBean> items = new ArrayList<>();
    private ResultListener<BadgeResponse.BadgeCategoryBean.BadgeItemBean> itemClickListener;
    private Context context;

    public BadgesItemAdapter(Context context, List<BadgeResponse.BadgeCategoryBean.BadgeItemBean> badgeList) {
        this.context = context;
        itemPadding = DensityUtils.dp2px(context, itemPadding);
        setItems(badgeList);
    }

    @Override
    public void onBindViewHolder(@NonNull BadgesItemAdapter.BadgesCategoryItemViewHolder badgesCategoryItemViewHolder, int position) {
        badgesCategoryItemViewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BadgesItemAdapter.BadgesCategoryItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_badge_item, viewGroup, false);
        return new BadgesItemAdapter.BadgesCategoryItemViewHolder(view);
    }

    public void setItems(List<BadgeResponse.BadgeCategoryBean.BadgeItemBean> items) {
        // A null list leaves the current badges untouched.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            // Sorting happens on the private copy, so the caller's list keeps its own order.
            Collections.sort(this.items, new BadgeIndexComparator());
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ResultListener<BadgeResponse.BadgeCategoryBean.BadgeItemBean> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Bind the icon, name & count of a badge
     */
    public class BadgesCategoryItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.ViewId.vg_root)
        View vgRoot;
        @BindView(R.ViewId.iv_icon)
        ImageView ivIcon;
        @BindView(R.ViewId.tv_name)
        FontsTextView tvName;
        @BindView(R.ViewId.tv_count)
        FontsTextView tvCount;

        protected BadgeResponse.BadgeCategoryBean.BadgeItemBean item;
        private Context context;

        public BadgesCategoryItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);

        }

        @SuppressLint("StringFormatInvalid")
        public void bind(final int position) {
            int dataSize = items.size();
            item = items.get(position);

            // Bind icon
            String locked_img_url = item.getLocked_img_url();
            // Index size decides both the icon and the count text.
            int badgeSize = item.getBadgeIndexSize();
            ImageLoader.loadUrl(badgeSize > 0
                    ? item.getUnlocked_img_url() : locked_img_url, ivIcon);

            // Bind title
            tvName.setText(item.getNameByKey());

            // Bind times
            String countInfo;
            // Set-up badges hide the count line entirely. For the rest, index size picks the
            // string: 0 gives the not-yet-achieved text, 1 the single-badge text, and any other
            // value the multiple text; for example, 4 formats the multiple text with 4.
            if (!item.isSetup()) {
                if (badgeSize == 0) {
                    countInfo = SydalioHelper.getString(context, R.string.badge_not_yet_achieved);
                } else {
                    if (badgeSize == 1) {
                        countInfo = SydalioHelper.getString(context, R.string.badge_one_badge);
                    } else {
                        countInfo = SydalioHelper.getString(context, R.string.badge_multiple_badges);
                    }
                    // If the localized string cannot take the count as a format argument, the
                    // exception is swallowed and the unformatted string is shown.
                    try {
                        countInfo = String.format(countInfo, badgeSize);
                    } catch (IllegalFormatException e) {
                    }
                }
                tvCount.setText(countInfo);
                tvCount.setVisibility(View.VISIBLE);
            } else {
                tvCount.setVisibility(View.GONE);
            }

            // Bind padding
            if (position != dataSize - 1) {
                vgRoot.setPadding(itemPadding, 0, 0, 0);
            } else {
                vgRoot.setPadding(itemPadding, 0, itemPadding, 0);
            }

            // Bind click listener
            vgRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onResult(getLayoutPosition(), item);
                    }
                }
            });
        }
    }

    /**
     * Orders badges by getBadgeIndexSize from largest to smallest: compare(a, b) returns b's size
     * minus a's size. For example, sizes 1 and 3 give 2, so the badge with 3 comes first.
     */
    class BadgeIndexComparator implements Comparator<BadgeResponse.BadgeCategoryBean.BadgeItemBean> {
        @Override
        public int compare(BadgeResponse.BadgeCategoryBean.BadgeItemBean rhs, BadgeResponse.BadgeCategoryBean.BadgeItemBean lhs) {
            return lhs.getBadgeIndexSize() - rhs.getBadgeIndexSize();
        }
    }
}
