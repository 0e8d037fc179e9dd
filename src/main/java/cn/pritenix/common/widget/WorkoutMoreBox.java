/*
 * Shows workout entries in a three-column grid under a fixed title. ButterKnife binds the title
 * and the list in the constructor, and updateWorkouts creates the adapter on first use with the
 * click listener, then replaces its items on every call.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.home.adapter.WorkoutBoxAdapter;

import com.sydalio.android.SydalioHelper;

import java.util.List;

import app.callback3.ResultListener;

public class WorkoutMoreBox  extends Alert{
    /**
     * This id comes from the life R class while the list id comes from the app R class; the
     * binding class uses the same two ids.
     */
    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private WorkoutBoxAdapter adapter;
    private Context context;

    private ResultListener clickListener;

    public WorkoutMoreBox(Context context,ResultListener clickListener) {
        super(context, R.layout.dialog_box_work_out, true, false);

        // Must run before the fields are used below, since it fills tvTitle and recyclerView.
        ButterKnife.bind(this, getContentView());

        this.context = context;

        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);

        SydalioHelper.setText(tvTitle, R.string.lets_workout);

        this.clickListener = clickListener;
    }

    /**
     * Adds nothing to Alert's show, so items must be given through updateWorkouts.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * Both branches set the items; only the first call also builds the adapter with the listener
     * passed to the constructor.
     */
    public void updateWorkouts(List<WorkoutBoxAdapter.WorkoutBoxItem> items) {

        if (adapter == null) {
            adapter = new WorkoutBoxAdapter(context);
            adapter.setListener(clickListener);
            recyclerView.setAdapter(adapter);

            adapter.setItems(items);
        }else{
            adapter.setItems(items);
        }

    }


}
