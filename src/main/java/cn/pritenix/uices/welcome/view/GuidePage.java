/*
 * One page of the onboarding pager. Its image, title, detail and bottom-area views are looked up
 * when it is built. The skip text, start button and center area are looked up the first time a
 * setter needs them and then cached. Every resource setter treats -1 as no value and returns
 * without touching the view. Skip and center become visible once given a click or text. The start
 * button becomes visible only through setStartClick, while its text, color and background setters
 * hide it again, so setStartClick must run after them. GuideView calls them in that order.
 */
package cn.pritenix.uices.welcome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import guide.GuidePageModel;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

public class GuidePage extends RelativeLayout {

    private ImageView image;

    private TextView titleView;

    private TextView detailView;

    private TextView skipView;

    private View centerView;

    private View bottomAreaView;

    private Button startButton;

    /**
     * Stored only so click handlers can read back which model this page shows.
     */
    private GuidePageModel guideModel;

    /**
     * Zero-based position of this page in the pager, set by GuideView.
     */
    private int pageIndex;

    public GuidePage(Context context) {
        this(context, null);
    }

    public GuidePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation attaches the layout to this view, so findViews has to follow it.
        LayoutInflater.from(context).inflate(R.layout.view_guide_page, this);
        findViews();
    }

    private void findViews() {
        image = (ImageView) findViewById(R.ViewId.guide_page_image);
        titleView = (TextView) findViewById(R.ViewId.guide_page_title);
        detailView = (TextView) findViewById(R.ViewId.guide_page_detail);
        bottomAreaView = findViewById(R.ViewId.btn_bottom_action);
    }


    public GuidePageModel getGuideModel() {
        return guideModel;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Whatever the model supplies is passed through, including null, which removes any click
     * handling.
     */
    public void setBottomAreaAction(OnClickListener onClickListener) {
        bottomAreaView.setOnClickListener(onClickListener);
    }

    public void setCenterClick(OnClickListener listener) {
        // Looked up on first use and reused afterwards.
        if (null == centerView) {
            centerView = findViewById(R.ViewId.guide_page_center);
        }
        centerView.setOnClickListener(listener);
        // The center area is shown whenever a listener is attached, even a null one.
        centerView.setVisibility(View.VISIBLE);
    }

    public void setDetailResource(int resId) {
        // -1 keeps whatever detail text the layout already has.
        if (resId == -1) {
            return;
        }
        SydalioHelper.setText(detailView, resId);
    }

    public void setGuideModel(GuidePageModel model) {
        this.guideModel = model;
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    /**
     * 设置跳过点击事件
     */
    public void setSkipClick(OnClickListener listener) {
        // Shares the cached lookup with setSkipResource, so either method may be called first.
        if (null == skipView) {
            skipView = (TextView) findViewById(R.ViewId.guide_page_skip);
        }
        skipView.setOnClickListener(listener);
        skipView.setVisibility(View.VISIBLE);
    }

    /**
     * 跳过按钮的文字
     */
    public void setSkipResource(int resId) {
        if (resId == -1) {
            return;
        }
        if (null == skipView) {
            skipView = (TextView) findViewById(R.ViewId.guide_page_skip);
        }
        SydalioHelper.setText(skipView, resId);
        // Setting the skip text alone is enough to show it, without any click handler.
        skipView.setVisibility(View.VISIBLE);
    }

    public void setStartBgResource(int resId) {
        if (resId == -1) {
            return;
        }
        // The other start-button setters end with the button GONE; only setting a start click shows it.
        if (null == startButton) {
            startButton = (Button) findViewById(R.ViewId.guide_page_button);
        }
        startButton.setBackgroundResource(resId);
        startButton.setVisibility(View.GONE);
    }

    public void setStartClick(OnClickListener listener) {
        if (null == startButton) {
            startButton = (Button) findViewById(R.ViewId.guide_page_button);
        }
        startButton.setOnClickListener(listener);
        startButton.setVisibility(View.VISIBLE);
    }

    public void setStartColorResource(int resId) {
        if (resId == -1) {
            return;
        }
        if (null == startButton) {
            startButton = (Button) findViewById(R.ViewId.guide_page_button);
        }
        // resId is a color resource, resolved through this view's context.
        startButton.setTextColor(getContext().getResources().getColor(resId));
        startButton.setVisibility(View.GONE);
    }

    /**
     * button按钮的内容
     */
    public void setStartResource(int resId) {
        if (resId == -1) {
            return;
        }
        if (null == startButton) {
            startButton = (Button) findViewById(R.ViewId.guide_page_button);
        }
        SydalioHelper.setText(startButton, resId);
        // Hidden again here; a later setStartClick brings it back.
        startButton.setVisibility(View.GONE);
    }

    public void setTitleResource(int resId) {
        // As with the other setters, -1 leaves the layout's own title text.
        if (resId == -1) {
            return;
        }
        SydalioHelper.setText(titleView, resId);
    }
}
