/*
 * Serves a fixed list of fragments as ViewPager pages, with a matching titles array for the tabs.
 * The same position indexes both, and the count comes from pages, so titles needs an entry for
 * every page.
 */
package cn.pritenix.uices.main.home.bpm.list;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

class BpmPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private List<Fragment> pages;

    BpmPagerAdapter(FragmentManager fm, @NonNull List<Fragment> pages, @NonNull String[] titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
