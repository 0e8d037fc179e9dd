/*
 * Shows the summary of a finished yoga session and lets the user share it. The session record is
 * taken from MemoryStore in onCreate, not from the intent. renderRecord writes its name, level,
 * date, durations and group count into the bound views and into a share card. Tapping share first
 * asks for storage permissions, and only when they are granted is the card handed to a lazily
 * created ShareHelper. Leaving the screen returns to MainActivity unless the record is marked as
 * history.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.base.BasePermissionActivity;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.home.model.HiitRecordEndModel;
import cn.pritenix.uices.main.home.sporthiit.yoga.view.YogaLevelView;
import cn.pritenix.uices.main.share.CESHiitShareView;

import com.sydalio.android.SydalioHelper;
import com.squareup.picasso.Picasso;

import app.memory.MemoryStore;
import app.model.ShareHelper;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.NumberFormatter;

public class YogaTrainEndActivity extends BasePermissionActivity {

    @BindView(cn.pritenix.app.R.id.custom_title)
    CustomTitleView customTitleView;
    @BindView(cn.pritenix.app.R.id.iv_preview)
    ImageView ivPreview;
    @BindView(cn.pritenix.app.R.id.iv_hiit)
    ImageView ivHiit;
    @BindView(cn.pritenix.app.R.id.tv_name)
    TextView tvTitle;
    @BindView(cn.pritenix.app.R.id.yl_view)
    YogaLevelView hlView;
    @BindView(cn.pritenix.app.R.id.vg_title)
    LinearLayout vgTitle;
    @BindView(cn.pritenix.app.R.id.tv_time)
    TextView tvTime;
    @BindView(cn.pritenix.app.R.id.tv_total)
    TextView tvTotal;
    @BindView(cn.pritenix.app.R.id.tv_train)
    TextView tvTrain;
    @BindView(cn.pritenix.app.R.id.tv_reset)
    TextView tvReset;
    @BindView(cn.pritenix.app.R.id.tv_count)
    TextView tvCount;
    @BindView(cn.pritenix.app.R.id.fl_share)
    FrameLayout flShare;
    @BindView(R.id.ibtn_right)
    View btn_share;
    @BindView(cn.pritenix.app.R.id.csv_share)
    CESHiitShareView cesShareView;
    private HiitRecordEndModel record;

    /**
     * The intent carries no extras, so the record to show has to be in MemoryStore before this is
     * called. Otherwise record is null and renderRecord fills in nothing.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, YogaTrainEndActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // renderRecord needs both the bound views and the record that handleIntent loads, so these
        // three calls must keep this order.
        ButterKnife.bind(this);
        handleIntent();
        renderRecord();
    }

    private void renderRecord() {
        btn_share.setVisibility(View.GONE);
        btn_share.setVisibility(View.VISIBLE);

        if (record != null) {
            DebugLog.logWarn("YogaTrainEndActivity", record.toString());
            // Worked cases for level: 3 loads the image and name and shows the level view at 3. 0
            // shows the level-0 string and hides the level view while keeping its space. -1 loads
            // the image and name but also hides the level view.
            int level = record.getLevel();
            if (level != 0) {
                Picasso.get().load(record.getImage()).placeholder(cn.pritenix.app.R.mipmap.ic_hiit_end_cup).into(ivPreview);
                tvTitle.setText(record.getName());
            } else {
                SydalioHelper.setText(tvTitle, cn.pritenix.app.R.string.hiit_category_level_0);
            }
            if (level > 0) {
                hlView.setLevel(level);
                hlView.setVisibility(View.VISIBLE);
            } else {
                hlView.setVisibility(View.INVISIBLE);
            }

            String date = record.getStart_time();
            String dateOnly = DateHelper.formatDateOnly(date);
            // DateHelper's day number is lowered by one before indexing week_day_2, so a result of
            // 1 reads the array's first entry.
            int dayIndex = DateHelper.getDayOfWeek(date) - 1;
            tvTime.setText(dateOnly + " " + SydalioHelper.getStringArray(mContext.getResources(), cn.pritenix.app.R.array.week_day_2)[dayIndex]);


            tvTotal.setText(NumberFormatter.formatMinSecLong(record.getTotal_duration()));
            tvTrain.setText(NumberFormatter.formatMinSecLong(record.getTrain_duration()));
            tvReset.setText(NumberFormatter.formatMinSecLong(record.getRest_duration()));
            // The group count is concatenated into a String because TextView.setText(int) would
            // treat a bare int as a string resource id.
            tvCount.setText("" + record.getGroup());

            // The share card gets the date without the weekday, the group count as text and the
            // raw train duration.
            cesShareView.setData(record.getName(), "" + record.getGroup(), record.getTrain_duration(), dateOnly);

        }
    }

    @Override
    public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        // The base context is wrapped by SydalioHelper.createHelper before the activity uses it,
        // matching the per-view SydalioHelper.initView call above.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_yoga_train_end;
    }

    /**
     * ibtn_right comes from cn.pritenix.life.R and btn_complete from cn.pritenix.app.R; the
     * checks below must use the same classes.
     */
    @OnClick({cn.pritenix.app.R.id.btn_complete, R.id.ibtn_right})
    public void onViewClicked(View view) {
        // btn_complete behaves like the back key, including the return to MainActivity below; the
        // share button only starts the permission request.
        int id = view.getId();
        if (id == cn.pritenix.app.R.id.btn_complete) {
            onBackPressed();
        } else if (id == R.id.ibtn_right) {
            requestPermissions(AppUtils.getStoragePermissions());
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode, Object object) {
        // Runs once the storage permissions are granted and shares the cesShareView card filled in
        // by renderRecord.
        shareView(cesShareView);
    }

    @Override
    protected void onPermissionFailed(int requestCode, Object object) {
        showToast(cn.pritenix.app.R.string.share_tip_failed);
    }

    private ShareHelper shareHelper;

    private void shareView(View view) {
        // One ShareHelper is created on first use and reused for later shares from this activity.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
        shareHelper.share(view);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are forwarded, together with this activity, to PermissionHelper in
        // the permission package.
        permission.PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void handleIntent() {
        record = MemoryStore.getInstance().getHiitRecordEnd();

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then MainActivity is started for a live session; a
        // record marked as history just closes this screen.
        super.onBackPressed();
        if (record != null && !record.isHistory()) {
            MainActivity.startActivity(this);
        }
    }
}
