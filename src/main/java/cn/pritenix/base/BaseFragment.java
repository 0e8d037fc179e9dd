/*
 * Base fragment that builds its view once through the subclass's createView and hands back that
 * same view whenever the fragment's view is requested again. onAttach keeps the activity and its
 * application context for subclasses. The toast helpers show short toasts through ToastUtils, or
 * log a debug line and skip the toast when no activity is attached.
 */
package cn.pritenix.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import cn.pritenix.common.utils.ToastUtils;

import com.sydalio.android.SydalioHelper;

public abstract class BaseFragment extends Fragment {
    protected final String className = this.getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    protected View mView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // mContext is the application context, not the activity, so it cannot be used for
        // activity-scoped work such as showing dialogs.
        mContext = activity.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createView runs only on the first call. Later calls return the cached view, so its state
        // survives the view being recreated.
        if (mView == null) {
            mView = createView(inflater, container, savedInstanceState);
        } else {
            // A view can have only one parent, so it is removed from its old container before the
            // framework attaches it again.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (null != parent) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void showToastRes(@StringRes int msgID) {
        showToastMessage(SydalioHelper.getString(mActivity, msgID));
    }

    protected void showToastMessage(@NonNull String msgStr) {
        // With no activity attached, the toast is skipped and only a debug line is logged.
        if (mActivity == null) {
            ToastUtils.logDebug("noerden", "BaseFragment#showToast().mActivity=null");
            return;
        }
        ToastUtils.showShortToast(mActivity.getApplicationContext(), msgStr);
    }

}
