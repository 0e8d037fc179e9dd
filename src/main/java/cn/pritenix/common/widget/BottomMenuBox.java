/*
 * Bottom sheet built on Alert that lists menu items in a RecyclerView, with an optional close
 * control. Callers set the items or header data and an item listener. showAlert then builds or
 * refreshes the adapter before showing, so the setters take effect at the next showAlert and not
 * before. Non-null header data takes precedence over items. Tapping an item forwards it to the
 * listener and dismisses the sheet.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;

import java.util.List;

import app.callback3.ResultListener;

/**
 * 底部弹出cell
 */
public class BottomMenuBox extends Alert {
    private Context context;
    private List<BottomMenuBoxAdapter.BottomMenuItem> items;
    private Object headerData;
    private ResultListener<BottomMenuBoxAdapter.BottomMenuItem> itemListener;

    private BottomMenuBoxAdapter adapter;


    @BindView(R.ViewId.vg_close)
    View vgClose;

    @BindView(R.ViewId.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.ViewId.vg_head)
    View vg_head;
    @BindView(R.ViewId.tv_head)
    TextView tv_head;

    public BottomMenuBox(Context context) {
        super(context, R.layout.dialog_bottom_menu_list, true, false);
        this.context = context;
        ButterKnife.bind(this, getContentView());

        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the first visible child sits at the very top, the parent may intercept the
                // gesture; otherwise the list keeps it. An empty list has no child 0 and falls
                // into the keeping branch.
                if (recyclerView.getChildAt(0) != null && recyclerView.getChildAt(0).getTop() == 0) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                } else {
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        vgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlert();
            }
        });
    }

    /**
     * Whenever this is non-null, updateAdapter uses it in place of the items.
     */
    public void setHeaderData(Object headerData) {
        this.headerData = headerData;
    }

    public void setItems(List<BottomMenuBoxAdapter.BottomMenuItem> items) {
        this.items = items;
    }

    public void setCloseVisible(boolean visible) {
        vgClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setItemListener(ResultListener<BottomMenuBoxAdapter.BottomMenuItem> itemListener) {
        this.itemListener = itemListener;
    }


    /**
     * The adapter is created on the first show only, with the header or items constructor chosen
     * at that moment; later shows pass headerData to setDevice when it is non-null, otherwise
     * items to setItems.
     */
    private void updateAdapter() {
        if (adapter == null) {
            if (headerData != null) {
                adapter = new BottomMenuBoxAdapter(headerData, vg_head, tv_head);
            } else {
                adapter = new BottomMenuBoxAdapter(items);
            }

            adapter.setItemClickListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int index, BottomMenuBoxAdapter.BottomMenuItem item) {
                    // The listener is optional; the sheet is dismissed after every item tap either
                    // way.
                    if (itemListener != null) {
                        itemListener.onResult(index, item);
                    }
                    dismissAlert();
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            if (headerData != null) {
                adapter.setDevice(headerData);
            } else {
                adapter.setItems(items);
            }
        }
    }

    @Override
    public void showAlert() {
        // Refreshing before super.showAlert means the list already holds the latest items or
        // header data when the sheet appears.
        updateAdapter();
        super.showAlert();
    }

}
