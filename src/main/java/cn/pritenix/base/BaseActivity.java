/*
 * Base activity for screens: onCreate locks portrait orientation, inflates the layout the subclass
 * names through getLayoutResId, binds views with ButterKnife, registers on the default EventBus
 * and tints the status bar for day or night mode. That registration is paired with the
 * unregistration in onDestroy, which also cancels any pending toast. While registered, a Finish
 * MessageEvent closes the activity unless mCanEventFinish has been turned off, so one broadcast
 * can close each open screen that allows it. Touches pass through KeyboardUtils before normal
 * dispatch, and each resume logs the page with FirebaseUtils.
 */
package cn.pritenix.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.KeyboardUtils;
import cn.pritenix.common.utils.StatusBarUtil;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.widget.debug.DebugTextView;
import cn.pritenix.event.MessageEvent;

import app.util.HandlerDispatcher;

import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import app.http.HandConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.prirolio.DeviceModelFlags;

import watch.BuildConfig;

import com.sydalio.android.SydalioHelper;

public abstract class BaseActivity extends AppCompatActivity {

    private DebugTextView mDebugTextView;
    /**
     * Created on first use by getHandlerDispatcher and then reused for the life of the activity.
     */
    private HandlerDispatcher mHandlerDispatcher;
    /**
     * Set to the application context in onCreate, so it is null before onCreate runs and does not
     * refer to this activity.
     */
    protected Context mContext;

    /** 是否关闭页面监听event */
    protected boolean mCanEventFinish = true;

    /**
     * Called once in onCreate before ButterKnife binding, so the views that bound fields refer to
     * must exist in this layout.
     */
    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by SydalioHelper.createHelper, not newBase, becomes this activity's base context.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch, so the keyboard helper sees each touch, including touches a
        // child view later consumes.
        KeyboardUtils.hideKeyboardOnTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public HandlerDispatcher getHandlerDispatcher() {
        // Named with the runtime subclass's simple name, so a subclass LoginActivity gets a
        // dispatcher named LoginActivity.
        if (mHandlerDispatcher == null) {
            String simpleName = getClass().getSimpleName();
            mHandlerDispatcher = new HandlerDispatcher(simpleName);
        }
        return mHandlerDispatcher;
    }

    protected boolean isEnableEventBus() {
        return false;
    }

    /** 是否设置状态栏 默认设置 */
    protected boolean isSetStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is fixed before the layout is set, so the first inflation already happens in
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Calling super.setContentView directly skips any setContentView override a subclass
        // declares.
        super.setContentView(getLayoutResId());
        // Binding must come after setContentView, because ButterKnife looks up views in the layout
        // that is already inflated.
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        // EventBus requires the registered class to have a @Subscribe method, which onMessageEvent
        // provides.
        EventBus.getDefault().register(this);
        setStatusBarColor();

        initDebug();
    }

    private void initDebug() {
    }

    private void initDebugFlag() {
        // Posting to the decor view runs the block on the UI thread after a 500 ms delay.
        getWindow().getDecorView().getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                String sleepLib = "SleepLib:" + DeviceModelFlags.sleepLibVersion;
                String sdk = String.format(Locale.getDefault(), "SDK: %s(%d)", "V5.0.3", Integer.valueOf(20240730));
                String buildType = HandConfig.buildType;
                String watchVersion = "WATCH VERSION:\n"+ BuildConfig.WATCH_MAC_REGEX;
                String appVersion = "DEBUG\n5.5.6  20250623";
                // Five parts are joined by newlines: app version, build type, sleep library, SDK
                // and the watch line.
                String msg = appVersion + "\n"+buildType + "\n"+ sleepLib + "\n"+sdk + "\n"+watchVersion;
                TextView tvInfo = new TextView(BaseActivity.this);
                tvInfo.setTextSize(10);
                tvInfo.setTextColor(getResources().getColor(R.color.dark_333333));
                tvInfo.setText(msg);
                tvInfo.setPadding(0, 50, 0, 0);
                // The TextView is added to the decor view itself, so it is layered over the
                // window's content, and its 50 px top padding moves the text down.
                ViewGroup contentView =
                    (ViewGroup) BaseActivity.this.getWindow().getDecorView().getRootView();
                contentView.addView(tvInfo);
            }
        }, 500);
    }

    /**
     * SydalioHelper sees each view's tag name and attributes before normal inflation creates the
     * view.
     */
    @Override public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops Finish events from reaching an activity that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        ToastUtils.cancelToast();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Other message types are ignored here, and a subclass can call setCanEventFinish(false)
        // to stay open through a Finish broadcast.
        if (event.getMsgType() == MessageEvent.MessageEventType.Finish) {
            if (mCanEventFinish) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs on each resume, so returning to a screen counts it again.
        FirebaseUtils.getInstance().logPage(this, null);
    }

    public void setCanEventFinish(boolean canEventFinish) {
        mCanEventFinish = canEventFinish;
    }

    protected void setStatusBarColor() {
        if (isSetStatusBar()) {
            // For example, a uiMode whose night bits equal UI_MODE_NIGHT_YES gets a translucent
            // status bar, and any other value, including undefined, gets the light style.
            if ((this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES) {//夜间模式
                StatusBarUtil.setTranslucentStatusBar(this);
            } else {
                StatusBarUtil.setLightStatusBar(this);
            }
        }
    }

    public void setSwipeBackEnable(boolean enable) {
    }

    protected void showToast(@StringRes int resId) {
        // Resolves the text through SydalioHelper with this activity instead of getString, then
        // shows it as a short toast.
        showToast(SydalioHelper.getString(this, resId));
    }

    protected void showToast(@NonNull String toastString) {
        ToastUtils.showShortToast(this, toastString);
    }
}
