/*
 * Shows a vertical list of HIIT programmes, read from a raw JSON resource. initViews sets up the
 * RecyclerView and adapter after ButterKnife has bound the layout. It then reads and parses the
 * resource on a background thread and posts the parsed list to the adapter on the UI thread.
 * Tapping a programme opens HiitDetailActivity for that programme.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.fragment;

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
import cn.pritenix.uices.main.home.sporthiit.hiit.HiitDetailActivity;
import cn.pritenix.uices.main.home.sporthiit.hiit.adapter.HiitProgrammesAdapter;

import com.alibaba.fastjson.JSON;

import app.util.HandlerUtils;
import app.util.RawResourceReader;

import java.util.List;

import app.callback3.ResultListener;

public class FragmentProgrammes extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private HiitProgrammesAdapter adapter;
    /**
     * Receives the clicked HiitProgrammesModel and passes it on to the detail screen.
     */
    private ResultListener itemClickListener = new ResultListener<HiitProgrammesModel>() {
        @Override
        public void onResult(int position, HiitProgrammesModel item) {
            HiitDetailActivity.startWithProgrammes(mActivity, item);
        }
    };

    public FragmentProgrammes() {

    }

    public static FragmentProgrammes newInstance() {
        return new FragmentProgrammes();
    }

    private void initViews() {
        // Auto-measure lets the list size itself to its content when the parent measures it with a
        // wrap-content constraint.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HiitProgrammesAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
        // Read and parse the programme list off the UI thread
        HandlerUtils.postToBackground(new Runnable() {
            @Override public void run() {
                String item = RawResourceReader.readRawResource(mContext, R.raw.hiitprogrammes);
                // If the raw resource reads as null or empty, the thread returns here. Nothing is
                // parsed, nothing is posted, and the adapter stays empty.
                if (TextUtils.isEmpty(item)) {
                    return;
                }
                final List<HiitProgrammesModel> items = JSON.parseArray(item,
                        HiitProgrammesModel.class);
                // Only the UI thread updates the adapter. The parse itself stays on the background
                // thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        adapter.setItems(items);
                    }
                });
            }
        });
    }

    @Override public View createView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_programmes, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    /**
     * The bound recyclerView is non-null only after createView, and this callback follows it, so
     * initViews is safe to call here.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Releases the recyclerView reference. A second unbind on the same Unbinder throws.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
