/*
 * Base activity for screens built with a view binding. onCreate locks the screen to portrait, asks
 * the subclass for its binding, installs the binding root as content, keeps the application
 * context and then styles the status bar; binding and appContext stay null until that has run.
 * Every touch is first passed to KeyboardUtils, and every resume logs the page through
 * FirebaseUtils.
 */
package cn.pritenix.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.common.utils.KeyboardUtils;
import cn.pritenix.common.utils.StatusBarUtil;

import com.sydalio.android.SydalioHelper;

public abstract class BaseVBActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;
    protected Context appContext;

    protected abstract VB inflateBinding();


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context handed in is replaced by the object SydalioHelper.createHelper returns,
        // so that object becomes this activity's base context.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch is not consumed here; the result of normal dispatch is returned unchanged.
        KeyboardUtils.hideKeyboardOnTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hook for subclasses: returning false leaves the status bar untouched.
     */
    protected boolean isSetStatusBar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // inflateBinding runs after super.onCreate, and subclasses must not read binding before
        // this line.
        binding = inflateBinding();
        super.setContentView(binding.getRoot());
        appContext = getApplicationContext();
        setStatusBarColor();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Runs for every view the layout inflater creates in this activity, before the default
        // creation.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //TRACK SCREEN FIREBASE
        FirebaseUtils.getInstance().logPage(this, null);
    }


    protected void setStatusBarColor() {
        if (isSetStatusBar()) {
            // Only the night bits of uiMode are compared: night mode yes gives a translucent bar,
            // and night mode no or undefined gives a light one.
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES) {
                StatusBarUtil.setTranslucentStatusBar(this);
            } else {
                StatusBarUtil.setLightStatusBar(this);
            }
        }
    }
}
