package profile;

import cn.pritenix.request.model.UserInfoModel;

/**
 * The edit-profile screen, filled from the stored user when the presenter attaches.
 */
public interface EditProfileView {
    void showUserInfo(UserInfoModel userInfo);
}
