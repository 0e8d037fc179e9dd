/*
 * Fragment base that works like BaseFragment but has no toast helpers. onAttach keeps the activity
 * and its application context. onCreateView calls createView only once and, on later calls,
 * detaches the cached view from its old parent before returning it.
 */
package cn.pritenix.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment_bak extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected View mView;
    private final String className = this.getClass().getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // This is the application context, so it outlives the activity and cannot show
        // activity-bound UI.
        mContext = activity.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = createView(inflater, container, savedInstanceState);
        } else {
            // The cached view must leave its previous container, or adding it to a new one fails
            // because a view can have only one parent.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (null != parent) {
                parent.removeView(mView);
            }
        }
        return mView;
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

}
