/*
 * A title-and-content row inflated from layout_custom_item1 that follows the same inflate, bind,
 * then style sequence. initAttributes reads the CustomItemView1 attributes and pushes the title,
 * content and content colour into the bound TextViews, and sets arrow and toggle visibility. The
 * toggle flag read there also gates setToggleButtonListener. contentTag and postValue are plain
 * strings stored for callers and never shown. The setters dereference the bound views directly, so
 * they assume the binding is in place.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.togglebutton.ToggleButton;

import com.sydalio.android.SydalioHelper;

public class CustomItemView1 extends LinearLayout {


    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_arrow)
    FontsTextView tvArrow;
    @BindView(R.id.toggle_btn)
    ToggleButton toggleButton;
    @BindView(R.id.vg_right)
    View vgRight;

    private String contentTitle;
    private String contentText;
    private int contentTextColor;
    private String postValue;
    private boolean arrowVisible;
    private boolean toggleVisible;
    private String contentTag;

    public CustomItemView1(@NonNull Context context) {
        this(context, null);
    }
    public CustomItemView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The content colour defaults to color_txt and is replaced only when
        // civ_content_text_color is set.
        contentTextColor = ContextCompat.getColor(context, R.color.color_txt);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomItemView1);
        contentTitle = SydalioHelper.getTypedString(ta, R.styleable.CustomItemView1_civ_content_title);
        contentText = SydalioHelper.getTypedString(ta, R.styleable.CustomItemView1_civ_content_text);
        if (ta.hasValue(R.styleable.CustomItemView1_civ_content_text_color)) {
            contentTextColor = ta.getColor(R.styleable.CustomItemView1_civ_content_text_color, contentTextColor);
        }
        // Absent attributes show the arrow and hide the toggle.
        arrowVisible = ta.getBoolean(R.styleable.CustomItemView1_civ_show_arrow, true);
        toggleVisible = ta.getBoolean(R.styleable.CustomItemView1_civ_show_toggle, false);
        ta.recycle();

        setContentTitle(contentTitle);
        setContentText(contentText);
        setContentTextColor(contentTextColor);


        tvArrow.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
        toggleButton.setVisibility(toggleVisible ? View.VISIBLE : View.GONE);

    }

    public CustomItemView1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // inflate attaches to the supplied root and returns it, so the bind below fills this row's
        // own fields.
        View view = inflater.inflate(R.layout.layout_custom_item1, this);

        ButterKnife.bind(view);

        // Runs after bind because it writes through tvTitle, tvContent, tvArrow and toggleButton.
        initAttributes(context, attrs);

    }


    public String getContentTag() {
        return contentTag;
    }

    /**
     * Returns the trimmed displayed content, not the contentText field.
     */
    public String getContentText() {
        return tvContent.getText().toString().trim();
    }

    /**
     * Null text maps to an empty string; otherwise the title is trimmed, so "  Name " returns
     * "Name".
     */
    public String getContentTitle() {
        CharSequence string = tvTitle.getText();
        if (string == null) {
            return "";
        } else {
            return string.toString().trim();
        }
    }

    public String getPostValue() {
        return postValue;
    }


    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    public void setContentText(String contentText) {
        tvContent.setText(contentText);
    }

    public void setContentTextColor(int contentTextColor) {
        tvContent.setTextColor(contentTextColor);
    }

    public void setContentTitle(String contentTitle) {
        tvTitle.setText(contentTitle);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        tvArrow.setVisibility(GONE);
    }

    public void setPostValue(String postValue) {
        this.postValue = postValue;
    }

    public void setToggleButton(boolean on) {
        if(on) {
            toggleButton.setToggleOn(true);
        } else {
            toggleButton.setToggleOff(true);
        }
    }

    /**
     * Only wires anything up when civ_show_toggle was true; taps on the right-hand group are
     * forwarded to the toggle with performClick.
     */
    public void setToggleButtonListener(ToggleButton.ToggleListener toggleListener) {
        if(toggleVisible) {
            toggleButton.setOnToggleChanged(toggleListener);
            vgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleButton.performClick();
                }
            });
        }
    }
}
