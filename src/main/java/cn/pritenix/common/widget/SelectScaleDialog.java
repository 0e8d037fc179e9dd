/*
 * Bottom-sheet dialog with a close button, a title and a list; the close button is the only wired
 * action and it dismisses the sheet.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;

public class SelectScaleDialog extends MyBottomSheetDialog {


    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @OnClick(R.id.btn_close)
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_close) {
            dismiss();
        }
    }
}
