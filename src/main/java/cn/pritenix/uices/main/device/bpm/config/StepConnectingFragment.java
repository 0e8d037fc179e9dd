/*
 * Shows a waiting screen during device configuration. Its circular progress bar moves forward by
 * random amounts every half second but stops at 89, so the screen on its own never shows
 * completion. The ticker reposts itself through the progress view after each step. Ticking starts
 * in onActivityCreated and the pending tick is removed in onDetach.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;

import com.dinuscxj.progressbar.CircleProgressBar;

import java.util.Random;

public class StepConnectingFragment extends Fragment {

    private String mParam1;
    private String mParam2;

    /**
     * Created lazily and then reused, so its progress value carries over from one tick to the
     * next.
     */
    private ProgressTicker mTicker;
    @BindView(R.id.progress)
    CircleProgressBar mProgress; @BindView(cn.pritenix.life.R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.tv_summary)
    protected TextView tvSummary;

    private void scheduleTick() {
        if (mTicker == null) {
            mTicker = new ProgressTicker();
        }
        // Posting through the view runs the ticker on the UI thread 500 ms later, and each run
        // calls back here to queue the next.
        mProgress.postDelayed(mTicker, 500L);
    }

    public StepConnectingFragment() {
    }

    public static StepConnectingFragment newInstance(String param1, String param2) {
        StepConnectingFragment fragment = new StepConnectingFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    protected void onViewsReady() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onViewsReady();
        scheduleTick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_step_connecting, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.mTicker != null) {
            // Removing the pending ticker ends the self-reposting loop; without this step it would
            // keep updating the progress view after detach.
            mProgress.removeCallbacks(mTicker);
        }
    }

    private class ProgressTicker implements Runnable {
        private int progress = 1;
        private Random random;

        ProgressTicker() {
            // Seeded from the clock, so each visit advances in a different pattern.
            this.random = new Random(System.currentTimeMillis());
        }

        @Override
        public void run() {
            // nextInt(10) adds 0 to 9 per tick, so starting from 1 the bar can still be at 1, or
            // reach at most 10, after the first tick. Once the sum passes 89 the cap holds it at
            // 89.
            this.progress += this.random.nextInt(10);
            this.progress = Math.min(this.progress, 89);
            StepConnectingFragment.this.mProgress.setProgress(progress);
            StepConnectingFragment.this.scheduleTick();
        }
    }
}
