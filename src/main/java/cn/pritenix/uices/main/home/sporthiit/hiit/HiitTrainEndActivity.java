/*
 * Shows the summary of a finished HIIT session read from MemoryStore, and shares a rendered card
 * of it once storage permission is granted. onCreate binds the views, loads the record and fills
 * the views from it, in that order. No intent extras are used, so the record must already be in
 * MemoryStore when startActivity is called. Leaving the screen starts MainActivity unless the
 * record is marked as history.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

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
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitLevelView;
import cn.pritenix.uices.main.share.CESHiitShareView;

import com.sydalio.android.SydalioHelper;
import com.squareup.picasso.Picasso;

import app.util.DateHelper;
import app.util.DebugLog;
import app.util.NumberFormatter;

import app.model.ShareHelper;

import app.memory.MemoryStore;

import permission.PermissionHelper;

public class HiitTrainEndActivity extends BasePermissionActivity {
  @BindView(cn.pritenix.app.R.id.custom_title)
  CustomTitleView customTitleView;
  @BindView(cn.pritenix.app.R.id.iv_hiit)
  ImageView ivHiit;
  @BindView(cn.pritenix.app.R.id.tv_name)
  TextView tvTitle;
  @BindView(cn.pritenix.app.R.id.hl_view)
  HiitLevelView hlView;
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
  @BindView(cn.pritenix.app.R.id.iv_preview)
  ImageView ivPreview;
  @BindView(cn.pritenix.app.R.id.fl_share)
  FrameLayout flShare;
  @BindView(cn.pritenix.life.R.id.ibtn_right)
  View btn_share;
  @BindView(cn.pritenix.app.R.id.csv_share)
  CESHiitShareView cesShareView;

  /**
   * Loaded from MemoryStore in handleIntent and may be null; in that case bindData leaves the
   * views as laid out.
   */
  private HiitRecordEndModel hiitRecordEnd;

  /**
   * Created on the first share and reused for later ones.
   */
  private ShareHelper shareHelper;


  private void bindData() {
    btn_share.setVisibility(View.GONE);
    btn_share.setVisibility(View.VISIBLE);
    if (hiitRecordEnd != null) {
      DebugLog.logWarn("HiitTrainEndActivity",hiitRecordEnd.toString());
      int level = hiitRecordEnd.getLevel();
      // Level 0 shows a fixed title string and skips the image load. Any other level loads the
      // record image into ivPreview, with the cup mipmap shown until it arrives.
      if(level == 0){
        SydalioHelper.setText(tvTitle, cn.pritenix.app.R.string.hiit_category_level_0);
      }else{
        Picasso.get().load(hiitRecordEnd.getImage()).placeholder(cn.pritenix.app.R.mipmap.ic_hiit_end_cup).into(ivPreview);
        tvTitle.setText(hiitRecordEnd.getName());
        hlView.setLevel(level);
      }

      // A level of 0 or less hides the level view with INVISIBLE, so it still keeps its space in
      // the layout.
      if (level > 0) {
        hlView.setLevel(level);
        hlView.setVisibility(View.VISIBLE);
      } else {
        hlView.setVisibility(View.INVISIBLE);
      }
      final String startDate = hiitRecordEnd.getStart_time();
      String datePart = DateHelper.formatDateOnly(startDate);
      // The day-of-week value is shifted down by one to index week_day_2. A value of 1 picks the
      // first entry, and a value outside 1 to the array length throws
      // ArrayIndexOutOfBoundsException.
      int index = DateHelper.getDayOfWeek(startDate) - 1;
      tvTime.setText(datePart + " " + SydalioHelper.getStringArray(mContext.getResources(), cn.pritenix.app.R.array.week_day_2)[index]);
      tvTotal.setText(NumberFormatter.formatMinSecLong(hiitRecordEnd.getTotal_duration()));
      tvTrain.setText(NumberFormatter.formatMinSecLong(hiitRecordEnd.getTrain_duration()));
      tvReset.setText(NumberFormatter.formatMinSecLong(hiitRecordEnd.getRest_duration()));
      // Concatenating with an empty string makes the count a String; passing the int alone would
      // select TextView.setText(int), which treats it as a string resource id.
      tvCount.setText("" + hiitRecordEnd.getGroup());

      // The share card gets the same date part as tvTime but without the weekday name.
      cesShareView.setData(hiitRecordEnd.getName(), "" + hiitRecordEnd.getGroup(),hiitRecordEnd.getTrain_duration(),datePart);
    }

  }

  private void shareView(View shareView) {
    if (shareHelper == null) {
      shareHelper = new ShareHelper(this);
    }
    shareHelper.share(shareView);
  }

  private void handleIntent() {
    hiitRecordEnd = MemoryStore.getInstance().getHiitRecordEnd();
  }

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, HiitTrainEndActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onPermissionFailed(int requestCode, Object other) {
    showToast(cn.pritenix.app.R.string.share_tip_failed);
  }

  @Override
  protected void onPermissionGranted(int requestCode, Object other) {
    // Shares cesShareView, the card filled in bindData, rather than the visible screen.
    shareView(cesShareView );
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(SydalioHelper.createHelper(newBase));
  }

  @Override
  protected int getLayoutResId() {
    return cn.pritenix.app.R.layout.activity_hiit_train_end;
  }

  @Override
  public void onBackPressed() {
    // super runs first. Afterwards MainActivity is started unless a record exists and isHistory
    // returns true, so a null record also leads there.
    super.onBackPressed();
    if(hiitRecordEnd == null || !hiitRecordEnd.isHistory()){
      MainActivity.startActivity(this);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views must be bound before bindData uses them, and handleIntent must load the record before
    // bindData reads it.
    ButterKnife.bind(this);
    handleIntent();
    bindData();
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    SydalioHelper.initView(name, context, attrs);

    return super.onCreateView(name, context, attrs);
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  /**
   * Bare R here is the imported cn.pritenix.life.R, so the share button id comes from that class
   * while btn_complete comes from the app R.
   */
  @OnClick({cn.pritenix.app.R.id.btn_complete, R.id.ibtn_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case cn.pritenix.app.R.id.btn_complete:
        // Completing behaves exactly like the back key, including the start of MainActivity for a
        // non-history record.
        onBackPressed();
        break;
      case R.id.ibtn_right:
        requestPermissions(AppUtils.getStoragePermissions());
        break;
    }
  }
}
