/*
 * Shows a simple text dialog with an optional title, an optional OK button and a close icon, using
 * view binding over the layout's first child. The static helpers build, fill and show a box in one
 * call.
 */
package cn.pritenix.common.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.DialogBoxTextMessageBinding;

public class TextMessageBox extends Alert {

    private DialogBoxTextMessageBinding binding;

    private Context context;
    public TextMessageBox(Context context) {
        super(context, R.layout.dialog_box_text_message, true, false);

        this.context = context;

        // The binding is made on the first child of the content view, so the layout's root view
        // must be that child.
        View root = getContentView().getChildAt(0);
        binding = DialogBoxTextMessageBinding.bind(root);
    }

    /**
     * Passes an empty title, which showWithTitle skips, so no title is set.
     */
    public static void show(Activity activity, String content){

        showWithTitle(activity, "", content);
    }

    public static void showWithTitle(Activity activity, String title, String content){
        TextMessageBox box = new TextMessageBox(activity);

        if(!TextUtils.isEmpty(title)) {
            box.setTitle(title);
        }

        box.setContent(content);

        box.show();
    }

    /**
     * The OK button only becomes visible here, and the given listener replaces any earlier one.
     */
    public void setConfirmButton(String title,  View.OnClickListener clickListener){

        binding.btnOk.setText(title);
        binding.btnOk.setOnClickListener(clickListener);

        binding.btnOk.setVisibility(View.VISIBLE);
    }

    public void setContent(String title){
        binding.tvContent.setText(title);
    }

    public void setTitle(String title){
        binding.tvTitle.setText(title);
        binding.tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * The close icon is the ivTitle view; false removes it from the layout.
     */
    public void setCloseVisible(boolean visible){

        binding.ivTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }



}
