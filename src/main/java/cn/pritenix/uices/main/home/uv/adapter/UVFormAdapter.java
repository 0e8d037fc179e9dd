/*
 * Fills a RecyclerView with exactly five header rows, each inflated from the header layout. On
 * binding, a row's detail container is emptied and then refilled with position + 1 child rows,
 * each followed by a divider line. For example, position 2 gets three children and three dividers,
 * six views in all. The date text is bound but never set here.
 */
package cn.pritenix.uices.main.home.uv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;

public class UVFormAdapter extends RecyclerView.Adapter<UVFormAdapter.ViewHolder> {
    private LayoutInflater inflater;

    public UVFormAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.list_uv_form_header, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recycled holders still hold the children from their previous position, so they are
        // removed before the loop adds new ones.
        holder._ll_detail.removeAllViews();
        for (int i = 0; i < position + 1; i++) {
            inflater.inflate(R.layout.list_uv_form_child, holder._ll_detail);
            inflater.inflate(R.layout.view_line, holder._ll_detail);
        }


    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on any data.
        return 5;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView _tv_date;
        @BindView(R.id.ll_detail)
        LinearLayout _ll_detail;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
