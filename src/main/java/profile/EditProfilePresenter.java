/*
 * Keeps one AppUserEntity for an edit-profile screen. attachView fills the view from that entity
 * at once. updateUserInfo builds a model from the same entity, overlays each non-empty argument,
 * saves the model, asks SyncUtils for a Profile sync and posts a Profile MessageEvent on the
 * default EventBus, in that order.
 */
package profile;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.storage.greendao.AppUserEntity;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uices.account.region.model.RegionModel;
import cn.pritenix.uinew.main.family.AppUserHelper;

/**
 * Edits one stored user. A save is written locally (marked unsynced) and sent by the Profile sync,
 * which also uploads a newly picked avatar from its local path.
 */
public class EditProfilePresenter {

    private final AppUserEntity userEntity;
    private EditProfileView view;

    public EditProfilePresenter(AppUserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public void attachView(EditProfileView view) {
        this.view = view;
        // The view must be non-null, since it is used straight away to show the stored user.
        view.showUserInfo(UserInfoModel.fromAppUserEntity(userEntity));
    }

    public void detachView() {
        // Only cleared here; updateUserInfo never reads the view, so it still runs after detach.
        view = null;
    }

    /**
     * Empty values keep what is stored, as the server update sends only non-empty fields.
     */
    public void updateUserInfo(String headerImgUrl, String headerImgPath, String name, String phone,
                               String email, String gender, String birthday, String height,
                               String weight, RegionModel region, String athlete) {
        // Each update starts from the entity given at construction, so a field passed as null or
        // "" keeps that stored value.
        UserInfoModel model = UserInfoModel.fromAppUserEntity(userEntity);
        if (!TextUtils.isEmpty(headerImgUrl)) model.setHeader_img_url(headerImgUrl);
        if (!TextUtils.isEmpty(headerImgPath)) model.setHeader_img_path(headerImgPath);
        if (!TextUtils.isEmpty(name)) model.setName(name);
        if (!TextUtils.isEmpty(phone)) model.setPhone_number(phone);
        if (!TextUtils.isEmpty(email)) model.setEmail(email);
        if (!TextUtils.isEmpty(gender)) model.setGender(gender);
        if (!TextUtils.isEmpty(birthday)) model.setBirthday(birthday);
        if (!TextUtils.isEmpty(height)) model.setHeight(height);
        if (!TextUtils.isEmpty(weight)) model.setWeight(weight);
        // Region is the one non-string input; only its ISO code is kept, as the country.
        if (region != null) model.setCountry(region.getIsoCode());
        if (!TextUtils.isEmpty(athlete)) model.setAthlete(athlete);
        // Saved locally before the sync is requested, so the Profile sync has the new values to
        // send.
        AppUserHelper.saveUserInfo(model);
        SyncUtils.getInstance().syncType(SyncUtils.SyncType.Profile);
        // Posted last, after the save and the sync request have both been issued.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Profile));
    }
}
