/*
 * Shows three horizontal rows of HIIT videos, one per category, plus a "custom" entry. Once the
 * views are bound, initViews gives each RecyclerView its own ViewPagerLayoutManager and adapter,
 * with one click listener shared by all three. A background thread then parses three JSON string
 * resources into video lists and tags each item with its row's category and level. The lists are
 * handed back to the UI thread. Picking a video opens HiitSettingActivity, and the custom entry
 * opens HiitDetailActivity.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseFragment;
import cn.pritenix.common.view.viewpager.ViewPagerLayoutManager;
import cn.pritenix.uices.main.home.model.HiitCategoryModel;
import cn.pritenix.uices.main.home.sporthiit.hiit.HiitDetailActivity;
import cn.pritenix.uices.main.home.sporthiit.hiit.HiitSettingActivity;
import cn.pritenix.uices.main.home.sporthiit.hiit.adapter.HiitExercisesAdapter;

import com.alibaba.fastjson.JSON;
import com.sydalio.android.SydalioHelper;

import app.util.HandlerUtils;

import java.util.List;

import app.callback3.ResultListener;

public class FragmentExercises extends BaseFragment {

    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @BindView(R.id.recycler_view2)
    RecyclerView recyclerView2;
    @BindView(R.id.recycler_view3)
    RecyclerView recyclerView3;
    Unbinder unbinder;
    private HiitExercisesAdapter adapter1;
    private HiitExercisesAdapter adapter2;
    private HiitExercisesAdapter adapter3;
    /**
     * Shared by all three adapters. The item it receives is a VideoModel that already carries the
     * category and level that initViews set, so HiitSettingActivity can tell which row it came
     * from.
     */
    private ResultListener itemClickListener = new ResultListener<HiitCategoryModel.VideoModel>() {
        @Override
        public void onResult(int position, HiitCategoryModel.VideoModel item) {
            HiitSettingActivity.start(mActivity, item);
        }
    };

    public FragmentExercises() {

    }

    public static FragmentExercises newInstance() {
        return new FragmentExercises();
    }

    /**
     * Dereferences the three bound RecyclerViews, so it must run only after createView has called
     * ButterKnife.bind. onActivityCreated gives that order.
     */
    private void initViews() {
        ViewPagerLayoutManager linearLayoutManager1 = new ViewPagerLayoutManager(mContext, LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(linearLayoutManager1);
        // With nested scrolling off, each horizontal row does not pass its scroll events on to an
        // enclosing nested-scrolling parent.
        recyclerView1.setNestedScrollingEnabled(false);
        ViewPagerLayoutManager linearLayoutManager2 = new ViewPagerLayoutManager(mContext, LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(linearLayoutManager2);
        recyclerView2.setNestedScrollingEnabled(false);
        ViewPagerLayoutManager linearLayoutManager3 = new ViewPagerLayoutManager(mContext, LinearLayoutManager.HORIZONTAL);
        recyclerView3.setLayoutManager(linearLayoutManager3);
        recyclerView3.setNestedScrollingEnabled(false);
        adapter1 = new HiitExercisesAdapter();
        adapter2 = new HiitExercisesAdapter();
        adapter3 = new HiitExercisesAdapter();
        recyclerView1.setAdapter(adapter1);
        recyclerView2.setAdapter(adapter2);
        recyclerView3.setAdapter(adapter3);
        adapter1.setOnItemClickListener(itemClickListener);
        adapter2.setOnItemClickListener(itemClickListener);
        adapter3.setOnItemClickListener(itemClickListener);
        // Parse the three video categories off the UI thread, then publish them
        HandlerUtils.postToBackground(new Runnable() {
            @Override public void run() {
                // All three resource reads and JSON parses run on the background thread. Only the
                // adapter updates further down go back to the UI thread.
                String categoryLevel1 = SydalioHelper.getString(mContext.getResources(), R.string.hiit_video_category_1);
                String categoryLevel2 = SydalioHelper.getString(mContext.getResources(), R.string.hiit_video_category_2);
                String categoryLevel3 = SydalioHelper.getString(mContext.getResources(), R.string.hiit_video_category_3);
                final List<HiitCategoryModel.VideoModel> items1 = JSON.parseArray(categoryLevel1, HiitCategoryModel.VideoModel.class);
                final List<HiitCategoryModel.VideoModel> items2 = JSON.parseArray(categoryLevel2, HiitCategoryModel.VideoModel.class);
                final List<HiitCategoryModel.VideoModel> items3 = JSON.parseArray(categoryLevel3, HiitCategoryModel.VideoModel.class);
                // Every item in list n gets category n and level String.valueOf(n). For example, a
                // video parsed from the second resource ends up with category 2 and level "2".
                for (HiitCategoryModel.VideoModel item : items1) {
                    item.setCategory(1);
                    item.setLevel("1");
                }
                for (HiitCategoryModel.VideoModel item : items2) {
                    item.setCategory(2);
                    item.setLevel("2");
                }
                for (HiitCategoryModel.VideoModel item : items3) {
                    item.setCategory(3);
                    item.setLevel("3");
                }
                // Adapters are only touched on the UI thread, and all three lists are set in one
                // runnable, so the rows fill together.
                mActivity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        adapter1.setItems(items1);
                        adapter2.setItems(items2);
                        adapter3.setItems(items3);
                    }
                });
            }
        });
    }

    /**
     * Inflates without attaching to the container. The Unbinder is kept so onDestroyView can
     * release the bound views.
     */
    @Override public View createView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exercises, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * initViews runs each time the activity is created for this fragment, so each run rebuilds the
     * adapters and parses the resources again.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the bound RecyclerViews and the vg_custom click listener. Calling unbind a second
     * time on the same Unbinder throws.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The custom entry passes -1 and a null video, rather than a video picked from a row.
     */
    @OnClick(R.id.vg_custom)
    public void onViewClicked() {
        HiitDetailActivity.startWithVideo(mActivity, -1, null);
    }
}
