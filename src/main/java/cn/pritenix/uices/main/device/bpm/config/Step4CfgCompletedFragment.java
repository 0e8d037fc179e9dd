/*
 * Final step of the device configuration flow: shows either a failure panel or a success panel,
 * based on the status argument. It forwards taps on the retry and complete buttons to the hosting
 * activity. The host must implement ResultListener, or attaching throws. Status is read in
 * onCreate, the views are bound in onCreateView, and visibility is set in onActivityCreated, so
 * the panels are switched only once both the status and the views exist.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;

public class Step4CfgCompletedFragment extends Fragment {
    private static final String ARG_STATUS = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays null when no arguments were set, and updateResultViews treats null as success.
     */
    private String status;

    private ResultListener mListener;
    @BindView(R.id.ll_connect_fail)
    LinearLayout mFailLayout;
    @BindView(R.id.ll_connect_success)
    LinearLayout mSucessLayout;

    public Step4CfgCompletedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param status "fail" shows the failure layout, anything else the success one.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step4CfgCompletedFragment.
     */
    public static Step4CfgCompletedFragment newInstance(String status, String param2) {
        Step4CfgCompletedFragment fragment = new Step4CfgCompletedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, status);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateResultViews() {
        // TextUtils.equals accepts null, so only the exact string "fail" shows the failure panel;
        // null, "FAIL" or "ok" all show the success panel.
        boolean failed = TextUtils.equals(this.status, "fail");
        mFailLayout.setVisibility(failed ? View.VISIBLE : View.GONE);
        mSucessLayout.setVisibility(!failed ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty hook that runs after the panels have been switched, for subclasses to extend.
     */
    protected void onViewsReady() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateResultViews();
        onViewsReady();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host contract is enforced at attach time, so a host that is not a ResultListener
        // crashes here rather than on the first button tap.
        if (context instanceof ResultListener) {
            mListener = ((ResultListener) context);
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString(ARG_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step4_cfg_completed, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, and both click handlers check for null, so a click arriving after
        // detach calls nothing.
        mListener = null;
    }

    @OnClick(R.id.btn_retry)
    void onFail() {
        if (mListener != null) {
            // Retry and complete each reach the host once per click and carry no data; the host
            // decides what to show next.
            mListener.onConfigRetry();
        }
    }

    @OnClick(R.id.btn_complete)
    void onSuccess() {
        if (mListener != null) {
            mListener.onConfigSuccess2();
        }
    }

    public interface ResultListener {
        void onConfigSuccess2();

        void onConfigRetry();
    }
}
