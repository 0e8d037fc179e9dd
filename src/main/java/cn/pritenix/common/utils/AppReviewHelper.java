package cn.pritenix.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;

import cn.pritenix.NoerdenApp;
import cn.pritenix.event.MessageEvent;

/**
 * Asks once for a store review after the user has had a few good moments (data loaded, a
 * measurement taken): at the third one it posts ShowRating, and the home screen then calls
 * requestReview, which opens the app's store page.
 */
public class AppReviewHelper {
    private static final String PREFS = "AppReview";
    private static final String KEY_EVENTS = "positiveEvents";
    private static final String KEY_ASKED = "asked";
    private static final int EVENTS_BEFORE_ASKING = 3;

    private static final AppReviewHelper INSTANCE = new AppReviewHelper();
    // The two ways callers reach the helper.
    public static final AppReviewHelper Companion = INSTANCE;
    public static final AppReviewHelper instance = INSTANCE;

    private AppReviewHelper() {
    }

    public AppReviewHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return NoerdenApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void addPositiveEvent() {
        SharedPreferences prefs = prefs();
        if (prefs.getBoolean(KEY_ASKED, false)) {
            return;
        }
        int events = prefs.getInt(KEY_EVENTS, 0) + 1;
        prefs.edit().putInt(KEY_EVENTS, events).apply();
        if (events >= EVENTS_BEFORE_ASKING) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ShowRating));
        }
    }

    public void recordAction() {
        addPositiveEvent();
    }

    public void onMeasureCompleted() {
        addPositiveEvent();
    }

    /** Opens the app's store page, once. */
    public void requestReview(Activity activity) {
        SharedPreferences prefs = prefs();
        if (prefs.getBoolean(KEY_ASKED, false)) {
            return;
        }
        prefs.edit().putBoolean(KEY_ASKED, true).apply();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
