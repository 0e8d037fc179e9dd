/*
 * Flips the expanded flag of one group in a shared GroupState and, when an AdapterHelper is
 * present, tells it which flat rows to collapse or expand. toggleGroup maps a flat position to a
 * group item, reads that group's current flag and calls the matching private helper.
 */
package app.group;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import adapter.AdapterHelper;
import expansion.GroupItem;
import expansion.GroupState;

public class GroupToggler {

    private GroupState groupState;

    private AdapterHelper adapterHelper;

    public GroupToggler(GroupState groupState, AdapterHelper adapterHelper) {
        this.groupState = groupState;
        this.adapterHelper = adapterHelper;
    }

    private void collapseGroup(GroupItem item) {
        groupState.expanded[item.index] = false;

        if (adapterHelper != null) {
            // The affected rows start just after the group's header row. For example, a header at
            // flat index 3 gives a start of 4.
            adapterHelper.onCollapse(groupState.getFlatIndex(item) + 1, groupState.groups.get(item.index).a());
        }
    }

    private void expandGroup(GroupItem item) {
        groupState.expanded[item.index] = true;

        if (adapterHelper != null) {
            adapterHelper.onExpand(groupState.getFlatIndex(item) + 1, groupState.groups.get(item.index).a());
        }
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        int index = groupState.groups.indexOf(group);
        // The group must be in groups; otherwise indexOf gives -1 and the array read throws.
        return groupState.expanded[index];
    }

    public boolean toggleGroup(int flatPos) {
        GroupItem info = groupState.getItem(flatPos);

        boolean expanded = groupState.expanded[info.index];

        if (expanded) {
            collapseGroup(info);
        } else {
            expandGroup(info);
        }

        // Returns the state before the toggle, so true means the group has just been collapsed.
        return expanded;
    }
}
