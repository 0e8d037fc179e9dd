/*
 * Builds form bodies for the account endpoints and hands each one to ApiRequest.send, together
 * with an endpoint name and the caller's HttpCallback. The endpoints cover lookup, verification
 * codes, registration, login, social binding, phone and password changes, email links, logout and
 * deletion. Every body carries the current LanguageConfig.language and platform "android", and
 * each password goes through AESEncrypt.encrypt first. Optional values are checked with
 * TextUtils.isEmpty and left out when they are null or empty. Unguarded values are added as given,
 * and OkHttp's builder rejects a null value. No method returns data; results arrive only through
 * the callback.
 */
package cn.pritenix.request;

import android.text.TextUtils;

import app.http.ApiRequest;
import app.http.HttpCallback;
import app.http.LanguageConfig;
import app.util.EnvConfig;

import okhttp3.FormBody;

public class AccountRequest {

    /**
     * A single phone_or_email field carries either kind of identifier, so the caller never says
     * which kind it passes.
     */
    public static void ifRegister(String phoneOrEmail, HttpCallback httpCallback) {
        ApiRequest.send("if_register", new FormBody.Builder()
                        .add("phone_or_email", phoneOrEmail)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android").build(),
                httpCallback);
    }


    /**
     * phone_number is always present in this body, because a null or empty number is sent as an
     * empty value rather than left out. verify_code_type is added as given.
     */
    public static void getVerifyCode(String phoneNumber, String verificationCodeType, HttpCallback httpCallback) {
        ApiRequest.send("get_verify_code", new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("phone_number", !TextUtils.isEmpty(phoneNumber) ? phoneNumber : "")
                .add("verify_code_type", verificationCodeType)
                .build(), httpCallback);
    }

    public static void registerByPhone(String phoneNumber, String verifyCode, String password, String channel, String country, HttpCallback httpCallback) {
        // The password enters the body as AESEncrypt's Base64 ciphertext, never as the text the
        // caller passed.
        FormBody.Builder builder = new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("phone_number", phoneNumber)
                .add("verify_code", verifyCode)
                .add("password", AESEncrypt.encrypt(password))
                .add("channel", channel);

        // Country is optional: for null or "" the field is left out entirely rather than sent
        // empty.
        if (!TextUtils.isEmpty(country)) {
            builder.add("country", country);
        }
        // Runs after every field has been added, so anything it appended would come last in the
        // body.
        addPhoneInfoBody(builder);
        ApiRequest.send("register_by_phone", builder.build(), httpCallback);
    }

    /**
     * Called by both register methods, login and loginSocial on their builders just before
     * build(); it leaves the builder unchanged.
     */
    private static void addPhoneInfoBody(FormBody.Builder builder) {
        //当前不附加任何参数
    }

