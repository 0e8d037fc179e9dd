/*
 * Shows a list of exercise videos, each row with a preview image loaded by Picasso and a name.
 * setItems replaces the whole list and refreshes every row. onCreateViewHolder inflates a row, and
 * bind fills it from the list entry at its position. A tap on a row reports the row's layout
 * position and its video to the listener set by setOnItemClickListener, if one is set.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.uices.main.home.model.HiitCategoryModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.callback3.ResultListener;

public class HiitExercisesAdapter extends RecyclerView.Adapter {

    private List<HiitCategoryModel.VideoModel> videos = new ArrayList<>();

    private ResultListener listener;

    /**
     * A null list is ignored and keeps the current items, while a non-null one, even empty,
     * replaces them. The entries are copied into the adapter's own list, so later changes to the
     * caller's list do not show until setItems runs again.
     */
    public void setItems(List _data) {
        if (_data != null) {
            videos.clear();
            videos.addAll(_data);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only holders of this adapter's row type are filled; any other holder is left as it is.
        if (viewHolder instanceof HiitExercisesItemViewHolder) {
            ((HiitExercisesItemViewHolder) viewHolder).bind(i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_hiit_exercises, viewGroup, false);
        return new HiitExercisesItemViewHolder(v);
    }

    public class HiitExercisesItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vg_root)
        View vgRoot;

        @BindView(R.id.iv_preview)
        ImageView ivPreview;

        @BindView(R.id.tv_name)
        TextView tvName;

        protected HiitCategoryModel.VideoModel video;

        public HiitExercisesItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // The bound video is kept on the holder so the click handler reports the entry this
            // row shows now, not the one it showed before it was recycled.
            video = videos.get(position);
            Picasso.get().load(video.getImage_url()).into(ivPreview);
            tvName.setText(video.getName());
            // A new click listener replaces the old one on each bind. The adapter's listener is
            // read at click time, so one set after binding still gets the click.
            vgRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onResult(getLayoutPosition(), video);
                    }
                }
            });
        }
    }
}
