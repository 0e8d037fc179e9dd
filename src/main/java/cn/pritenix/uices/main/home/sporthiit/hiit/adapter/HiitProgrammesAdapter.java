/*
 * Shows a list of programmes, each row with up to three preview images, a name, and a duration
 * followed by a minutes label. setItems replaces the list and refreshes every row, and bind fills
 * a row from the programme at its position. Tapping a row passes its layout position and programme
 * to the listener set by setOnItemClickListener, if there is one.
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

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.uices.main.home.model.HiitProgrammesModel;

import com.sydalio.android.SydalioHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.callback3.ResultListener;

public class HiitProgrammesAdapter extends RecyclerView.Adapter {

    private List<HiitProgrammesModel> programmes = new ArrayList<>();

    private ResultListener listener;

    /**
     * A null list is ignored; any other list, even an empty one, replaces the current items and
     * refreshes all rows.
     */
    public void setItems(List _data) {
        if (_data != null) {
            programmes.clear();
            programmes.addAll(_data);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return programmes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only holders of this adapter's row type are filled; any other holder is left unchanged.
        if (viewHolder instanceof HiitProgrammesItemViewHolder) {
            ((HiitProgrammesItemViewHolder) viewHolder).bind(i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_hiit_programmes, viewGroup, false);
        return new HiitProgrammesItemViewHolder(v);
    }

    public class HiitProgrammesItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vg_root)
        View vgRoot;

        @BindView(R.id.iv_preview_1)
        ImageView ivPreview1;

        @BindView(R.id.iv_preview_2)
        ImageView ivPreview2;

        @BindView(R.id.iv_preview_3)
        ImageView ivPreview3;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_time)
        TextView tvTime;

        protected HiitProgrammesModel programme;

        public HiitProgrammesItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The pending Picasso request for the view is cancelled before the image is cleared. This
         * stops a load started for an earlier item on this recycled row from filling the slot
         * afterwards.
         */
        private void clearPreview(ImageView iv) {
            Picasso.get().cancelRequest(iv);
            iv.setImageDrawable(null);
        }

        public void bind(int position) {
            // The programme is kept on the holder so the click handler reports what the row shows
            // now.
            programme = programmes.get(position);
            List<String> image_url = programme.getImage_url();
            // Images fill the slots in list order, and only the first three URLs are used. With
            // two URLs, slots 1 and 2 load and slot 3 is cleared. A null or empty list clears
            // every slot.
            if (image_url != null && image_url.size() > 0) {
                Picasso.get().load(image_url.get(0)).into(ivPreview1);
                if (image_url.size() > 1) {
                    Picasso.get().load(image_url.get(1)).into(ivPreview2);
                } else {
                    clearPreview(ivPreview2);
                }
                if (image_url.size() > 2) {
                    Picasso.get().load(image_url.get(2)).into(ivPreview3);
                } else {
                    clearPreview(ivPreview3);
                }
            } else {
                clearPreview(ivPreview1);
                clearPreview(ivPreview2);
                clearPreview(ivPreview3);
            }
            tvName.setText(programme.getName());
            // The duration is joined straight onto the minutes label string with nothing added
            // between them, so any spacing must come from the label itself.
            tvTime.setText(programme.getDuration() + SydalioHelper.getString(NoerdenApp.getContext().getResources(), R.string.min_label));
            // The listener is replaced on every bind, and the adapter's listener is read only when
            // the row is tapped.
            vgRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onResult(getLayoutPosition(), programme);
                    }
                }
            });
        }
    }
}
