/*
 * A splash advert that starts hidden. show() fades its image in and ends the ad in one of three
 * ways reported to AdsEndListener: the skip button, a click on the advert, or a timeout after
 * displaySeconds. The finished flag lets only the first ending through after each show(). Both the
 * image URL and the click URL come from the advert currently stored in AdvertPrefs. If no listener
 * is set when an ending happens, that ending is not reported, and the skip and ad views stay
 * disabled after a tap.
 */
package cn.pritenix.uices.welcome.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pritenix.app.R;
import cn.pritenix.request.response.assist.NetAdvertInfoEntity;

import com.squareup.picasso.Picasso;

import app.prefs2.AdvertPrefs;

/**
 * <p>description：[splash ads view]</p>
 */

public class AdsView extends RelativeLayout {

    private Context context;

    private View skipView;//skip button
    private ImageView adImage;
    private View adView;
    /**
     * Turned into milliseconds by show(): 3 gives a 3000 ms timeout.
     */
    private int displaySeconds = 3;//seconds for ends

    /**
     * Read and set by both click handlers and the timeout; show() resets it to false.
     */
    private volatile boolean finished = false;

    private AdsEndListener endListener;

    private ObjectAnimator fadeAnimator;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread no matter which thread built
     * the view.
     */
    private Handler handler;

    /**
     * Posted by show() after displaySeconds. A skip, or an ad click with an advert to report,
     * removes it.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            notifyTimeout();
        }
    };

    public AdsView(Context context) {
        this(context, null);
    }

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        initViews();
    }

    /**
     * The finished and listener checks run when the posted task runs, so a skip or click that
     * lands first stops onTimeout from also firing.
     */
    private void notifyTimeout() {
        post(new Runnable() {
            @Override
            public void run() {
                if (null != endListener && !finished) {
                    finished = true;
                    endListener.onTimeout();
                }
            }
        });
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_ads_stub, this);
        adImage = (ImageView) findViewById(R.ViewId.iv_ads);
        adView = findViewById(R.ViewId.v_ads);
        skipView = findViewById(R.ViewId.vg_skip);
        // The image goes from fully transparent to opaque over 1000 ms each time show() starts it.
        fadeAnimator = ObjectAnimator.ofFloat(adImage, "alpha", 0.0f, 1.0f);
        fadeAnimator.setDuration(1000);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops repeated taps from reaching the handler again.
                skipView.setEnabled(false);
                skipView.setClickable(false);
                // Removing the pending timeout means onTimeout cannot arrive after onSkipped.
                handler.removeCallbacks(timeoutRunnable);
                if (null != endListener && !finished) {
                    finished = true;
                    endListener.onSkipped();
                }
            }
        });
        adView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.setEnabled(false);
                adView.setClickable(false);
                NetAdvertInfoEntity advert = AdvertPrefs.getCurrentAdvert();
                // When no advert is stored, the click only disables the view; the timeout stays
                // posted and ends the ad.
                if (null != advert && null != endListener && !finished) {
                    handler.removeCallbacks(timeoutRunnable);
                    finished = true;
                    endListener.onAdvertClicked(advert.getAdvert_url());
                }
            }
        });
        // Stays hidden until show() makes it visible.
        setVisibility(View.GONE);
    }

    /**
     * load advert image
     */
    public void loadAdImage() {
        NetAdvertInfoEntity advert = AdvertPrefs.getCurrentAdvert();
        // A missing advert or a null or empty image URL skips the load, which leaves the image
        // view empty.
        if (null != advert && null != advert.getImg_url() && !"".equals(advert.getImg_url())) {
            Picasso.get().load(advert.getImg_url()).into(adImage);
        }
    }

    public void show() {
        finished = false;
        setVisibility(View.VISIBLE);
        fadeAnimator.start();
        // Each call posts another timeout; with two calls the finished flag lets only the first
        // ending through.
        handler.postDelayed(timeoutRunnable, displaySeconds * 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the fade when the view leaves the window.
        fadeAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public void setOnAdsEndListener(AdsEndListener listener) {
        this.endListener = listener;
    }

    public interface AdsEndListener {

        void onSkipped();

        void onAdvertClicked(String url);

        void onTimeout();
    }

}
