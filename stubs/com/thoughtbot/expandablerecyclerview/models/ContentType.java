// Stand-in for expandablerecyclerview (not served for androidx): where a flat row sits in the groups.
package com.thoughtbot.expandablerecyclerview.models;

public class ContentType {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public final int groupPos;
    /** Child index in the group, or -1 for a group row. */
    public final int childPos;
    public final int type;

    public ContentType(int type, int groupPos, int childPos) {
        this.type = type;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }
}
