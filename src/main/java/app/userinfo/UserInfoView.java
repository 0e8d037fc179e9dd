/*
 * Presenter contract, implemented by UserInfoPresenter, for loading the user's profile, uploading
 * an avatar from a path and submitting edited fields.
 */
package app.userinfo;

import cn.pritenix.base.Presenter;
import cn.pritenix.request.model.UserInfoModel;

public interface UserInfoView extends Presenter {
    void loadUserInfo();

    void uploadAvatar(String path);

    UserInfoModel getUserInfo();

    void updateUserInfo(String headerImgUrl, String name, String gender, String email, String birthday, String height, String weight, String phone);
}
