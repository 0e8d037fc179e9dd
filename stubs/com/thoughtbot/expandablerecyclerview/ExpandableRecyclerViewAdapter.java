// Stand-in for expandablerecyclerview (not served for androidx): RecyclerView adapter over expandable groups.
package com.thoughtbot.expandablerecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ContentType;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    private static final String EXPANDED_STATE = "expandable_recyclerview_adapter_expand_state";

    protected ExpandableList a;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.a = new ExpandableList(groups);
    }

    /** Binds a child row. */
    public abstract void e(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    /** Binds a group row. */
    public abstract void f(GVH holder, int flatPosition, ExpandableGroup group);

    /** Creates a child holder. */
    public abstract CVH g(ViewGroup parent, int viewType);

    /** Creates a group holder. */
    public abstract GVH h(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ContentType.GROUP) {
            GVH holder = h(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return g(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentType pos = a.c(position);
        ExpandableGroup group = a.a(pos);
        if (pos.type == ContentType.GROUP) {
            GVH groupHolder = (GVH) holder;
            f(groupHolder, position, group);
            if (a.expanded[pos.groupPos]) {
                groupHolder.b();
            } else {
                groupHolder.a();
            }
        } else {
            e((CVH) holder, position, group, pos.childPos);
        }
    }

    @Override
    public int getItemCount() {
        return a.visibleCount();
    }

    @Override
    public int getItemViewType(int position) {
        return a.c(position).type;
    }

    /** Toggles the group whose header is at flatPos; returns whether it was expanded before. */
    @Override
    public boolean onGroupClick(int flatPos) {
        int groupIndex = a.c(flatPos).groupPos;
        boolean wasExpanded = a.expanded[groupIndex];
        int count = a.a(a.c(flatPos)).a();
        a.expanded[groupIndex] = !wasExpanded;
        // Only the child rows get a change notice here, unlike the library, whose adapter also
        // calls notifyItemChanged on the group's header row when it expands or collapses, and
        // skips the range call for a group with no children; here a group of 0 children still
        // sends an empty range.
        if (wasExpanded) {
            notifyItemRangeRemoved(flatPos + 1, count);
        } else {
            notifyItemRangeInserted(flatPos + 1, count);
        }
        return wasExpanded;
    }

    /** Expands the group at groupIndex if it is collapsed. */
    public void expandGroup(int groupIndex) {
        if (!a.expanded[groupIndex]) {
            onGroupClick(a.flatGroupPos(groupIndex));
            notifyItemChanged(a.flatGroupPos(groupIndex));
        }
    }

    /** Restores the expanded flags saved by j. */
    public void i(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXPANDED_STATE)) {
            return;
        }
        a.expanded = savedInstanceState.getBooleanArray(EXPANDED_STATE);
        notifyDataSetChanged();
    }

    /** Saves the expanded flags. */
    public void j(Bundle outState) {
        outState.putBooleanArray(EXPANDED_STATE, a.expanded);
    }
}
