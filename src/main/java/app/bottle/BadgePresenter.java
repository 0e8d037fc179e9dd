/*
 * Loads the current account's badge data from a local cache and from the server together.
 * loadBadges asks BadgeCache for a stored copy and also sends a server request, so the listener
 * can receive both a cached result and a fresh one. Cache hits arrive through onSuccess with
 * fromCache true. Server replies are saved to the cache, parsed and reported with fromCache false.
 * When the cache reports an error, badges bundled as a raw resource are parsed on a background
 * task. All listener calls go through notifyFailure or notifyLoaded, which post them to the main
 * thread.
 */
package app.bottle;

import android.content.Context;

import cn.pritenix.app.R;
import cn.pritenix.request.BadgeRequest;
import cn.pritenix.request.parse.TabParse;
import cn.pritenix.request.response.badge.BadgeResponse;

import app.cache.BadgeCache;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;
import app.util.RawResourceReader;
import app.util.TaskRunner;

public class BadgePresenter extends BasePresenter implements BadgeCache.Callback2<BadgeResponse> {
    private Context context;
    private BadgeCache badgeCache;
    /**
     * The account id is read once, in the constructor, and used both as the cache key and as the
     * request parameter.
     */
    private String userKey;
    private BadgeListener view;

    public interface BadgeListener {
        void onBadgeFailure(int code, String message);

        void onBadgesLoaded(boolean fromCache, BadgeResponse response);
    }

    public BadgePresenter(Context context, BadgeListener listener) {
        this.context = context;
        this.userKey = AccountPrefs.getAccountId();
        this.badgeCache = new BadgeCache(this);
        this.view = listener;
    }

    public void loadBadges() {
        // The cache answers through this presenter's Callback2 methods, onSuccess and onError, and
        // not through a return value.
        this.badgeCache.loadBadge(this.userKey);
        BadgeRequest.getBadges(this.userKey, new HttpCallback() {
            @Override
            public void onFailure(int code, String message) {
                DebugLog.logInfo("requestBadges onFailure->" + message);
                BadgePresenter.this.notifyFailure(code, message);
            }

            @Override
            public void onNetError() {
                DebugLog.logInfo("requestBadges onNetError");
                // Network errors reach the listener as code -1 with an empty message.
                BadgePresenter.this.notifyFailure(-1, "");
            }

            @Override
            public void onStart() {
                DebugLog.logInfo("requestBadges onStart");
            }

            @Override
            public void onSuccess(String response) {
                DebugLog.logInfo("requestBadges" + response);
                // The raw response text is stored before parsing, so a later cache load parses the
                // same text again.
                BadgePresenter.this.badgeCache.saveBadge(BadgePresenter.this.userKey, response);
                BadgePresenter.this.notifyLoaded(false, TabParse.parseBadgeResponse(response));
            }
        });
    }

    /**
     * Even the bundled fallback is reported with fromCache true, so the listener cannot tell it
     * apart from a real cache hit.
     */
    @Override
    public void onError(int code, String message) {
        // Fall back to the badges bundled as a raw resource
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                BadgeResponse parseBadgeResponse = TabParse.parseBadgeResponse(RawResourceReader.readRawResource(BadgePresenter.this.context, R.raw.badges));
                BadgePresenter.this.notifyLoaded(true, parseBadgeResponse);
            }
        });
    }

    protected void notifyFailure(final int code, final String message) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                BadgePresenter.this.view.onBadgeFailure(code, message);
            }
        });
    }

    protected void notifyLoaded(final boolean fromCache, final BadgeResponse badgeResponse) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                BadgePresenter.this.view.onBadgesLoaded(fromCache, badgeResponse);
            }
        });
    }

    @Override
    public void onSuccess(BadgeResponse serverResponse) {
        notifyLoaded(true, serverResponse);
    }
}
