/*
 * Each legend row draws a rounded rectangle in its model's colour to the left of the label text.
 * The legends are copied once from the constructor argument, and there is no way to change them
 * afterwards. The row layout comes from getLayoutRes, which subclasses can override.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing legend entries, each a coloured swatch with a label.
 */
public class LegendsAdapter extends RecyclerView.Adapter {

    /**
     * A private copy of the legends, so later changes to the caller's list do not reach the
     * adapter; a null argument leaves it empty.
     */
    private List<LegendModel> legends = new ArrayList<>();

    public LegendsAdapter(List<LegendModel> legendModelList) {
        if (legendModelList != null) {
            this.legends.clear();
            this.legends.addAll(legendModelList);
        }
    }

    @LayoutRes
    protected int getLayoutRes() {
        return R.layout.list_item_legend;
    }

    @Override
    public int getItemCount() {
        return legends.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LegendItemViewHolder) holder).bindItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(getLayoutRes(), parent, false);
        return new LegendItemViewHolder(view);
    }

    public class LegendItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item)
        TextView tvItem;

        public LegendItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position) {
            LegendModel legendModel = legends.get(position);
            // A new swatch is built on every bind: a rectangle 20 dp wide and 10 dp tall with 5 dp
            // corners, filled with the legend colour.
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(DensityUtils.dp2px(tvItem.getContext(),5));

            gd.setSize(DensityUtils.dp2px(tvItem.getContext(),20), DensityUtils.dp2px(tvItem.getContext(),10));
            gd.setColor(legendModel.getColor());
            // setCompoundDrawables uses the drawable's bounds as given, so they are set here to
            // its 20 by 10 dp size; without bounds the swatch would not appear.
            gd.setBounds(0, 0, gd.getMinimumWidth(), gd.getMinimumHeight());
            // The first argument is the left position, so the swatch sits before the text.
            tvItem.setCompoundDrawables(gd, null, null, null);
            tvItem.setText(legendModel.getText());
        }
    }


    public static class LegendModel {
        private int    color;
        private String text;

        public LegendModel(int color, String text) {
            this.color = color;
            this.text = text;
        }

        public int getColor() {
            return color;
        }

        public String getText() {
            return text;
        }
    }
}
