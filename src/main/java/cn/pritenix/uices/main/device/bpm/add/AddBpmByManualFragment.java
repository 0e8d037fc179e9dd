/*
 * Page of the add-device pager where the user types a device serial number. The host activity
 * reads the number with getSerialNum and reports the validation result with showError. The host
 * must implement OnFragmentInteractionListener, and both public methods need the view created in
 * onCreateView.
 */
package cn.pritenix.uices.main.device.bpm.add;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;

public class AddBpmByManualFragment extends Fragment {

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener listener;

    @BindView(R.id.edt_bpm_serial_num)
    EditText mEdtSerialNum;

    @BindView(R.id.ll_error)
    View mViewErrorLayout;

    public AddBpmByManualFragment() {
    }

    public String getSerialNum() {
        // Leading and trailing whitespace is removed, so a blank entry gives an empty string.
        return mEdtSerialNum.getText().toString().trim();
    }

    /**
     * visibility is a View constant; the tip text view is looked up inside the error layout on
     * each call, and its text is set even when the layout is hidden.
     */
    public void showError(int visibility, String msg) {
        View view = mViewErrorLayout;
        TextView tvErrorTip = view.findViewById(R.id.tv_error_tip);
        view.setVisibility(visibility);
        tvErrorTip.setText(msg);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            // Attaching to a host without the interface fails at once rather than later.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_bpm_by_manual, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}
