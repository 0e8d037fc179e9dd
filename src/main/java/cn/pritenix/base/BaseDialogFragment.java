/*
 * DialogFragment base that stores the host activity and its application context in onAttach and
 * inflates its content once through the subclass's createContentView. Later onCreateView calls
 * reuse the cached rootView, first detaching it from any old parent, so the same view objects and
 * their state are used when the fragment's view is recreated. The toast helpers resolve strings
 * with SydalioHelper, and showToastMessage shows nothing when no activity has been attached.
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
import androidx.fragment.app.DialogFragment;

import cn.pritenix.common.utils.ToastUtils;

import com.sydalio.android.SydalioHelper;

public abstract class BaseDialogFragment extends DialogFragment {

    protected View rootView;
    protected Activity activity;
    protected Context appContext;
    private final String simpleName = getClass().getSimpleName();

    protected void showToastRes(@StringRes int resId) {
        // Resolves the text with the stored host activity, then passes it to showToastMessage.
        showToastMessage(SydalioHelper.getString(activity, resId));
    }

    protected void showToastMessage(@NonNull String toastString) {
        if (activity == null) {
            // When called before onAttach, this logs under the tag "noerden" instead of showing a
            // toast.
            ToastUtils.logDebug("noerden", "BaseFragment#showToast().mActivity=null");
            return;
        }
        ToastUtils.showShortToast(activity.getApplicationContext(), toastString);
    }

    /**
     * Both fields stay null until the framework attaches the fragment to an activity.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The first call inflates through createContentView, and after the fragment's view is
        // destroyed and created again, the next call returns the same View object.
        if (rootView == null) {
            rootView = createContentView(inflater, container, savedInstanceState);
        } else {
            //缓存的rootView需要判断是否已经被加过parent
            //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // After the first call this is the same instance each time, so view references a subclass
        // keeps from createContentView stay valid.
        return rootView;
    }

    /**
     * Called only while rootView is null, and rootView is only ever assigned here, so this runs
     * once per fragment instance.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState);

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {super.onResume();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
