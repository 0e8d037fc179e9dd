/*
 * Home-screen card for one blood-pressure device, holding two user panels, A and B, that read the
 * shared DeviceBpmModel. On activity creation, and on unit-change or push events, it refreshes
 * both panels from the model. If the model has no users it shows the card's empty view; otherwise
 * it shows content and asks BpmDayLoader for day data, which onLoaded passes to each panel. A
 * user-edit event for this device id first writes the new name, phone and portrait into the model,
 * then updates the matching panel.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.DeviceBpmModel;
import cn.pritenix.request.response.bpm.BpmDayResponse;
import cn.pritenix.uices.main.device.bpm.users.EditUserBundle;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;

import app.bottle.BpmDayLoader;

public class BpmHomeBoxItem extends BaseHomeBoxLayout implements BpmDayLoader.BpmDayListener {

    /**
     * Filled by BpmHomeBoxItem_ViewBinding and cleared to null on unbind.
     */
    @BindView(R.id.bbi_user_a)
    BpmHomeBoxUser bbiUserA;

    @BindView(R.id.bbi_user_b)
    BpmHomeBoxUser bbiUserB;


    /**
     * Keyed by this card's device id; results come back through onLoaded.
     */
    private BpmDayLoader presenter;
    /**
     * The same instance is handed to both panels, so edits written here show up on their next
     * refresh.
     */
    private DeviceBpmModel deviceModel;

    public BpmHomeBoxItem(@NonNull Activity activity, DeviceBpmModel model) {
        super(activity);
        this.deviceModel = model;
        // getViewId reads deviceModel, so the model must be assigned before the loader is built; a
        // null model fails here.
        presenter = new BpmDayLoader(getViewId(), this);
    }


    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        refreshUsers();
    }


    @Override
    public void onEmpty() {

    }


    @Override
    protected boolean usesEventBus() {
        return true;
    }


    @Override
    protected void onViewReady() {
        super.onViewReady();
        // A tap on the card's empty view is forwarded to panel A's card click, so an empty device
        // starts from user A.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbiUserA.clickCard();
            }
        });
    }    


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_bpm_item;
    }

    @Override
    public int getViewOrder() {
        return 70;
    }

    @Override
    public int getViewType() {
        return 70;
    }

    @Override
    public String getViewId() {
        // The device id serves both as this card's id and as the loader key.
        return deviceModel.getDevice_id();
    }





    @Override
    public void handleEventBusAction(MessageEvent event) {
        super.handleEventBusAction(event);
        // Only three event types are handled here; all others stop after the super call.
        if (MessageEvent.MessageEventType.BpmDevice == event.getMsgType()) {
            // Only the "bpm_user" message (case-insensitive) carries an EditUserBundle.
            if (!"bpm_user".equalsIgnoreCase(event.getMsg()))
                return;
            EditUserBundle bundle = (EditUserBundle) event.getData();
            if (null == bundle) {
                return;
            }
            // An empty id can never match an event's device id, so the event is dropped.
            if (TextUtils.isEmpty(getViewId()))
                return;

            // Device ids are compared case-insensitively; edits for other devices are ignored.
            if (!getViewId().equalsIgnoreCase(bundle.deviceId))
                return;

            boolean isLight = bundle.isUserA();
            String nickname = bundle.nickname;
            String phoneNum = bundle.phoneNum;
            String avatarUrl = bundle.portraitUrl;
            // The model is updated before the panel, so a later refreshUsers shows the same
            // values.
            if (isLight) {
                deviceModel.setUser_a_name(nickname);
                deviceModel.setUser_a_phone_number(phoneNum);
                deviceModel.setUser_a_header_img_url(avatarUrl);
                bbiUserA.updateUserInfo(deviceModel, nickname, avatarUrl);
            } else {
                deviceModel.setUser_b_name(nickname);
                deviceModel.setUser_b_phone_number(phoneNum);
                deviceModel.setUser_b_header_img_url(avatarUrl);
                bbiUserB.updateUserInfo(deviceModel, nickname, avatarUrl);
            }
            // Switches the card to content even if it was empty before, since one user now has
            // data.
            showContent();

        } else if (MessageEvent.MessageEventType.Unit == event.getMsgType()) {
            if ("unit_bpm".equalsIgnoreCase(event.getMsg())) {
                refreshUsers();
            }
        } else if (MessageEvent.MessageEventType.PushData == event.getMsgType()) {
            if ("bpm_push".equalsIgnoreCase(event.getMsg())) {
                refreshUsers();
            }
        }
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(true);
        vgContent.setVisibility(View.GONE);
        vgContent.setEnabled(false);
    }

    public void refreshUsers() {
        // Queued with post rather than run inline; both panels rebind from the model and their
        // cached day data before the card chooses empty or content.
        post(new Runnable() {
            @Override
            public void run() {
                bbiUserA.refresh(deviceModel);
                bbiUserB.refresh(deviceModel);
                if (deviceModel.isUserEmpty()) {
                    showEmpty();

                } else {
                    showContent();
                    // Day data is requested only when at least one user exists.
                    presenter.load();
                }
            }
        });
    }

    
    @Override
    public void onLoaded(BpmDayResponse response) {
        post(new Runnable() {
            @Override
            public void run() {
                // The response and both of its getA and getB parts must be non-null here.
                bbiUserA.bindData(deviceModel, response.getA().getLastData());
                bbiUserB.bindData(deviceModel, response.getB().getLastData());
            }
        });
    }


}
