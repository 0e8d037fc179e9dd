// Stand-in for expandablerecyclerview (not served for androidx): groups with their expanded flags, mapped to flat rows.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {
    public final List<? extends ExpandableGroup> groups;
    public boolean[] expanded;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    private int rowCount(int groupIndex) {
        return expanded[groupIndex] ? groups.get(groupIndex).a() + 1 : 1;
    }

    /** Number of visible rows: one per group plus the children of expanded groups. */
    public int visibleCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += rowCount(i);
        }
        return count;
    }

    /** Flat row of the group's header. */
    public int flatGroupPos(int groupIndex) {
        int flat = 0;
        for (int i = 0; i < groupIndex; i++) {
            flat += rowCount(i);
        }
        return flat;
    }

    /** Maps a flat row to its group and child. */
    public ContentType c(int flatPos) {
        int rest = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            int rows = rowCount(i);
            if (rest == 0) {
                return new ContentType(ContentType.GROUP, i, -1);
            } else if (rest < rows) {
                return new ContentType(ContentType.CHILD, i, rest - 1);
            }
            rest -= rows;
        }
        throw new IndexOutOfBoundsException("Unknown flat position " + flatPos);
    }

    /** The group a position belongs to. */
    public ExpandableGroup a(ContentType position) {
        return groups.get(position.groupPos);
    }

    /** Removes the group and its expanded flag. */
    public void f(int groupIndex) {
        groups.remove(groupIndex);
        boolean[] left = new boolean[expanded.length - 1];
        System.arraycopy(expanded, 0, left, 0, groupIndex);
        System.arraycopy(expanded, groupIndex + 1, left, groupIndex, left.length - groupIndex);
        expanded = left;
    }
}
