/*
 * Shows bundled yoga asanas as four horizontal rows, each a RecyclerView with its own adapter.
 * After the activity is created, initRecyclerViews sets up layout managers, adapters and a shared
 * click listener. It then parses the raw yogaasanas JSON on a background thread and hands four
 * five-item slices back to the UI thread. Tapping any item opens YogaSettingActivity for that
 * video model. View fields are bound in createView and released in onDestroyView, so
 * initRecyclerViews must run between the two.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseFragment;
import cn.pritenix.common.view.viewpager.ViewPagerLayoutManager;
import cn.pritenix.uices.main.home.model.HiitCategoryModel;
import cn.pritenix.uices.main.home.sporthiit.yoga.YogaSettingActivity;
import cn.pritenix.uices.main.home.sporthiit.yoga.adapter.YogaAsanasAdapter;

import com.alibaba.fastjson.JSON;

import app.util.HandlerUtils;
import app.util.RawResourceReader;

import java.util.List;

import app.callback3.ResultListener;

public class FragmentAsanas extends BaseFragment {
    /**
     * Set in createView and released in onDestroyView, so onDestroyView relies on createView
     * having run first.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @BindView(R.id.recycler_view2)
    RecyclerView recyclerView2;
    @BindView(R.id.recycler_view3)
    RecyclerView recyclerView3;
    @BindView(R.id.recycler_view4)
    RecyclerView recyclerView4;

    /**
     * One adapter per row: rows 1 to 4 receive items 0–4, 5–9, 10–14 and 15–19 of the parsed list.
     */
    private YogaAsanasAdapter yogaAdapter1;
    private YogaAsanasAdapter yogaAdapter2;
    private YogaAsanasAdapter yogaAdapter3;
    private YogaAsanasAdapter yogaAdapter4;

    public static FragmentAsanas newInstance() {
        return new FragmentAsanas();
    }

    private void initRecyclerViews() {
        ViewPagerLayoutManager manager1 = new ViewPagerLayoutManager(mContext, RecyclerView.HORIZONTAL);
        recyclerView1.setLayoutManager(manager1);
        // Nested scrolling is turned off so that a horizontal row does not pass its scrolling on
        // to an enclosing scrolling parent.
        recyclerView1.setNestedScrollingEnabled(false);
        ViewPagerLayoutManager manager2 = new ViewPagerLayoutManager(mContext, RecyclerView.HORIZONTAL);
        recyclerView2.setLayoutManager(manager2);
        recyclerView2.setNestedScrollingEnabled(false);
        ViewPagerLayoutManager manager3 = new ViewPagerLayoutManager(mContext, RecyclerView.HORIZONTAL);
        recyclerView3.setLayoutManager(manager3);
        recyclerView3.setNestedScrollingEnabled(false);
        ViewPagerLayoutManager manager4 = new ViewPagerLayoutManager(mContext, RecyclerView.HORIZONTAL);
        recyclerView4.setLayoutManager(manager4);
        recyclerView4.setNestedScrollingEnabled(false);

        yogaAdapter1 = new YogaAsanasAdapter();
        yogaAdapter2 = new YogaAsanasAdapter();
        yogaAdapter3 = new YogaAsanasAdapter();
        yogaAdapter4 = new YogaAsanasAdapter();
        recyclerView1.setAdapter(yogaAdapter1);
        recyclerView2.setAdapter(yogaAdapter2);
        recyclerView3.setAdapter(yogaAdapter3);
        recyclerView4.setAdapter(yogaAdapter4);

        // All four rows share one listener, so a tapped asana leads to the same settings screen
        // whichever row it sits in.
        yogaAdapter1.setOnItemClickListener(itemClickListener);
        yogaAdapter2.setOnItemClickListener(itemClickListener);
        yogaAdapter3.setOnItemClickListener(itemClickListener);
        yogaAdapter4.setOnItemClickListener(itemClickListener);
        // Parse the bundled asanas off the UI thread, then split them into four rows of five
        HandlerUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread, so reading the raw resource and parsing it stay
                // off the UI thread; the result is one flat list of video models.
                final List<HiitCategoryModel.VideoModel> parseArray = JSON.parseArray(RawResourceReader.readRawResource(mContext, R.raw.yogaasanas), HiitCategoryModel.VideoModel.class);
                // Needs at least 20 parsed entries. With 18, for example, subList(15, 20) throws
                // IndexOutOfBoundsException on this thread and no row is filled. Entries after
                // index 19 are never shown. The slices are views backed by parseArray.
                final List<HiitCategoryModel.VideoModel> subList1 = parseArray.subList(0, 5);
                final List<HiitCategoryModel.VideoModel> subList2 = parseArray.subList(5, 10);
                final List<HiitCategoryModel.VideoModel> subList3 = parseArray.subList(10, 15);
                final List<HiitCategoryModel.VideoModel> subList4 = parseArray.subList(15, 20);
                // Adapters are only touched on the UI thread, so the slices are handed back
                // through runOnUiThread before setItems is called.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        yogaAdapter1.setItems(subList1);
                        yogaAdapter2.setItems(subList2);
                        yogaAdapter3.setItems(subList3);
                        yogaAdapter4.setItems(subList4);
                    }
                });

            }
        });
    }

    /**
     * As a field initializer, the listener exists before initRecyclerViews passes it to the
     * adapters; the int argument is ignored and only the tapped model is used.
     */
    private ResultListener itemClickListener = new ResultListener<HiitCategoryModel.VideoModel>() {
        @Override
        public void onResult(int result, HiitCategoryModel.VideoModel item) {
            YogaSettingActivity.launch(mActivity, item);
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asanas, container, false);
        // Binds the four annotated RecyclerViews, which stay null until this call, so
        // initRecyclerViews has to come later.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on createView having already bound the row views.
        initRecyclerViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound RecyclerView fields; a second unbind without a new createView throws.
        unbinder.unbind();
    }

}
