/*
 * Builds a device card with four tappable regions around a typed device D and extra data V.
 * Tapping the first box or the menu view opens a bottom menu that is created on first use and
 * headed by the device, and every tap also reports a box code to onBoxClicked. Menu choices go to
 * onMenuAction, which can delete the device after confirmation, open a rename dialog or show the
 * user manual. When a subclass sets a presenter, it is told to refresh when the view is ready and
 * is detached in onDetach.
 */
package cn.pritenix.uinew.main.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.request.model.IDeviceModel;
import cn.pritenix.uices.webview.WebViewActivity;
import cn.pritenix.uinew.main.device.EditNameFragment;

import com.sydalio.android.SydalioHelper;

import app.device4.DeviceActionView;

import app.callback3.ResultListener;

public abstract class BaseDeviceBoxLayout<V, D> extends BaseBoxLayout {

    /**
     * Codes passed to onBoxClicked: 1 for the first box, 3 and 4 for the second and third boxes,
     * and 2 for the menu view.
     */
    protected final int box1Type = 1;
    protected final int box2Type = 3;
    protected final int box3Type = 4;
    protected final int menuType = 2;
    @BindView(R.ViewId.vg_box1)
    View vBox1;
    @BindView(R.ViewId.vg_box2)
    View vBox2;
    @BindView(R.ViewId.vg_box3)
    View vBox3;
    @BindView(R.ViewId.v_menu)
    View vMenu;
    @BindView(R.ViewId.iv_icon)
    ImageView ivIcon;
    @BindView(R.ViewId.tv_selection)
    TextView tvName;
    protected V extra;
    protected D device;
    /**
     * Not assigned here, and each use checks for null, so presenter-driven actions do nothing
     * until a subclass sets it.
     */
    protected DeviceActionView presenter;
    private BottomMenuBox menu;
    private EditNameFragment nameEditor;

    public BaseDeviceBoxLayout(@NonNull Activity activity, V extra, D device) {
        super(activity);

        this.extra = extra;
        this.device = device;
        // Runs after the views are bound and extra and device are set, but before the view is
        // attached or onViewReady runs.
        onInitialize();
    }


    protected void onInitialize() {

    }

    protected void onBoxClicked(int boxId) {

    }

    private void showMenu(Object data) {
        // The menu is created once on first use and then reused; only the header data is refreshed
        // before each show.
        if (menu == null) {
            menu = new BottomMenuBox(activity);
            menu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int position, BottomMenuBoxAdapter.BottomMenuItem result) {
                    onMenuAction(position, result);
                }
            });
        }
        menu.setHeaderData(data);
        menu.show();

    }

    protected String getUserManualLink() {
        return "https://www.vendor.example/support/";
    }

    protected void onMenuAction(int position, BottomMenuBoxAdapter.BottomMenuItem item) {
        BottomMenuBoxAdapter.BottomMenuItemType type = item.getType();
        if (BottomMenuBoxAdapter.BottomMenuItemType.DELETE_DEVICE == type) {
            dialogActivity.showRedAlertQueryDialog(R.string.delete_device_message, new Alert.AlertCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    if (presenter != null) {
                        // Confirming the deletion hands the device to presenter.onDeviceSelected;
                        // cancelling does nothing.
                        presenter.onDeviceSelected(device);
                    }
                }
            });
        } else if (BottomMenuBoxAdapter.BottomMenuItemType.UPDATE_TAG == type) {
            // Assumes D implements IDeviceModel; any other device type makes this cast throw
            // ClassCastException.
            nameEditor = EditNameFragment.newInstance((IDeviceModel) device);
            nameEditor.setNameListener(new EditNameFragment.NameSubmitListener() {
                @Override
                public void onNameSubmitted(String name) {
                    if (presenter != null) {
                        presenter.onDeviceUpdated(device, name);
                    }
                }
            });
            // The fragment is kept in nameEditor and shown through the dialog activity's fragment
            // manager, tagged with its class name.
            nameEditor.show(dialogActivity.getSupportFragmentManager(), EditNameFragment.class.getSimpleName());

        } else if (BottomMenuBoxAdapter.BottomMenuItemType.USER_MANUAL == type) {
            // The title is read from the application context's resources, and subclasses can
            // change the target page through getUserManualLink.
            WebViewActivity.launch(dialogActivity, SydalioHelper.getString(appContext.getResources(), R.string.user_manual_generic_title),
                    getUserManualLink());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            // Runs after super.onDetach, which has already unregistered from EventBus when that is
            // enabled.
            presenter.detachView();
        }

    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        if (presenter != null) {
            // Data is refreshed before the listeners are attached; the views are already bound
            // because binding happened during construction.
            presenter.onDataChanged();
        }

        vBox1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBoxClicked runs after the menu has been asked to show.
                showMenu(device);
                onBoxClicked(box1Type);
            }
        });

        vMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(device);
                onBoxClicked(menuType);
            }
        });


        // The second and third boxes only report their code; they open no menu.
        vBox2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBoxClicked(box2Type);
            }
        });
        vBox3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBoxClicked(box3Type);
            }
        });

    }


    public void setIcon(int drawableId) {
        ivIcon.setImageResource(drawableId);
    }


    public void setName(String name) {
        tvName.setText(name);
    }


}
