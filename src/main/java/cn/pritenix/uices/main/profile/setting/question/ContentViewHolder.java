/*
 * Child row of the FAQ list: the TextView is looked up once when the holder is created, and
 * setContentText refills it each time the row is bound.
 */
package cn.pritenix.uices.main.profile.setting.question;

import android.view.View;
import android.widget.TextView;

import cn.pritenix.app.R;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class ContentViewHolder extends ChildViewHolder {
  private TextView contentText;

  public ContentViewHolder(View itemView) {
    super(itemView);

    contentText = itemView.findViewById(R.id.txv_faq_content);
  }

  public void setContentText(String content) {
    contentText.setText(content);
  }
}
