/*
 * Shows a titled message dialog with a confirm button and a close button, built on Alert's content
 * view. The constructor looks up the views and wires both buttons, after which callers chain
 * setTitle, setContent and setSingleButton before showing. Confirm only forwards to the
 * ConfirmListener and leaves the dialog open, while close dismisses it.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomBoxLayout;

public class BottleMessageBox extends Alert {

    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private TextView closeView;

    private CustomBoxLayout confirmLayout;
    private CustomBoxLayout closeLayout;

    /**
     * Kept for the resource lookups in setSingleButton.
     */
    private Context context;
    private ConfirmListener listener;

    public BottleMessageBox(Context context) {
        super(context, R.layout.item_bottle_liz_msg_box, true);

        this.context = context;

        titleView = getContentView().findViewById(R.id.msg_box_title_tv);
        contentView = getContentView().findViewById(R.id.msg_box_content_tv);
        confirmView = getContentView().findViewById(R.id.msg_box_confirm_tv);
        closeView = getContentView().findViewById(R.id.msg_box_close_tv);
        confirmLayout = getContentView().findViewById(R.id.msg_box_confirm_layout);
        closeLayout = getContentView().findViewById(R.id.msg_box_close_layout);

        // Clicks are taken on the surrounding layouts rather than the text views, so the whole
        // button area responds.
        confirmLayout.setOnClickListener(this::onConfirmClicked);
        closeLayout.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Does not dismiss; a listener that wants the dialog gone must call dismiss itself, and
     * without a listener the tap does nothing.
     */
    private void onConfirmClicked(View view){
        if(listener != null){
            listener.onConfirm();
        }
    }

    private void onCloseClicked(View view){
        dismiss();
    }

    /**
     * With true, confirm is hidden and close is restyled as a filled black button with white text;
     * with false, confirm shows again and close goes back to a transparent background with the
     * normal text colour.
     */
    public BottleMessageBox setSingleButton(boolean one){
        if(one){
            confirmLayout.setVisibility(View.GONE);
            closeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_black_button));
            closeView.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            confirmLayout.setVisibility(View.VISIBLE);
            closeLayout.setBackgroundResource(R.color.colorTransparent);
            closeView.setTextColor(context.getResources().getColor(R.color.color_txt));
        }

        return this;
    }

    public BottleMessageBox setContent(String content){
        contentView.setText(content);
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot sit in a call chain.
     */
    public void setListener(ConfirmListener listener){
        this.listener = listener;
    }

    public BottleMessageBox setTitle(String title) {
        titleView.setText(title);

        return this;
    }



    public interface ConfirmListener{
        void onConfirm();
    }
}
