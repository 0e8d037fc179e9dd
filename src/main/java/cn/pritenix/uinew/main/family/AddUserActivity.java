/*
 * An activity whose layout comes from ActivityAddUserBinding. It adds no screen logic of its own;
 * it routes its base context, and each view name passed to its onCreateView hook, through
 * SydalioHelper.
 */
package cn.pritenix.uinew.main.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.pritenix.app.databinding.ActivityAddUserBinding;
import cn.pritenix.base.BaseVBActivity;

import com.sydalio.android.SydalioHelper;

public class AddUserActivity extends BaseVBActivity<ActivityAddUserBinding> {

    /**
     * A convenience launcher that needs no extras, so callers pass only a Context.
     */
    public static void startActivity(Context context) {
        Intent starter = new Intent(context, AddUserActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected ActivityAddUserBinding inflateBinding() {
        return ActivityAddUserBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // super receives whatever SydalioHelper.createHelper returns instead of newBase.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Runs for each view name the inflater hands to this factory hook, before the default
        // creation; its result is not used, and super's view is returned.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
