/*
 * Shows a full-screen seasonal announcement popup chosen by a string key, and offers static checks
 * that decide whether each popup should appear. Callers first ask one of the shouldShow methods,
 * then launch through the matching start method, which puts the key into the intent. On creation
 * the activity reads that key, inflates the layout picked for it, binds views and marks that
 * announcement as read in CustomPrefs. Because the read flag is set on creation, the matching
 * shouldShow check returns false from then on.
 */
package cn.pritenix.uinew.main.home;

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
import cn.pritenix.uices.account.region.model.RegionModel;

import app.util.DateHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.CustomPrefs;
import app.prefs2.UserInfoPrefs;

import com.sydalio.android.SydalioHelper;

public class CommonPopupActivity extends AppCompatActivity {

    @BindView(R.id.rootViewRL)
    RelativeLayout rootViewRL;
    /**
     * Holds the announcement key that chooses the layout and is marked read. The default is
     * replaced in onCreate by the intent extra, before anything reads it.
     */
    private String popupType = "2021_cny";

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the imported helper's context before the activity uses any
        // resources.
        super.attachBaseContext(SydalioHelper.createHelper(base));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because getLayoutId picks the layout from popupType.
        handleIntent();

        setContentView(getLayoutId());
        // Binding must follow setContentView so rootViewRL exists when initPopupView uses it.
        ButterKnife.bind(this);

        initPopupView();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view with the analytics helper each time the popup comes to the front.
        FirebaseUtils.getInstance().logPage(this, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Lays the content out under the status bar, then records the current key as read.
     */
    private void initPopupView() {
        rootViewRL.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        CustomPrefs.setAnnouncementRead(popupType, true);
    }

    /**
     * Starts from the CNY layout and replaces it only on an exact match. Any other key, including
     * null, gets the CNY layout.
     */
    private int getLayoutId() {
        int layoutId = R.layout.activity_cny_popup;
        if ("2021_hvd".equals(popupType)) {
            layoutId = R.layout.activity_hvd_popup;
        }
        if ("2021_xmas".equals(popupType)) {
            layoutId = R.layout.activity_xmas_popup;
        }
        return layoutId;
    }

    /**
     * Returns true only for a logged-in user who has not read the CNY notice. The time must fall
     * inside the fixed window, the region must be Asia, and the user must have WeChat login or a
     * phone number.
     */
    public static boolean shouldShowCnyPopup() {
        if (!AccountPrefs.isLoggedIn()) {
            return false;
        }
        if (CustomPrefs.isAnnouncementRead("2021_cny")) {
            return false;
        }
        long startTime = DateHelper.parseToMillis("2021-02-11 00:00:00");
        long endTime = DateHelper.parseToMillis("2021-02-17 23:59:59");
        long now = System.currentTimeMillis();
        // Both ends are inclusive: when now equals endTime, neither comparison is true and the
        // check goes on.
        boolean isExpired = now > endTime || now < startTime;
        if (isExpired) return false;

        // user's region is Asia
        RegionModel region = AccountPrefs.getRegion();
        // A missing region counts as no match rather than failing.
        boolean isRegionMatched = region != null && region.isAsia();

        return isRegionMatched && (UserInfoPrefs.isWechatLogin() || UserInfoPrefs.hasPhoneNumber());
    }

    /**
     * Returns true only for a logged-in user who has not read the notice, and only when
     * DateHelper.getToday returns exactly this date string, so it must use the same year-month-day
     * format.
     */
    public static boolean shouldShowHvdPopup() {
        if (!AccountPrefs.isLoggedIn()) {
            return false;
        }
        if (CustomPrefs.isAnnouncementRead("2021_hvd")) {
            return false;
        }
        String validDate = "2021-02-14";
        return validDate.equalsIgnoreCase(DateHelper.getToday());
    }


    /**
     * Uses the same rules as the HVD check, with its own date and read key.
     */
    public static boolean shouldShowXmasPopup() {
        if (!AccountPrefs.isLoggedIn()) {
            return false;
        }
        if (CustomPrefs.isAnnouncementRead("2021_xmas")) {
            return false;
        }
        String validDate = "2021-12-25";
        return validDate.equalsIgnoreCase(DateHelper.getToday());
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. The key travels as the
     * "key" extra that handleIntent reads.
     */
    private static void startPopup(Context context, String key) {
        Intent intent = new Intent(context, CommonPopupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    public static void startCnyPopup(Context context) {
        startPopup(context, "2021_cny");
    }

    public static void startHvdPopup(Context context) {
        startPopup(context, "2021_hvd");
    }

    public static void startXmasPopup(Context context) {
        startPopup(context, "2021_xmas");
    }

    private void handleIntent() {
        Intent intent = getIntent();
        popupType = intent.getStringExtra("key");
    }

    /**
     * The binding class also attaches the click listener to btn_close, and the id check makes
     * close the only action.
     */
    @OnClick(R.id.btn_close)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_close) {
            finish();
        }
    }
}
