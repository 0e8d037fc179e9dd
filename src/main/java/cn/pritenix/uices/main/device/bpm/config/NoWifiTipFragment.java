/*
 * Shows a fixed tip layout with no interaction of its own. It only requires its host to implement
 * NoWifiTipListener, which declares no methods.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.pritenix.app.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link NoWifiTipFragment.NoWifiTipListener} interface
 * to handle interaction events.
 */
public class NoWifiTipFragment extends Fragment {

    /**
     * Argument keys. Values stored under them are read back in onCreate after the fragment is
     * recreated.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1Value;
    private String param2Value;

    private NoWifiTipListener listener;

    /**
     * The framework recreates fragments through this public no-argument constructor, so any data
     * must travel in the arguments.
     */
    public NoWifiTipFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the listener. The
        // reference is held only between attach and detach.
        if (context instanceof NoWifiTipListener) {
            listener = (NoWifiTipListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both values stay null.
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_no_wifi_tip, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * A marker contract that hosts must implement for the attach check to pass.
     */
    public interface NoWifiTipListener {
    }
}
