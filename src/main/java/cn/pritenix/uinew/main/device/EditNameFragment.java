/*
 * Full-screen dialog for renaming a device. newInstance stores the device model, and
 * onActivityCreated fills the name field and the color icon from it. The right button hands a
 * non-empty name to the NameSubmitListener before dismissing, and the left button only dismisses.
 * The dialog saves nothing itself, so the caller has to set a listener for the name to go
 * anywhere.
 */
package cn.pritenix.uinew.main.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogFragment;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.model.IDeviceModel;

public class EditNameFragment extends BaseDialogFragment {


    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.et_name)
    EditText etName;
    Unbinder unbinder;
    /**
     * Starts as null and takes the model's tag name in fillViews. It stays null when no model was
     * set.
     */
    private String deviceName;

    public interface NameSubmitListener {
        void onNameSubmitted(String deviceName);
    }

    private IDeviceModel deviceModel;
    public NameSubmitListener nameListener;

    /**
     * Empty input shows a toast and keeps the dialog open. Otherwise the listener, if one is set,
     * is notified first and dismiss follows, so without a listener the name is discarded.
     */
    private void submitName() {
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToastRes(R.string.dialog_title_new_name);
            return;
        }
        if (nameListener != null) {
            nameListener.onNameSubmitted(name);
        }
        dismiss();
    }


    public static EditNameFragment newInstance(IDeviceModel deviceModel) {
        EditNameFragment fragment = new EditNameFragment();
        fragment.setDeviceModel(deviceModel);
        return fragment;
    }

    /**
     * Runs from onActivityCreated, after createContentView has bound etName and ivIcon.
     */
    private void fillViews() {
        if (deviceModel != null) {
            deviceName = deviceModel.getTag_name();
        }
        etName.setText(deviceName);
        ivIcon.setImageResource(DeviceUtils.getInstance().getColorResId(deviceModel));
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_name, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setDeviceModel(IDeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setNameListener(NameSubmitListener nameListener) {
        this.nameListener = nameListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fillViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, and the theme supplies the full-screen look.
        setStyle(0, R.style.DefaultDialog_FullScreen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in createContentView.
        unbinder.unbind();
    }


    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.btn_left) {
            dismiss();
        } else if (i == cn.pritenix.life.R.id.btn_right) {
            submitName();
        }
    }
}
