/*
 * Presenter for the name step of account setup. On binding it takes the user model from the login
 * helper's form data and shows it. saveProfileName then writes the name, gender and header image
 * path onto that model, and moves the view on once the nickname passes validation.
 */
package account.flow;

import android.text.TextUtils;

import cn.pritenix.base.BasePresenter;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.uinew.account.helper.LoginRegisterHelper;

public class ProfileNamePresenter extends BasePresenter<ProfileNameView> {

    private LoginRegisterHelper loginHelper;
    private UserInfoModel userInfo;

    public void bindView(ProfileNameView view) {
        super.attachView(view);
        this.loginHelper = LoginRegisterHelper.getInstance();
        this.userInfo = this.loginHelper.getFormData().getUserInfo();
        this.view.showUserInfo(userInfo);
    }

    public void saveProfileName(String name, String gender, String headerImgPath) {
        this.userInfo.setName(name);
        // The name is set on the model before this call because validation receives only a field
        // type. Any result other than -1 goes to showProgress and stops the save, so gender and
        // image path stay unchanged.
        int personal = this.loginHelper.validateCurrentField(LoginRegisterHelper.AccountFieldTypes.NICK_NAME);
        if (personal != -1) {
            // 验证失败
            this.view.showProgress(personal);
            return;
        }
        if (TextUtils.isEmpty(gender)) {
            gender = "male";
        }
        this.userInfo.setGender(gender);
        this.userInfo.setHeader_img_path(headerImgPath);
        this.view.navigateNext();
    }

    @Override
    public void detachView() {
        // 清除表单敏感信息
        this.loginHelper.getFormData().setName("");
        this.loginHelper.getFormData().setHeaderImagePath(null);
        super.detachView();
    }
}
