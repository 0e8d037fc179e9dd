/*
 * Lists scale measurements that have not been assigned, one card each, showing the weight with its
 * unit and the measure time, plus two buttons that report whether the measurement is the user's.
 * The adapter holds the list passed to it; each holder binds itself from that list by position.
 * Clicks go through the single OnItemClickListener, which receives the current layout position, a
 * mine flag and the entity. Views are inflated in onCreateViewHolder, and ButterKnife fills their
 * fields in the holder constructor.
 */
package cn.pritenix.uices.main.home.scale.ces.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.request.response.scale.ScaleUnassignedEntity;

import com.sydalio.android.SydalioHelper;

import app.util.DateHelper;
import app.util.DensityUtils;
import app.util.ParseUtils;
import app.format.AppDateFormat;
import app.format.UnitConverter;

import java.util.List;

public class ScaleUnassignedAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ScaleUnassignedEntity> data;
    private OnItemClickListener itemClickListener;

    /**
     * isMine is true for the vg_it_my button and false for vg_not_my; position is the holder's
     * layout position at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, boolean isMine, ScaleUnassignedEntity entity);
    }

    public ScaleUnassignedAdapter(Context context, @NonNull List<ScaleUnassignedEntity> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Notifies the RecyclerView only and does not change the list. The entry is therefore expected
     * to be gone from the list, for example through getData(), before this call, so that
     * getItemCount agrees with the notification.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
    }

    public List<ScaleUnassignedEntity> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * A null list is ignored and the current data is kept; otherwise the new list replaces the old
     * one and every row is rebound. The raw List parameter is assigned without a type check.
     */
    public void setData(@Nullable List data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        ScaleUnassignedItemViewHolder h = (ScaleUnassignedItemViewHolder) holder;
        h.bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scale_unassigned, parent, false);
        return new ScaleUnassignedItemViewHolder(view);
    }

    public class ScaleUnassignedItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vg_card)
        View vgCard;
        @BindView(R.id.tv_weight)
        FontsTextView tvWeight;
        @BindView(R.id.tv_time)
        FontsTextView tvTime;
        @BindView(R.id.vg_it_my)
        View vgItMy;
        @BindView(R.id.vg_not_my)
        View vgNotMy;

        /**
         * Set on every bind, so the click handlers, which read this field, report the entity
         * currently shown even after the holder has been recycled.
         */
        private ScaleUnassignedEntity entity;

        public ScaleUnassignedItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Converts the dp margins to pixels and applies them only when vgCard is a FrameLayout.
         * The existing layout params are cast to RecyclerView.LayoutParams; when none are set, new
         * match-parent by wrap-content params are created.
         */
        private void setCardMargins(int leftDp, int topDp, int rightDp, int bottomDp) {
            if (vgCard instanceof FrameLayout) {
                float left = DensityUtils.dp2px(context, leftDp);
                float top = DensityUtils.dp2px(context, topDp);
                float right = DensityUtils.dp2px(context, rightDp);
                float bottom = DensityUtils.dp2px(context, bottomDp);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vgCard.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.setMargins((int) left, (int) top, (int) right, (int) bottom);
                vgCard.setLayoutParams(layoutParams);
            }
        }

        public void bind(int position) {
            entity = data.get(position);
            // The weight string is parsed with parseFloatSafe and formatted to two decimals in the
            // current weight unit; the unit label is then appended directly, with no space.
            String weight = UnitConverter.getInstance().formatFloatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, ParseUtils.parseFloatSafe(entity.getWeight()));
            String weightUnitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
            tvWeight.setText(weight + weightUnitLabel);
            String format = AppDateFormat.getInstance().getDateTimePattern();
            tvTime.setText(SydalioHelper.getString(tvTime.getContext(), R.string.unassigned_measures) + ", " + DateHelper.reformatDateTime(entity.getMeasure_time(), format));
            // The listeners are replaced on each bind and call getLayoutPosition at click time
            // instead of capturing position, so the reported index follows later moves or
            // removals.
            vgItMy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getLayoutPosition(), true, entity);
                    }
                }
            });
            vgNotMy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getLayoutPosition(), false, entity);
                    }
                }
            });
            // Only the last row gets an 8 dp bottom margin; the others get 0. Margins are
            // reapplied on every bind, so a recycled holder that was last loses the extra margin
            // when it is rebound to another row.
            if (position == data.size() - 1) {
                setCardMargins(12, 4, 12, 8);
            } else {
                setCardMargins(12, 4, 12, 0);
            }
        }
    }
}
