/*
 * Deprecated screen that only sets up the shared home layout and the Sydalio view hooks; its own
 * onCreate adds nothing to the base class.
 */
package cn.pritenix.uices.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;

import com.sydalio.android.SydalioHelper;

/**
 * Old implementation. Use {@link HomeActivity} instead.
 * Main screen activity
 */
@Deprecated
public class MainActivity extends BaseDialogPlusActivity {
    /**
     * Launches HomeActivity rather than MainActivity, so old callers land on the current main
     * screen with the same CLEAR_TOP behaviour.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
