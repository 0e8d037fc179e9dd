/*
 * Registers the device for push messages as part of the account session. start asks Firebase
 * Messaging for the registration token asynchronously and passes it to uploadToken. uploadToken
 * stores the token locally and, when an account id is present, sends it to the server. stop sends
 * a logout request for the account. Request outcomes are only logged, and the token is kept both
 * in a field and in the private PushInfo preferences.
 */
package push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.events.SessionHandler;
import app.http.HttpCallback;
import app.util.DebugLog;

import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.PushRequest;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class PushManager implements SessionHandler {

    private Context context;
    private String fcmToken;

    private final SharedPreferences preferences;

    public PushManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("PushInfo", Context.MODE_PRIVATE);
    }

    /**
     * The token is saved before the account check, so it is kept even when there is no account to
     * upload it for.
     */
    public void uploadToken(final String accountId, String token) {
        saveToken(token);
        if (TextUtils.isEmpty(accountId)) return;
        PushRequest.updatePushToken(accountId, token, new HttpCallback() {
            @Override
            public void onStart() {
                DebugLog.logWarn("GGPushUtils", "updatePushToken onStart");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                DebugLog.logError("GGPushUtils", "updatePushToken onFailure");
            }

            @Override
            public void onSuccess(String data) {
                DebugLog.logWarn("GGPushUtils", "updatePushToken onSuccess");
            }

            @Override
            public void onNetError() {
                DebugLog.logError("GGPushUtils", "updatePushToken onFailure");
            }
        });
    }

    @Override
    public void start(final String accountId) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // When the token fetch fails, nothing is saved or uploaded.
                        if (!task.isSuccessful()) {
                            DebugLog.logException("GGPushUtils", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        DebugLog.logWarn("GGPushUtils", "getToken token=" + token);
                        uploadToken(accountId, token);
                    }
                });

    }

    @Override
    public void stop(String accountId) {
        // Without an account id, no logout request is sent.
        if (TextUtils.isEmpty(accountId)) return;
        AccountRequest.logout(accountId, new HttpCallback() {
            @Override
            public void onStart() {
                DebugLog.logWarn("GGPushUtils", "logout onStart");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                DebugLog.logError("GGPushUtils", "logout onFailure");
            }

            @Override
            public void onSuccess(String data) {
                DebugLog.logWarn("GGPushUtils", "logout onSuccess");
            }

            @Override
            public void onNetError() {
                DebugLog.logError("GGPushUtils", "logout onNetError");
            }
        });
    }

    public void saveToken(String token) {
        fcmToken = token;
        // commit writes synchronously before returning, unlike apply.
        preferences.edit().putString("fcmToken", token).commit();
    }
}
