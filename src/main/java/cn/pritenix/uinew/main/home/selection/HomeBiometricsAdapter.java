/*
 * Extends the scale box table adapter with its own row layout and view holder, so each biometric
 * row reports two actions to one listener: a tap on the content area and a tap on the delete area.
 * The listener is optional and can be set or replaced at any time, because every click reads it
 * when it fires; with none set, taps do nothing.
 */
package cn.pritenix.uinew.main.home.selection;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter;

/**
 * The biometric rows of the home body box. A row opens its chart when tapped and can be swiped
 * open to hide it from the box.
 */
public class HomeBiometricsAdapter extends ScaleBoxTableAdapter {
    private OnItemActionListener actionListener;

    public HomeBiometricsAdapter(Context context) {
        super(context);
    }

    public void setListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_home_biometrics_item;
    }

    @NonNull
    @Override
    public ScaleTableItemViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
        // Inflates the same layout that getLayoutResId returns, so the two stay in step. It
        // returns the subclass holder, so the bindClick below is the one that runs.
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        return new BiometricItemViewHolder(view);
    }

    public interface OnItemActionListener {
        void onItemClick(int index, ScaleTableDataModel model);

        void onItemDelete(int index, ScaleTableDataModel model);
    }

    class BiometricItemViewHolder extends ScaleTableItemViewHolder {

        BiometricItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * position is fixed when the listeners are set, while model is read from the holder when
         * the tap happens.
         */
        @Override
        protected void bindClick(int position) {
            itemView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onItemClick(position, model);
                    }
                }
            });
            // The delete area gets its own listener, separate from the content tap, so deleting a
            // row never also opens its chart.
            itemView.findViewById(R.id.fl_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onItemDelete(position, model);
                    }
                }
            });
        }
    }
}
