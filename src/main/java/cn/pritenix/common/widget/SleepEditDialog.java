/*
 * Bottom-aligned, full-width dialog that lists sleep edit items in a vertical RecyclerView.
 * setItems hands the list to the adapter and shows the dialog. Tapping an item passes its position
 * and item to the SleepItemEditListener and closes the dialog, while the close button only closes
 * it. The constructor must bind views before initRecyclerView, which uses recyclerView.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.uices.main.home.model.SleepEditDetailModel;
import cn.pritenix.uices.main.home.sleep.adapter.SleepEditListAdapter;

import app.callback3.ResultListener;

import java.util.List;

public class SleepEditDialog extends Dialog {


    private List<SleepEditDetailModel.SleepEditItem> items;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SleepEditListAdapter adapter;

    private SleepItemEditListener listener;

    /**
     * The adapter calls this on item taps. The listener runs before dismiss, and with a null
     * listener the tap only dismisses.
     */
    private ResultListener<SleepEditDetailModel.SleepEditItem> itemClickListener = new ResultListener<SleepEditDetailModel.SleepEditItem>() {
        @Override
        public void onResult(int pos, SleepEditDetailModel.SleepEditItem item) {
            if (listener != null)
                listener.onItemEdited(pos, item);
            dismiss();
        }
    };

    public SleepEditDialog(Context context, SleepItemEditListener listener) {
        super(context, R.style.DefaultDialog_BottomInBottomOut);
        setContentView(R.layout.dialog_sleep_edit);
        // This must come after setContentView so the bound views exist in the dialog's content.
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        this.listener = listener;

        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new SleepEditListAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each call replaces the adapter's items and shows the dialog, so callers need no separate
     * show call.
     */
    public void setItems(List<SleepEditDetailModel.SleepEditItem> items) {
        this.items = items;
        adapter.setItems(items);
        show();
    }

    @OnClick(R.id.btn_close)
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_close) {
            dismiss();
        }
    }

    /**
     * Receives the tapped row's adapter position and its item.
     */
    public interface SleepItemEditListener {
        void onItemEdited(int position, SleepEditDetailModel.SleepEditItem item);
    }
}
