/*
 * Shows a list of device box layouts in a RecyclerView, one row per layout, by placing each
 * prebuilt layout view inside a shared row container. The adapter keeps the caller's list itself
 * rather than a copy. clearLayouts, removeLayout and replaceLayouts call onDetach on each layout
 * they drop. containsDeviceType maps view type numbers to device kinds. Only the first row shows a
 * top spacer, so a removal at index 0 also refreshes the new first row.
 */
package cn.pritenix.uinew.main.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.uinew.main.base.BaseDeviceBoxLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceBoxAdapter extends RecyclerView.Adapter<DeviceBoxAdapter.DeviceBoxViewHolder> {
    private List<BaseDeviceBoxLayout> layouts = new ArrayList<>();

    public DeviceBoxAdapter(Context context, List<BaseDeviceBoxLayout> layouts) {
        this.layouts = layouts;
    }

    public void clearLayouts() {
        if (layouts != null && !layouts.isEmpty()) {
            for (BaseDeviceBoxLayout layout : layouts) {
                layout.onDetach();
            }
            layouts.clear();
        }
    }

    /**
     * Device kinds are told apart by getViewType ranges: below 50 is WATCH, 50 to 59 SCALE, 60 to
     * 69 BPM, 70 or 71 BOTTLE and 72 INTIMATE. For example, a box with type 60 makes BPM return
     * true. Any other deviceType, an empty list or a null list gives false.
     */
    public boolean containsDeviceType(DeviceType deviceType) {
        if (layouts != null && !layouts.isEmpty()) {
            for (BaseDeviceBoxLayout boxLayout : layouts) {
                if (DeviceType.WATCH == deviceType) {
                    if (boxLayout.getViewType() < 50)
                        return true;
                } else if (DeviceType.SCALE == deviceType) {
                    if (boxLayout.getViewType() >= 50 && boxLayout.getViewType() < 60)
                        return true;
                } else if (DeviceType.BPM == deviceType) {
                    if (boxLayout.getViewType() >= 60 && boxLayout.getViewType() < 70)
                        return true;
                } else if (DeviceType.BOTTLE == deviceType) {
                    if (boxLayout.getViewType() == 70 || boxLayout.getViewType() == 71)
                        return true;
                } else if (DeviceType.INTIMATE == deviceType) {
                    if (boxLayout.getViewType() == 72)
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceBoxViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return layouts == null ? 0 : layouts.size();
    }

    @NonNull
    @Override
    public DeviceBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_device_box_viewholder, parent, false);
        return new DeviceBoxViewHolder(view);
    }

    /**
     * Removes only the first layout whose view id equals deviceId and detaches it; removedIndex
     * counts the rows passed before it. If nothing matches, nothing is removed and no change is
     * notified.
     */
    public void removeLayout(String deviceId) {
        int removedIndex = 0;
        boolean removed = false;
        Iterator<BaseDeviceBoxLayout> iterator = layouts.iterator();
        while (iterator.hasNext()) {
            BaseDeviceBoxLayout layout = iterator.next();
            if (layout.getViewId().equals(deviceId)) {
                layout.onDetach();
                iterator.remove();
                removed = true;
                break;
            }
            removedIndex++;
        }
        if (!removed) {
            return;
        }
        notifyItemRemoved(removedIndex);
        // Item 0 space update
        if (removedIndex == 0 && !layouts.isEmpty()) {
            // For example, removing row 0 of three leaves two rows; the new row 0 was bound
            // without the spacer, so it must be rebound to show it.
            notifyItemChanged(0);
        }
    }

    /**
     * A null list is ignored; otherwise the old layouts are detached and cleared before the new
     * list is adopted and every row rebinds.
     */
    public void replaceLayouts(List<BaseDeviceBoxLayout> layouts) {
        if (layouts != null) {
            clearLayouts();
            this.layouts = layouts;
            notifyDataSetChanged();
        }
    }

    public class DeviceBoxViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewSpace)
        View viewSpace;
        @BindView(R.id.viewHolder)
        FrameLayout viewHolder;

        public DeviceBoxViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Moves the layout view at position into this row's FrameLayout. An Android view can have
         * only one parent, so it is first taken out of whatever container held it, such as a row
         * it was bound to earlier; addView would throw otherwise.
         */
        public void bindView(int position) {
            View view = layouts.get(position);
            if (view != null) {
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(view);
                    ((ViewGroup) viewParent).removeAllViews();
                }
            }
            viewHolder.removeAllViews();
            // Only row 0 shows the spacer; GONE keeps it from taking space in the other rows.
            if (position == 0) {
                viewSpace.setVisibility(View.VISIBLE);
            } else {
                viewSpace.setVisibility(View.GONE);
            }
            viewHolder.addView(view);
        }
    }
}
