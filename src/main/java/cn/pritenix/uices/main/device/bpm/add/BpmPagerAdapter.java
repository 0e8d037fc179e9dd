/*
 * Pager adapter that serves a caller-supplied list of fragments as pages. The page count is the
 * list size, and each position returns the fragment at that index.
 */
package cn.pritenix.uices.main.device.bpm.add;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

class BpmPagerAdapter extends FragmentPagerAdapter {

    /**
     * Stored as given, not copied. getItem fails for any position outside the list.
     */
    private List<Fragment> pages;

    BpmPagerAdapter(@NonNull List<Fragment> pages, FragmentManager fm) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }


}
