/*
 * Fragment that draws a HIIT share card with the user's avatar and nickname, a background image
 * and four result texts. createView inflates the layout and binds the views, and onActivityCreated
 * then calls updateViews to fill them. updateViews is public, so it can be called again to redraw
 * the card from the current field values.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseFragment;

import com.squareup.picasso.Picasso;

import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;

public class HiitShareFragment extends BaseFragment {

    /**
     * An empty or null URL falls back to a bundled preview image instead of a network load.
     */
    private String backgroundUrl;
    /**
     * Texts shown in the time, total, train and count views; updateViews copies whatever they hold
     * at that moment.
     */
    private CharSequence totalText, timeText, trainText, countText;

    @BindView(R.id.v_share_root)
    View vShareRoot;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_train)
    TextView tvTrain;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hiit_share, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void updateViews() {
        // The avatar URL is looked up by account id. The default head image serves as the
        // placeholder, the error image and the fallback when no URL exists.
        String url = UserInfoPrefs.getHeaderImgUrlCompat(AccountPrefs.getAccountId());
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(ivHead);
        } else {
            Picasso.get().load(R.drawable.icon_default_head).into(ivHead);
        }

        if (!TextUtils.isEmpty(backgroundUrl)) {
            Picasso.get().load(backgroundUrl).into(ivBackground);
        } else {
            ivBackground.setImageResource(R.mipmap.ic_hiit_preview_0);
        }

        tvNick.setText(UserInfoPrefs.getName());
        tvTime.setText(timeText);
        tvTotal.setText(totalText);
        tvTrain.setText(trainText);
        tvCount.setText(countText);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views exist by this point because createView has already inflated and bound them.
        this.updateViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
