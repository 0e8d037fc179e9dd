/*
 * View contract for the name step: show the loaded user model, then advance.
 */
package account.flow;

import cn.pritenix.base.BaseView2;
import cn.pritenix.request.model.UserInfoModel;

public interface ProfileNameView extends BaseView2 {
    void showUserInfo(UserInfoModel userInfo);

    void navigateNext();
}
