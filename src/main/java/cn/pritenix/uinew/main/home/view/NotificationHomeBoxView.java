/*
 * Shows one server-supplied notification as a home card. Its title and body fill the shared logo
 * layout, its id serves as both card id and read key, and its setup time sets the card's order. A
 * tap tells the optional item listener and then opens the link carried in the notification's JSON
 * info. The cross button also tells the listener, marks the card read and asks to hide it.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.request.response.home.NotificationResponse;
import cn.pritenix.uices.webview.WebViewActivity;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.utils.ActivityUtils;

import com.alibaba.fastjson.JSON;

import app.util.ParseUtils;
import app.callback3.ResultListener;
import app.prefs2.CustomPrefs;

public class NotificationHomeBoxView extends BaseHomeBoxLayout {

    @BindView(cn.pritenix.app.R.id.tv_discover)
    FontsTextView tvBody;
    @BindView(cn.pritenix.life.R.id.recapFTV)
    FontsTextView tvTitle;

    @BindView(R.id.partyIV)
    View ivLogo;
    /**
     * The constructor supplies this, and every override reads it, so a null notification would
     * fail as soon as the view is ready.
     */
    private NotificationResponse.Notification notification;
    /**
     * Optional, set after construction, and may stay null, in which case notifyItemClick does
     * nothing.
     */
    private ResultListener<NotificationResponse.Notification> itemClickListener;

    public NotificationHomeBoxView(@NonNull Activity activity, NotificationResponse.Notification notification) {
        super(activity);
        this.notification = notification;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        ivLogo.setVisibility(View.GONE);
        tvTitle.setText(notification.getTitle());
        tvBody.setText(notification.getBody());


    }

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.layout_home_box_logo;
    }

    @Override
    public String getViewId() {
        // This id is also the key passed to setAnnouncementRead, so notifications with the same id
        // share one read state.
        return notification.getId();
    }

    @Override
    public int getViewOrder() {
        // The order comes from setup_time as text, converted with parseIntSafe rather than
        // Integer.parseInt.
        return ParseUtils.parseIntSafe(notification.getSetup_time());
    }

    @Override
    public int getViewType() {
        return 50;
    }

    @Override
    protected void onCardClick(boolean isCleared) {
        if (!isCleared) {
            // The listener is told before info is checked, so it fires even when there is nothing
            // to open.
            notifyItemClick(notification);
            String info = notification.getInfo();
            if (TextUtils.isEmpty(info)) {
                return;
            }
            NotificationResponse.Notification.Info site_info = null;
            // Malformed JSON is only logged, leaves site_info null and ends the tap below.
            try {
                site_info = JSON.parseObject(info,NotificationResponse.Notification.Info.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (site_info == null) {
                return;
            }
            // link takes priority over external_link. A plain link opens in the in-app
            // WebViewActivity under the notification's title, while a plain external link goes to
            // the browser. Deep links in either field go to openOtherApp.
            if(!TextUtils.isEmpty(site_info.getLink())) {
                String link = site_info.getLink();
                if(isDeepLink(link)){
                    AppUtils.openOtherApp(activity, link);
                }else {
                    WebViewActivity.launch(activity, notification.getTitle(), link);
                }
            }else if(!TextUtils.isEmpty(site_info.getExternal_link())){
                String link = site_info.getExternal_link();
                if(isDeepLink(link)){
                    AppUtils.openOtherApp(activity, link);
                }else{
                    ActivityUtils.skipToBrowser(activity, link);
                }
            }

        }
    }

    private boolean isDeepLink(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }

        if(url.contains("deeplink.example") || url.contains("deeplink-test.example")){
            return true;
        }else {
            return false;
        }
    }

    private void notifyItemClick(NotificationResponse.Notification clickedReminder){
        if(itemClickListener != null) {
            // The code passed with the result is always -1.
            itemClickListener.onResult(-1,clickedReminder);
        }
    }


    @OnClick(cn.pritenix.app.R.id.btn_cross)
    public void onViewClicked() {
        // Notifying the listener first matches the tap path, so dismissal is reported as an
        // interaction too.
        notifyItemClick(notification);
        CustomPrefs.setAnnouncementRead(getViewId(),true);
        notifyVisibilityListener(false);
    }

    public void setOnItemClickListener(ResultListener<NotificationResponse.Notification> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
