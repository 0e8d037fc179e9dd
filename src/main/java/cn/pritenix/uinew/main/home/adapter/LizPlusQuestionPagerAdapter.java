/*
 * Feeds a ViewPager with one LizPlusQuestionItem page for each survey model, built on demand in
 * instantiateItem with the container's context. The created view serves as its own page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.pritenix.uinew.main.home.data.model.LizPlusSurveyModel;
import cn.pritenix.uinew.main.home.view.LizPlusQuestionItem;

import java.util.ArrayList;
import java.util.List;

public class LizPlusQuestionPagerAdapter extends PagerAdapter {

    private Context                   context;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null; getCount
     * treats null as no pages.
     */
    private List<LizPlusSurveyModel>        surveys = new ArrayList<>();

    public LizPlusQuestionPagerAdapter(Context context,List<LizPlusSurveyModel> surveyModels) {
        this.context = context;
        this.surveys = surveyModels;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return surveys == null ? 0 : surveys.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LizPlusQuestionItem item = LizPlusQuestionItem.create(container.getContext(), surveys.get(position));
        container.addView(item);
        return item;
    }
}
