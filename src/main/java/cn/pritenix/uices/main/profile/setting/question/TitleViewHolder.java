/*
 * Group row of the FAQ list. The title TextView and indicator ImageView are found once per holder,
 * and setTitleText fills the title. The overrides of a and b each call super and then set the
 * indicator to icon_faq_add or icon_faq_mul respectively.
 */
package cn.pritenix.uices.main.profile.setting.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pritenix.app.R;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class TitleViewHolder extends GroupViewHolder {
  private TextView titleText;
  private ImageView indicatorImage;

  public TitleViewHolder(View itemView) {
    super(itemView);

    titleText = itemView.findViewById(R.id.txv_faq_title);
    indicatorImage=itemView.findViewById(R.id.img_faq_indicate);
  }


  @Override
  public void a() {
    super.a();
    indicatorImage.setImageResource(R.drawable.icon_faq_add);
  }

  @Override
  public void b() {
    super.b();
    indicatorImage.setImageResource(R.drawable.icon_faq_mul);
  }

  public void setTitleText(String title) {
    titleText.setText(title);
  }
}
