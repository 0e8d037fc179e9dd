/*
 * Shows FAQ entries as an expandable list. onCreate builds a FaqAdapter from createGroups, places
 * it in a RecyclerView and wires the title-bar back button. The adapter is also handed the
 * activity's Bundle when state is saved and restored.
 */
package cn.pritenix.uices.main.profile.setting.question;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;

import com.sydalio.android.SydalioHelper;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class FaqActivity extends BaseActivity {

  RecyclerView recyclerView;
  FaqAdapter adapter;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(SydalioHelper.createHelper(base));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_faq;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    adapter = new FaqAdapter(createGroups());
    recyclerView = findViewById(R.id.recycler_view);
    // With default settings, the LinearLayoutManager lays the rows out in one vertical column.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(adapter);

    // Back button in the shared title bar. Its id comes from the cn.pritenix.life resources.
    findViewById(cn.pritenix.life.R.id.ibtn_left).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    SydalioHelper.initView(name, context, attrs);
    return super.onCreateView(name, context, attrs);
  }

  private List<? extends ExpandableGroup> createGroups() {
    List<ExpandableGroup> result = new ArrayList<>();

    return result;
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // onCreate runs before onRestoreInstanceState, so the adapter created there already exists
    // when the Bundle is passed to it here.
    adapter.i(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // super runs first, so the activity's own state is written into outState before the adapter is
    // given the same Bundle.
    adapter.j(outState);
  }
}
