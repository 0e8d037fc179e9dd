/*
 * Scan page of the add-device pager: it only inflates its layout, while the scan itself is started
 * by the host activity's next button. Like the manual page, it requires its host to implement its
 * own OnFragmentInteractionListener.
 */
package cn.pritenix.uices.main.device.bpm.add;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.pritenix.app.R;

public class AddBpmByScanFragment extends Fragment {


    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener listener;

    public AddBpmByScanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            // A host without the interface makes attach throw, so the fragment can only live in an
            // activity that implements it.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_bpm_by_scan, container, false);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}
