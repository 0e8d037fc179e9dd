/*
 * Bottom dialog built on Alert that lists devices and then steps through connecting, complete and
 * ready screens by switching the visibility of the list, the logo group, the connect button, the
 * connecting text and the complete icon. The constructor binds the views first and then wires the
 * list, the button and the dismiss callback. Tapping connect moves the dialog to the connecting
 * state and then calls the listener's onConnect. The caller drives the remaining states through
 * the show methods, and every dismissal reaches the listener's onDismiss.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;

import kotlin.Unit;

/**
 * 设备列表弹框
 */
public class AddDeviceListBox extends Alert {

    /**
     * Callbacks to the owner: onConnect fires after the dialog has already switched to the
     * connecting state, and onDismiss fires on every dismissal of the underlying Alert.
     */
    public interface ConnectListener {
        void onConnect();

        void onDismiss();
    }

    @BindView(R.ViewId.iv_watch)
    ImageView ivLogo;

    @BindView(R.ViewId.nameView)
    TextView tvTitle;

    @BindView(R.ViewId.fl_watch_logo)
    View vgLogo;

    @BindView(cn.pritenix.life.R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.ViewId.btn_connect)
    TextView btnConnect;

    @BindView(R.ViewId.tv_connecting)
    TextView tvConnecting;

    @BindView(R.ViewId.iv_complete)
    ImageView ivComplete;


    private Context context;
    private ConnectListener listener;

    public AddDeviceListBox(Context context, ConnectListener listener) {
        super(context, R.layout.dialog_add_device);

        this.context = context;
        this.listener = listener;

        // Binding must come before setupViews, because setupViews dereferences the @BindView
        // fields; each lookup is required, so a layout without one of those ids fails here.
        ButterKnife.bind(this, getContentView());
        setupViews();
    }

    private void setupViews() {
        //  recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Vertical divider between rows, drawn with the shape_divider_1 drawable instead of the
        // platform default.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, LinearLayout.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_divider_1));
        recyclerView.addItemDecoration(itemDecoration);

        // keep the parent from intercepting the list's scrolling
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent parent = recyclerView.getParent();
                if (parent != null) {
                    // Sent on every touch event so that an enclosing scrollable parent keeps
                    // leaving the gesture to the list; returning false still lets RecyclerView
                    // handle the event itself.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a null listener the tap is ignored entirely and no state change happens;
                // otherwise the state switch comes first, so a listener that calls another show
                // method synchronously overrides the connecting state.
                if (listener != null) {
                    showConnectingState();
                    listener.onConnect();

                }
            }
        });

        // Registered once; each dismissal goes through onDialogDismiss to the listener.
        setDismissCallback((d) -> onDialogDismiss(d));
    }

    /**
     * The dismiss callback must return a kotlin.Unit. Null is returned because no value is produced.
     */
    private Unit onDialogDismiss(DialogInterface d) {
        if (listener != null) {
            listener.onDismiss();
        }
        return null;
    }

    /**
     * Ready state: logo and an enabled connect button, with the list, connecting text and complete
     * icon hidden.
     */
    public void showReadyState() {
        tvConnecting.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        vgLogo.setVisibility(View.VISIBLE);
        btnConnect.setEnabled(true);
        btnConnect.setVisibility(View.VISIBLE);
        ivComplete.setVisibility(View.GONE);
    }

    @Override
    public void showAlert() {
        // A second call while the alert is already visible does nothing, so repeated calls never
        // stack the dialog.
        if (!isAlertShowing()) {
            super.showAlert();
        }
    }

    public void runDelayed(Runnable p) {
        // Posts p to the UI thread 500 ms later using ivComplete's handler.
        ivComplete.postDelayed(p, 500);
    }

    /**
     * The dialog keeps no device data of its own; rows and any row clicks come entirely from this
     * adapter.
     */
    public void setDeviceAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLogoResource(int resource) {
        ivLogo.setImageResource(resource);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * Complete state: the button becomes INVISIBLE rather than GONE, so it keeps its space and the
     * layout does not shift.
     */
    public void showCompleteState() {
        recyclerView.setVisibility(View.GONE);
        vgLogo.setVisibility(View.VISIBLE);
        btnConnect.setEnabled(false);
        btnConnect.setVisibility(View.INVISIBLE);
        tvConnecting.setVisibility(View.GONE);
        ivComplete.setVisibility(View.VISIBLE);
    }

    public void showConnectingState() {
        recyclerView.setVisibility(View.GONE);
        vgLogo.setVisibility(View.VISIBLE);
        btnConnect.setEnabled(false);
        btnConnect.setVisibility(View.INVISIBLE);
        tvConnecting.setVisibility(View.VISIBLE);
        ivComplete.setVisibility(View.GONE);
    }

    /**
     * Device list state: the connect button is shown but disabled; within this class only
     * showReadyState enables it again.
     */
    public void showDeviceListState() {
        tvConnecting.setVisibility(View.GONE);
        btnConnect.setVisibility(View.VISIBLE);
        btnConnect.setEnabled(false);
        vgLogo.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        ivComplete.setVisibility(View.GONE);
    }
}
