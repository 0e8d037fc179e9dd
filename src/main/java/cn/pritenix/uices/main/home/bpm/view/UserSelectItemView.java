/*
 * Presents two selectable user rows, each with an avatar image and a name. A tap on row a or row b
 * reports index 0 or 1 to the registered listener, if there is one. Callers fill the rows through
 * setUserAvatar and setUserList, both of which read the first two array entries. Avatars load
 * through Picasso and fall back to the default head drawable.
 */
package cn.pritenix.uices.main.home.bpm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;

import com.squareup.picasso.Picasso;

public class UserSelectItemView extends LinearLayout {
    private final Context context;

    @BindView(R.ViewId.iv_user_a)
    ImageView ivUserA;
    @BindView(R.ViewId.tv_user_a)
    TextView tvUserA;
    @BindView(R.ViewId.iv_user_b)
    ImageView ivUserB;
    @BindView(R.ViewId.tv_user_b)
    TextView tvUserB;
    /**
     * May stay null; taps are then ignored.
     */
    private OnUserItemSelectedListener listener;

    public UserSelectItemView(Context context) {
        this(context, null);
    }

    public UserSelectItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_select_bpm_user, this);
        // As in the other views, inflating into this returns this, so ButterKnife binds the fields
        // and the click handler here.
        ButterKnife.bind(view);
    }

    private void notifySelected(int index) {
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    /**
     * Maps the two row ids to indices 0 and 1; any other id reports nothing.
     */
    @OnClick({R.ViewId.ll_item_a, R.ViewId.ll_item_b})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.ViewId.ll_item_a:
                notifySelected(0);
                break;
            case R.ViewId.ll_item_b:
                notifySelected(1);
                break;
        }
    }

    public void setOnUserItemSelectedListener(OnUserItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setUserAvatar(String[] userAvatarStr) {

        // A null or empty array returns early and leaves the current images unchanged.
        if (userAvatarStr == null || userAvatarStr.length <= 0) {
            return;
        }

        String avatarA = userAvatarStr[0];
        // A one-element array leaves the second user without a URL, so the second row shows the
        // default head.
        String avatarB = userAvatarStr.length > 1 ? userAvatarStr[1] : null;

        if (!TextUtils.isEmpty(avatarA)) {
            // The default head is shown while the URL loads and replaces the image if the load
            // fails.
            Picasso.get()
                    .load(avatarA)
                    .placeholder(R.drawable.icon_default_head)
                    .error(R.drawable.icon_default_head)
                    .into(ivUserA);
        } else {
            // An empty or null URL loads the default head resource directly.
            Picasso.get().load(R.drawable.icon_default_head).into(ivUserA);
        }

        if (!TextUtils.isEmpty(avatarB)) {
            Picasso.get()
                    .load(avatarB)
                    .placeholder(R.drawable.icon_default_head)
                    .error(R.drawable.icon_default_head)
                    .into(ivUserB);
        } else {
            Picasso.get().load(R.drawable.icon_default_head).into(ivUserB);
        }

    }

    public void setUserList(String[] userList) {
        // A null or empty array leaves both names unchanged.
        if (userList == null || userList.length <= 0) {
            return;
        }
        tvUserA.setText(userList[0]);
        // With only one name, the second row gets null, which TextView shows as empty text.
        tvUserB.setText(userList.length > 1 ? userList[1] : null);
    }

    /**
     * Receives the tapped row's index: 0 for the first row, 1 for the second.
     */
    public interface OnUserItemSelectedListener {
        void onItemSelected(int index);
    }
}