    /**
     * Follows the same steps as registerByPhone, but sends email in place of phone_number and has
     * no verification code field.
     */
    public static void registerByEmail(String email, String password, String channel, String country, HttpCallback httpCallback) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .add("email", email)
                .add("password", AESEncrypt.encrypt(password))
                .add("channel", channel);
        if (!TextUtils.isEmpty(country)) {
            builder.add("country", country);
        }
        addPhoneInfoBody(builder);
        ApiRequest.send("register_by_email", builder.build(), httpCallback);
    }

    /**
     * Only the identifier and the encrypted password identify the user here; addPhoneInfoBody runs
     * before the body is built.
     */
    public static void login(String phoneOrEmail, String password, HttpCallback httpCallback) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("phone_or_email", phoneOrEmail)
                .add("password", AESEncrypt.encrypt(password))
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        addPhoneInfoBody(builder);
        ApiRequest.send("login", builder.build(), httpCallback);
    }

    /**
     * Sends the account id with no password or code, so this body has the same shape as logout's
     * and destroy's, differing only in the endpoint.
     */
    public static void autoLogin(String accountId, HttpCallback mycallback) {
        ApiRequest.send(
                "auto_login",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android").build(),
                mycallback);
    }

    /**
     * bundle_id is read from EnvConfig at call time, so the body names the running app's package
     * alongside the social type and token.
     */
    public static void ifBind(String socialType, String socialToken, HttpCallback mycallback) {  //第三方登陆
        ApiRequest.send(
                "if_bind",
                new FormBody.Builder()
                        .add("social_type", socialType)
                        .add("social_token", socialToken)
                        .add("bundle_id", EnvConfig.getInstance().getPackageName())
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }


    /**
     * Sends the same phone number and code type as getVerifyCode, plus the code itself. Unlike
     * getVerifyCode, a null phone number is not replaced by an empty value here.
     */
    public static void isVerifyCodeRight(String phoneNumber, String verifyCode, String verificationCodeType, HttpCallback mycallback) {
        ApiRequest.send("if_verify_code_right",     //验证码是否正确
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("phone_number", phoneNumber)
                        .add("verify_code", verifyCode)
                        .add("verify_code_type", verificationCodeType)
                        .build(),
                mycallback);
    }

    /**
     * Sends the phone number, the verification code and the encrypted password in one request; no
     * account id is included.
     */
    public static void resetPassword(String phoneNumber, String verifyCode, String password, HttpCallback mycallback) {  //重置密码
        ApiRequest.send(
                "reset_password",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("phone_number", phoneNumber)
                        .add("verify_code", verifyCode)
                        .add("password", AESEncrypt.encrypt(password))
                        .build(),
                mycallback);
    }


    /**
     * social_key is the only identifying field, and addPhoneInfoBody is applied to the body just
     * as it is in login.
     */
    public static void loginSocial(String socialKey, HttpCallback mycallback) {   //第三方账号登陆
        FormBody.Builder builder = new FormBody.Builder()
                .add("social_key", socialKey)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        addPhoneInfoBody(builder);
        ApiRequest.send(
                "login_social",
                builder.build(),
                mycallback);
    }

    /**
     * Only social_key, language and platform are mandatory; each of the other four values is added
     * only when it is non-empty. For example, passing "" for verifyCode and country sends five
     * fields: social_key, language, platform, phone_or_email and channel. Unlike the register
     * methods, this one never calls addPhoneInfoBody.
     */
    public static void bindSocialOutside(String socialKey, String phoneOrEmail, String verifyCode, String channel, String country, HttpCallback mycallback) {  //第三方账号接口绑定
        final FormBody.Builder builder = new FormBody.Builder()
                .add("social_key", socialKey)
                .add("language", LanguageConfig.language)
                .add("platform", "android");
        if (!TextUtils.isEmpty(phoneOrEmail)) {
            builder.add("phone_or_email", phoneOrEmail);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            builder.add("verify_code", verifyCode);
        }
        if (!TextUtils.isEmpty(channel)) {
            builder.add("channel", channel);
        }
        if (!TextUtils.isEmpty(country)) {
            builder.add("country", country);
        }
        ApiRequest.send(
                "bind_social_outside",
                builder.build(),
                mycallback);

    }


    /**
     * The body combines the account id, the new phone number, the verification code and the
     * encrypted password; none of these values is guarded.
     */
    public static void reqModifyPhone(String accountId, String password, String phoneNumber, String verify_code, HttpCallback httpCallback) {
        ApiRequest.send(
                "update_phone_number",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("account_id", accountId)
                        .add("phone_number", phoneNumber)
                        .add("password", AESEncrypt.encrypt(password))
                        .add("verify_code", verify_code)
                        .build(),
                httpCallback);
    }

    /**
     * The old and the new password each go through AESEncrypt.encrypt on their own call, landing
     * under old_password and password respectively.
     */
    public static void update_password(String accountId, String oldPassword, String newPassword, HttpCallback mycallback) {
        ApiRequest.send(
                "update_password",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("account_id", accountId)
                        .add("old_password", AESEncrypt.encrypt(oldPassword))
                        .add("password", AESEncrypt.encrypt(newPassword))
                        .build(),
                mycallback);
    }

    /**
     * Deletion is requested with the account id alone, without a password or a verification code.
     */
    public static void destroy(String accountId, HttpCallback mycallback) {
        ApiRequest.send(
                "destroy_account",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }


    public static void logout(String accountId, HttpCallback mycallback) {
        ApiRequest.send(
                "logout",
                new FormBody.Builder()
                        .add("account_id", accountId)
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .build(),
                mycallback);
    }

    /**
     * Builds the body one step at a time. email, the encrypted password and channel are always
     * added, while name is added only when non-empty. email_link_type must not be null, because
     * equals is called on it.
     */
    public static void reqAcquireVerifyEmail(String email_link_type, String email, String password, String account_id, String name, String channel, HttpCallback httpCallback) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("language", LanguageConfig.language);
        builder.add("platform", "android");
        builder.add("email_link_type", email_link_type);
        builder.add("email", email);
        builder.add("password", AESEncrypt.encrypt(password));
        builder.add("channel", channel);
        if (!TextUtils.isEmpty(name)) {
            builder.add("name", name);
        }
        // account_id is sent only when the type is exactly "reset_email"; for any other type it is
        // dropped even if the caller passed one.
        if (email_link_type.equals("reset_email")) {
            builder.add("account_id", account_id);
        }
        ApiRequest.send("get_email_link", builder.build(), httpCallback);
    }

    /**
     * Sends only email_id, along with language and platform, to if_email_verify.
     */
    public static void reqQueryEmailHadVerify(String email_id, final HttpCallback httpCallback) {
        ApiRequest.send(
                "if_email_verify",
                new FormBody.Builder()
                        .add("language", LanguageConfig.language)
                        .add("platform", "android")
                        .add("email_id", email_id)
                        .build(),
                httpCallback);
    }
}
