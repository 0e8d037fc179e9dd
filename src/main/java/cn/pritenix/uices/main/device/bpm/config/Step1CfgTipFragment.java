/*
 * Shows the first step of a setup flow and asks the hosting activity to move to the next step.
 * onAttach requires the host to implement Step1CfgTipListener and onDetach clears it, so onBtnNext
 * forwards only while the fragment is attached.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.pritenix.app.R;

/**
 * First page of the BPM Wi-Fi setup: tells the user to get the monitor ready, then Next opens
 * the wait page. Activities that contain this fragment must implement
 * {@link Step1CfgTipFragment.Step1CfgTipListener}.
 */
public class Step1CfgTipFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set only between onAttach and onDetach, and null at all other times.
     */
    private Step1CfgTipListener listener;

    public Step1CfgTipFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings are stored in the arguments Bundle so they survive re-creation of the
     * fragment by the framework.
     */
    public static Step1CfgTipFragment newInstance(String param1, String param2) {
        Step1CfgTipFragment fragment = new Step1CfgTipFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here exposes a host without the interface at attach time, not later at the
        // button tap.
        if (context instanceof Step1CfgTipListener) {
            listener = (Step1CfgTipListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement Step1CfgTipListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_step1_cfg_tip, container, false);
        // Must run after inflate because ButterKnife looks up views inside rootView for this
        // fragment's annotated members.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from holding the host activity after detach.
        listener = null;
    }

    /**
     * The null check makes a tap after detach do nothing.
     */
    void onBtnNext(View view) {
        if (listener != null) {
            listener.showWaitStep();
        }
    }

    public interface Step1CfgTipListener {
        void showWaitStep();
    }
}
