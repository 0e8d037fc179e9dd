/*
 * A fragment that shows a watch dial for one clock hand and turns touch events on its turntable
 * into PointerCallback calls tagged with that hand. The hand's tag string comes from the arguments
 * set by newInstance, or from saved state after recreation. It is mapped to a Pointer only when
 * the title is set in onActivityCreated. Until then, or if the tag matches none of the three known
 * values, the callbacks receive whatever pointer holds, null at first.
 */
package cn.pritenix.uices.main.device.time;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseFragment;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.watchdialview.WatchDialView;
import cn.pritenix.common.view.watchdialview.WatchTurntable;

import com.smart.timecomponent.PointerInfo;

public class FragmentPointer extends BaseFragment implements WatchTurntable.TouchCallback {

    /**
     * The same key is used for the arguments bundle and the saved-state bundle.
     */
    private static final String POINTER_NAME = "POINTER_NAME";

    private PointerCallback callback;

    @BindView(R.ViewId.tvTitle)
    FontsTextView tvTitle;
    @BindView(R.ViewId.watchDialView)
    WatchDialView watchDialView;
    @BindView(R.ViewId.watchTurntable)
    WatchTurntable watchTurntable;
    @BindView(R.ViewId.tvTime)
    FontsTextView tvTime;

    private String pointerName;
    private PointerInfo.Pointer pointer;

    /**
     * Maps the tag to a hand and returns its enum name for the title. An unknown or null tag
     * leaves pointer unchanged and, if it was never set, yields "NULL". Example: "F_TAG_MINUTE"
     * gives MINUTE and the title "Move the MINUTE hands to 12".
     */
    private String resolvePointerLabel() {
        if ("F_TAG_HOUR".equals(this.pointerName)) {
            this.pointer = PointerInfo.Pointer.HOUR;
        } else if ("F_TAG_MINUTE".equals(this.pointerName)) {
            this.pointer = PointerInfo.Pointer.MINUTE;
        } else if ("F_TAG_SECOND".equals(this.pointerName)) {
            this.pointer = PointerInfo.Pointer.SECOND;
        }
        return this.pointer != null ? this.pointer.name() : "NULL";
    }


    /**
     * Storing the name in the arguments lets the framework restore it when it recreates the
     * fragment.
     */
    public static FragmentPointer newInstance(String pointerName) {
        FragmentPointer fragmentPointer = new FragmentPointer();
        Bundle bundle = new Bundle();
        bundle.putString(POINTER_NAME, pointerName);
        fragmentPointer.setArguments(bundle);
        return fragmentPointer;
    }

    /**
     * Needs the views bound in createView. Registering the callback here means turntable events
     * are forwarded only after onActivityCreated.
     */
    private void setupTitle() {
        watchTurntable.setTouchCallback(this);
        String title = String.format("Move the %1$s hands to 12", resolvePointerLabel());
        tvTitle.setText(title);
    }

    /**
     * Forwards every rotation step with the resolved hand; events are dropped while no callback is
     * set.
     */
    @Override
    public void onTouchChanged(boolean clockwise, boolean isTouching, float deltaAngle) {
        if (this.callback != null) {
            this.callback.onPointerRotate(this.pointer, clockwise, isTouching, deltaAngle);
        }
    }

    @Override
    public void onTouchStop(boolean clockwise) {
        if (this.callback != null) {
            this.callback.onPointerTouch(this.pointer, clockwise);
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_pointer, viewGroup, false);
        ButterKnife.bind(this, root);
        return root;
    }

    public String getPointerName() {
        return pointerName;
    }

    public void setCallback(PointerCallback callback) {
        this.callback = callback;
    }

    /**
     * Saved state, when present, replaces the name read from the arguments in onCreate; both hold
     * the same value written by newInstance or onSaveInstanceState.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            pointerName = savedInstanceState.getString(POINTER_NAME);
        }
        setupTitle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance.
        pointerName = getArguments().getString(POINTER_NAME);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(POINTER_NAME, pointerName);
    }

    /**
     * onPointerRotate is called for each turntable change, and onPointerTouch once when a touch
     * stops.
     */
    public interface PointerCallback {
        void onPointerTouch(PointerInfo.Pointer pointer, boolean clockwise);

        void onPointerRotate(PointerInfo.Pointer pointer, boolean clockwise, boolean isTouching, float deltaAngle);

    }
}
