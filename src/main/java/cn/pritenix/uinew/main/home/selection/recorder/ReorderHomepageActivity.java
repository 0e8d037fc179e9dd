/*
 * Lets the user reorder the home page sections by dragging rows, then save that order. onCreate
 * fills a vertical list from the order HomeOrderManager loads and attaches a touch helper so that
 * each row drags by its toggle_view handle. The right button copies the adapter's current order
 * back through HomeOrderManager, posts a ReorderHomepage event on the default EventBus and closes
 * the screen. The left button goes back without saving anything.
 */
package cn.pritenix.uinew.main.home.selection.recorder;

import homeorder.HomeOrderManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uinew.main.home.adapter.ReorderHomepageAdapter;
import cn.pritenix.uinew.main.home.adapter.ReorderHomepageAdapter.ReorderHomeModel;

import com.sydalio.android.SydalioHelper;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReorderHomepageActivity extends BaseActivity {

  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  private ReorderHomepageAdapter adapter;

  /**
   * Takes an Activity rather than any Context, so the plain intent can be started without extra
   * task flags.
   */
  public static void startActivity(Activity context) {
    Intent intent = new Intent(context, ReorderHomepageActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void attachBaseContext(Context base) {
    // Every resource and inflater lookup for this activity goes through the context that
    // SydalioHelper wraps here, because this runs before onCreate.
    super.attachBaseContext(SydalioHelper.createHelper(base));
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_reorder_biometrics;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // recyclerView must already be bound by the time this runs, since setupRecyclerView uses it
    // without a null check.
    setupRecyclerView();
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    // SydalioHelper sees each view name and attribute set as it is inflated, but the view that is
    // returned still comes from the default inflation.
    SydalioHelper.initView(name, context, attrs);
    return super.onCreateView(name, context, attrs);
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    DividerItemDecoration dividerDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
    dividerDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divider));
    recyclerView.addItemDecoration(dividerDecoration);
    List<ReorderHomeModel> reorderHomeModels = HomeOrderManager.getInstance().loadReorderList();
    // The adapter holds the loaded list, and drag moves reorder that data, which saveOrder later
    // reads back through getData.
    adapter = new ReorderHomepageAdapter(reorderHomeModels);
    ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
    itemTouchHelper.attachToRecyclerView(recyclerView);
    // Dragging starts from the toggle_view child of a row, and false means no long press on the
    // handle is needed first.
    adapter.enableDragItem(itemTouchHelper, R.id.toggle_view, false);
    recyclerView.setAdapter(adapter);
  }

  /**
   * btn_right's id comes from cn.pritenix.life.R, not the app's R, so the switch case below must
   * use the same class to match.
   */
  @OnClick({ R.id.btn_left, cn.pritenix.life.R.id.btn_right })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_left:
        onBackPressed();
        break;
      case cn.pritenix.life.R.id.btn_right:
        saveOrder();
        break;
      default:
        break;
    }
  }

  private void saveOrder() {
    // A new list takes a snapshot of the adapter's current order, so the saved list does not
    // follow any later change to the adapter's list.
    ArrayList<ReorderHomeModel> finalList = new ArrayList<>();
    finalList.addAll(adapter.getData());
    // The order is saved before the event is posted, and ANNCHomeBoxView.getViewOrder reads its
    // position through the same HomeOrderManager.
    HomeOrderManager.getInstance().saveReorderList(finalList);
    EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ReorderHomepage));
    DebugLog.logWarn("ReorderHomepageActivity",finalList.toString());
    // The screen closes only on this save path, while btn_left goes back without saving.
    finish();
  }
}
