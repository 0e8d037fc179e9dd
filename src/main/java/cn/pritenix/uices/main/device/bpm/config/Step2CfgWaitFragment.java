/*
 * Shows a waiting screen and, 3100 ms later, tells the host to move on through onWaitFinished. The
 * delay is posted on mLayoutTop once the activity is created, and again whenever the host calls
 * scheduleWaitCallback. onDetach drops the listener and cancels and clears the runnable, so a run
 * already queued does nothing and later schedules are ignored.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Step2CfgWaitFragment.Step2ConfigListener} interface
 * to handle interaction events.
 */
public class Step2CfgWaitFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1Value;
    private String param2Value;

    /**
     * Set in onAttach from the host and cleared in onDetach; WaitTimeoutRunnable checks it for
     * null before calling it.
     */
    private Step2ConfigListener listener;
    @BindView(R.id.layout_top)
    View mLayoutTop;

    /**
     * Created in onCreateView and set to null in onDetach. While it is null, scheduleWaitCallback
     * does nothing.
     */
    private Runnable timeoutRunnable;

    public Step2CfgWaitFragment() {
        // Required empty public constructor
    }


    public static Step2CfgWaitFragment newInstance(String param1, String param2) {
        Step2CfgWaitFragment fragment = new Step2CfgWaitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Step2ConfigListener) {
            listener = (Step2ConfigListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_step2_cfg_wait, container, false);
        // Binding here fills mLayoutTop, which scheduleWaitCallback posts onto.
        ButterKnife.bind(this, rootView);

        // A new runnable is made each time the view is created, replacing any earlier one.
        timeoutRunnable = new WaitTimeoutRunnable();

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Calls are not merged. Each one queues a separate run, so two calls within 3100 ms lead to
     * two onWaitFinished calls. removeCallbacks in onDetach clears all pending runs of the
     * runnable.
     */
    public void scheduleWaitCallback() {
        if (timeoutRunnable != null) {
            // 3100 ms is the wait, about 3.1 seconds, before the host is told to move on.
            mLayoutTop.postDelayed(timeoutRunnable, 3100);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first schedule happens here, after onCreateView has bound mLayoutTop and created the
        // runnable.
        scheduleWaitCallback();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared before the callbacks are removed, and the runnable checks it. A
        // run that is already executing therefore cannot reach a detached host.
        listener = null;
        if (timeoutRunnable != null) {
            mLayoutTop.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    /**
     * Implemented by the host to move from the wait step to the next step.
     */
    public interface Step2ConfigListener {
        void onWaitFinished();
    }

    private class WaitTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            if (listener != null) {
                listener.onWaitFinished();
            }
        }
    }
}
