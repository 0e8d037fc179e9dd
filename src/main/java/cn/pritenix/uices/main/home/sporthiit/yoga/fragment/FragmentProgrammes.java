/*
 * Shows bundled yoga programmes as one vertical list. After the activity is created,
 * initRecyclerView sets up a linear layout manager and an adapter. It then reads the raw
 * yogaprogrammes JSON on a background thread and posts the parsed programmes to the adapter on the
 * UI thread. Tapping a programme opens YogaDetailActivity for it. The list view is bound in
 * createView and released in onDestroyView, and setup has to happen between those two calls.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseFragment;
import cn.pritenix.uices.main.home.model.HiitProgrammesModel;
import cn.pritenix.uices.main.home.sporthiit.yoga.YogaDetailActivity;
import cn.pritenix.uices.main.home.sporthiit.yoga.adapter.YogaProgrammesAdapter;

import com.alibaba.fastjson.JSON;

import app.util.HandlerUtils;
import app.util.RawResourceReader;

import java.util.List;

import app.callback3.ResultListener;

public class FragmentProgrammes extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private YogaProgrammesAdapter adapter;

    public static FragmentProgrammes newInstance() {
        return new FragmentProgrammes();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new YogaProgrammesAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
        // Reading and parsing run off the UI thread; only setItems is posted back to the UI
        // thread.
        HandlerUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                String strModels = RawResourceReader.readRawResource(mContext, R.raw.yogaprogrammes);
                // A null or empty resource string skips parsing and posting, so the list stays
                // empty.
                if (!TextUtils.isEmpty(strModels)) {
                    // Every parsed programme is shown, with no slicing and no minimum count.
                    final List<HiitProgrammesModel> parseArray = JSON.parseArray(strModels, HiitProgrammesModel.class);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setItems(parseArray);
                        }
                    });
                }
            }
        });

    }

    /**
     * Created with the fragment, before initRecyclerView registers it; the int result is ignored
     * and only the tapped model is forwarded.
     */
    private ResultListener itemClickListener = new ResultListener<HiitProgrammesModel>() {
        @Override
        public void onResult(int result, HiitProgrammesModel item) {
            YogaDetailActivity.launch(mActivity, item);
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_programmes, container, false);
        // recyclerView stays null until this bind, and initRecyclerView depends on it being set.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView; calling it again before another createView throws.
        unbinder.unbind();
    }
}
