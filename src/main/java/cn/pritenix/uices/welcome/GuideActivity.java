/*
 * Entry screen shown before account entry. onCreate first posts a Finish event to other
 * subscribers, then registers this activity on the bus, checks the launch flags and may show a
 * consent dialog. The continue button opens EnterAccountActivity, and a later FinishGuide event
 * closes this screen. The bus registration made in onCreate is released in onDestroy.
 */
package cn.pritenix.uices.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.UserDataCleaner;
import cn.pritenix.common.widget.TcPpAgreeCnBox;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uinew.account.EnterAccountActivity;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;

import cn.pritenix.common.utils.StatusBarUtil;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuideActivity extends AppCompatActivity {

    @BindView(R.id.rootViewRL)
    RelativeLayout rootViewRL;

    /**
     * Created on first need and reused, so repeated calls to showAgreement show one dialog
     * instance.
     */
    private TcPpAgreeCnBox agreeBox;

    private void checkAgreement() {
        rootViewRL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Shown only on a non-standard CN channel when no region is stored yet.
        if (AppUtils.isCnNonStandardChannel() && AccountPrefs.getRegion() == null) {
            showAgreement();
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            int intentFlags = intent.getFlags();
            // Compares the flags for equality, not with a bitmask, so only an intent whose flags
            // are exactly FLAG_ACTIVITY_NEW_TASK logs out. NEW_TASK|CLEAR_TASK would not match.
            if (intentFlags == Intent.FLAG_ACTIVITY_NEW_TASK) {
                UserDataCleaner.getInstance().logout();
            }
        }
        StatusBarUtil.setTranslucentStatusBar(this);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        // The flags here are exactly CLEAR_TOP, so launching through this method never triggers
        // the logout in handleIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void showAgreement() {
        if (agreeBox == null) {
            agreeBox = new TcPpAgreeCnBox(this, new TcPpAgreeCnBox.AgreeResultCallback() {
                @Override
                public void onResult(boolean agree) {
                    // Declining closes the screen. Agreeing leaves the activity as it is.
                    if (!agree) {
                        finish();
                    }
                }
            });
            // Not cancelable, so the user must answer the dialog rather than dismiss it.
            agreeBox.setCancelable(false);
        }
        agreeBox.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // Posting before registering keeps this new instance out of its own Finish delivery.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Finish));
        EventBus.getDefault().register(this);

        handleIntent();
        checkAgreement();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }


    @OnClick(R.id.continueTV)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.continueTV:
                EnterAccountActivity.startActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in onCreate. Without it, the bus would keep the finished
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivery makes finish() run on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMsgType() == MessageEvent.MessageEventType.FinishGuide) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseUtils.getInstance().logPage(this, null);
    }
}
