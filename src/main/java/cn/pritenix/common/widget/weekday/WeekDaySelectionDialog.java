/*
 * A bottom-sheet dialog for picking weekdays from a list. The constructor binds the views,
 * stretches the window to full width at the bottom of the screen, and builds the adapter over the
 * caller's list. Item taps are forwarded to the SelectionListener, and the right-hand label passes
 * it the adapter's current list on confirm. With no listener set, both are silently dropped.
 */
package cn.pritenix.common.widget.weekday;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;

import java.util.List;

public class WeekDaySelectionDialog extends Dialog {


    SelectionListener selectionListener;


    @BindView(R.id.btn_left_label)
    TextView mBtnLeftLabel;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    WeekDayAdapter adapter;


    public WeekDaySelectionDialog(Context context, List<WeekDayItem> items) {
        super(context, R.style.DefaultDialog_BottomInBottomOut);
        setContentView(R.layout.layout_week_day_selection_dialog);
        ButterKnife.bind(this);
        // getWindow is nullable, so layout and gravity are applied only when a window exists.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        initAdapter(items);

    }

    private void initAdapter(List<WeekDayItem> weekIntList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps this list itself, so taps toggle the very items the caller passed in.
        adapter = new WeekDayAdapter(weekIntList);
        mRecyclerView.setAdapter(adapter);

        // selectionListener is read at tap time, so a listener set after construction still
        // receives clicks.
        adapter.setOnItemClickListener(new WeekDayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WeekDayItem item, int position) {
                if (selectionListener != null) {
                    selectionListener.onItemClick(item, position);
                }
            }
        });
    }

    public void updateItems(List<WeekDayItem> weekDayList) {
        adapter.setItems(weekDayList);
        // setItems only swaps the reference, so this full refresh is what makes the rows show the
        // new list.
        adapter.notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }


    @OnClick(R.id.btn_right_label)
    public void onBtnRightLabel(View view) {
        if (selectionListener != null) {
            // This is the same list the adapter mutates, so it carries every toggle made since the
            // list was set.
            List<WeekDayItem> items = adapter.getData();
            selectionListener.onConfirm(items);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public interface SelectionListener {
        void onItemClick(WeekDayItem item, int position);

        void onConfirm(List<WeekDayItem> items);
    }

}
