package accountlogin;

import cn.pritenix.request.model.UserInfoModel;

/**
 * A social account that signed in: its type ("google", "wechat"), its id with that service, and
 * the profile it brought along, which prefills the registration form.
 */
public class LoginAccountInfo {
    private final String socialType;
    private final String socialId;
    private final UserInfoModel registerInfo;

    public LoginAccountInfo(String socialType, String socialId, UserInfoModel registerInfo) {
        this.socialType = socialType;
        this.socialId = socialId;
        this.registerInfo = registerInfo;
    }

    public String getSocialType() {
        return socialType;
    }

    public String getSocialId() {
        return socialId;
    }

    public UserInfoModel getRegisterInfo() {
        return registerInfo;
    }
}
