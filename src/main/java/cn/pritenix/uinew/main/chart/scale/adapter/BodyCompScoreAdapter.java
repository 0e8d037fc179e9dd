/*
 * A score table adapter that reuses the parent table adapter's rows and binding but supplies its
 * own layout and row holder. updateData refills the inherited items list and redraws every row.
 * Each row runs the parent's bind and then reads model and chartData. Heart-rate rows collapse to
 * one pixel high. Other rows colour the star background and stars green for normal readings and
 * gray otherwise. The last row hides its divider.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.view.FiveStartView;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter;

import java.util.List;

public class BodyCompScoreAdapter extends ScaleBoxTableAdapter {

    public BodyCompScoreAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_body_comp_sorce;
    }

    public void updateData(List list) {
        // A null list empties the table instead of failing; the same items list is refilled, not
        // replaced.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params, so bind must handle
        // getLayoutParams returning null.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), null);
        return new BodyCompScoreItemViewHolder(view);
    }

    public class BodyCompScoreItemViewHolder extends ScaleTableItemViewHolder {
        @BindView(R.id.vg_star)
        View vgStar;
        @BindView(R.id.bg_star)
        View bgStar;
        @BindView(R.id.fsv_star)
        FiveStartView fiveStartView;
        @BindView(R.id.v_line)
        View vLine;

        public BodyCompScoreItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);

            ViewGroup.LayoutParams paramsBody = itemView.getLayoutParams();
            // Heart-rate rows shrink to one pixel tall at full width. Other rows get wrap-content
            // height back, because a recycled holder may still carry the one-pixel height from an
            // earlier heart-rate row.
            if (ScaleMeasureType.HeartRate == model.getMeasureType()) {
                if (paramsBody == null) {
                    paramsBody = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                } else {
                    paramsBody.height = 1;
                }
                itemView.setLayoutParams(paramsBody);
            } else {
                if (paramsBody == null) {
                    paramsBody = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    paramsBody.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                itemView.setLayoutParams(paramsBody);

                // Green only when chartData exists, has data and is normal; a null chartData also
                // falls to gray.
                if (chartData != null && !chartData.isNoData() && chartData.isNormal()) {
                    int start_color = Color.parseColor("#00BF6A");
                    bgStar.setBackgroundColor(start_color);
                    fiveStartView.setStartColor(start_color);
                } else {
                    int start_color = Color.parseColor("#9E9E9E");
                    bgStar.setBackgroundColor(start_color);
                    fiveStartView.setStartColor(start_color);
                }
            }

            // INVISIBLE keeps the divider's space on the last row while hiding it.
            if (position == getItemCount() - 1) {
                vLine.setVisibility(View.INVISIBLE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
