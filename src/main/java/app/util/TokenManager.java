/*
 * Holds the app token and its status in the "TokenInfo" preferences and reads the account id from
 * "AccountInfo". refreshToken queues a RequestTask and renews the token through one "renew_token"
 * request; callers that arrive while that request is pending are only added to the queue. When the
 * request ends, the queued tasks are re-executed on success, or told of the failure or network
 * error; either way this happens on the main thread through HandlerDispatcher, and then the queue
 * is cleared. setAppContext must be called before the first getInstance, because the constructor
 * reads preferences from that context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.http.ApiRequest;
import app.http.HttpCallback;
import app.http.LanguageConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;

public class TokenManager {
    private static TokenManager instance;
    private static Context appContext;
    private final SharedPreferences accountPrefs;
    private final SharedPreferences tokenPrefs;
    private static String cachedToken;
    /**
     * Static cache: -1 means unknown or invalid and also triggers a reload from preferences; 0
     * means valid.
     */
    private static int tokenStatus = -1;
    private List<ApiRequest.RequestTask> listeners;
    private HandlerDispatcher handler;

    public TokenManager(Context appContext) {
        this.accountPrefs = appContext.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
        this.tokenPrefs = appContext.getSharedPreferences("TokenInfo", Context.MODE_PRIVATE);
    }

    /**
     * Returns the lowercase hex digest, 32 characters, or null if MD5 or UTF-8 is unavailable.
     * Masking with 0xFF turns byte -1 into "ff", and a value below 0x10 gets a leading zero: byte
     * 5 gives "05".
     */
    private String md5Hex(String str) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }

        if (digest != null) {
            StringBuilder hash = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                int i = (b & 0xFF);
                if (i < 0x10) hash.append('0');
                hash.append(Integer.toHexString(i));
            }
            return hash.toString();
        }
        return null;
    }

    private synchronized void addListener(ApiRequest.RequestTask listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
    }

    private String base64Encode(String str) throws UnsupportedEncodingException {
        // NO_WRAP leaves out line breaks, so the encoded key fits in one form field.
        return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    private synchronized void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * The runnable runs later on the main thread. It iterates a copy-on-write snapshot, so tasks
     * added meanwhile do not break the loop.
     */
    private synchronized void notifyFailure(final int errorCode, final String errorMsg) {
        getHandler().postToMain(new Runnable() {
            @Override
            public void run() {
                if (!hasListeners()) {
                    return;
                }

                for (ApiRequest.RequestTask listener : listeners) {
                    if (listener != null) {
                        listener.notifyFailure(errorCode, errorMsg);
                    }
                }

                // Clearing the queue lets the next renewToken call start a new request instead of
                // waiting on one that has finished.
                clearListeners();
            }
        });
    }

    private synchronized void notifyNetError() {
        getHandler().postToMain(new Runnable() {
            @Override
            public void run() {
                if (!hasListeners()) {
                    return;
                }

                for (ApiRequest.RequestTask listener : listeners) {
                    if (listener != null) {
                        listener.notifyNetError();
                    }
                }

                clearListeners();
            }
        });
    }

    private synchronized void notifySuccess() {
        getHandler().postToMain(new Runnable() {
            @Override
            public void run() {
                if (!hasListeners()) {
                    return;
                }

                for (ApiRequest.RequestTask listener : listeners) {
                    if (listener != null) {
                        listener.execute();
                    }
                }

                clearListeners();
            }
        });
    }

    public static TokenManager getInstance() {
        if (instance==null) {
            synchronized (TokenManager.class){
                if(instance==null){
                    instance = new TokenManager(appContext);
                }
            }
        }
        return instance;
    }

    private synchronized boolean hasListeners() {
        return listeners != null && !listeners.isEmpty();
    }

    public static void setAppContext(Context appContext) {
        TokenManager.appContext = appContext;
    }

    /**
     * Returns null when the body is not valid JSON or has no "token" key; saveToken(null) then
     * sets the status to -1.
     */
    public static String parseToken(String body) {
        String token = null;
        JSONObject json = null;
        try {
            json = JSON.parseObject(body);
        } catch (Exception e) {
        }
        if (json != null && json.containsKey("token")) {
            token = json.getString("token");
        }
        return token;
    }

    private void renewToken(String accountId, String appToken, ApiRequest.RequestTask listener) {
        boolean pending;
        // The check and the add happen under one lock, so only the caller that finds the queue
        // empty sends the request.
        synchronized (this) {
            pending = hasListeners();
            addListener(listener);
        }
        if (pending) {
            return;
        }

        // The renew key is Base64 of the MD5 hex of the account id joined to the current token; if
        // encoding fails, the plain hex is sent.
        String hexDigest = md5Hex(accountId + appToken);

        String renewKey = hexDigest;
        try {
            renewKey = base64Encode(hexDigest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        FormBody requestBody = new FormBody.Builder()
                .add("account_id", accountId)
                .add("renew_key", renewKey)
                .add("language", LanguageConfig.language)
                .add("platform", "android")
                .build();

        new ApiRequest.RequestTask("renew_token", requestBody, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                DebugLog.logError("TokenUtils", String.format("reNewToken onFailure code=%1$d value=%2$s", errorCode, errorMsg));

                notifyFailure(errorCode, errorMsg);
            }

            @Override
            public void onNetError() {
                notifyNetError();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                String token = parseToken(result);
                saveToken(token);

                notifySuccess();
            }
        }, listener.getClient()).execute();
    }

    /**
     * Queued tasks are dropped without any callback, and the empty token sets the status to -1.
     */
    public void logout() {
        clearListeners();

        saveToken("");
    }

    public String getAccountId() {
        return accountPrefs.getString("accountId", "");
    }

    public String getAppToken() {
        // An empty cached value reloads from preferences each time, so an empty token costs a
        // preference read on every call.
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = tokenPrefs.getString("appToken", "");
        }
        return cachedToken;
    }

    public HandlerDispatcher getHandler() {
        if (handler == null) {
            handler = new HandlerDispatcher("TokenUtils");
        }
        return handler;
    }

    public int getTokenStatus() {
        if (tokenStatus == -1) {
            tokenStatus = tokenPrefs.getInt("tokenStatus", -1);
        }
        return tokenStatus;
    }

    public boolean isTokenValid() {
        // Only status 0 counts as valid, so both -1 and any unknown stored value fail.
        return getTokenStatus() == 0;
    }

    public void refreshToken(ApiRequest.RequestTask requestTask) {
        // Marking the status -1 first makes isTokenValid false while the renewal is in flight.
        TokenManager.getInstance().saveTokenStatus(-1);
        renewToken(getAccountId(), getAppToken(), requestTask);
    }

    public void saveToken(String token) {
        cachedToken = token;
        // A null or empty token stores status -1; any other token stores 0.
        if (TextUtils.isEmpty(cachedToken)) {
            saveTokenStatus(-1);
        } else {
            saveTokenStatus(0);
        }
        SharedPreferences.Editor editor = tokenPrefs.edit();
        editor.putString("appToken", token);
        editor.commit();
    }

    public void saveTokenStatus(int status) {
        tokenStatus = status;
        SharedPreferences.Editor editor = tokenPrefs.edit();
        editor.putInt("tokenStatus", tokenStatus);
        editor.commit();
    }
}
