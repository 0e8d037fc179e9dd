// Stand-in for expandablerecyclerview (not served for androidx): a titled group of child items.
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup<T> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    protected ExpandableGroup(Parcel in) {
        this(in.readString(), (List<T>) in.readArrayList(ExpandableGroup.class.getClassLoader()));
    }

    /** Number of children. */
    public int a() {
        return items.size();
    }

    /** The children. */
    public List<T> b() {
        return items;
    }

    /** The title. */
    public String c() {
        return title;
    }

    /** Removes the child at childIndex. */
    public void d(int childIndex) {
        items.remove(childIndex);
    }
}
