/*
 * Shows a two-option male/female picker inflated from a layout and keeps the chosen value in a
 * string field. The constructor inflates the layout into this view, looks up the eight child
 * views, then attaches one shared click listener to both option containers. A click on either
 * container restyles both options together. The picked side gets red text, a visible dot and its
 * selected icon, while the other side gets hint-gray text, a hidden dot and its normal icon.
 */
package cn.pritenix.uices.account.intro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pritenix.app.R;

public class GenderSelectView extends LinearLayout {
    private View manLayout;
    private TextView manText;
    private ImageView manImage;
    private ImageView manDotImage;

    private View womanLayout;
    private TextView womanText;
    private ImageView womanImage;
    private ImageView womanDotImage;

    /**
     * Starts as "male" before any click has restyled the options, so getGender reports male even
     * while the views still show their layout defaults.
     */
    private String gender = "male";

    public String getGender() {
        return gender;
    }

    /**
     * Tells the options apart by identity against the stored containers; a click on any other view
     * changes nothing.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == manLayout) {
                selectMale();
            } else if (v == womanLayout) {
                selectFemale();
            }
        }
    };

    /**
     * Each select method sets both sides, so repeating a selection leaves the same state and the
     * two options never show as selected at once.
     */
    private void selectMale() {
        gender = "male";
        manText.setTextColor(getResources().getColor(R.color.colorRed));
        manDotImage.setVisibility(View.VISIBLE);
        manImage.setImageResource(R.drawable.icon_boy_selected);

        womanText.setTextColor(getResources().getColor(R.color.colorDarkgrayHint));
        womanDotImage.setVisibility(View.GONE);
        womanImage.setImageResource(R.drawable.icon_girl_normal);

    }

    private void selectFemale() {
        gender = "female";
        manText.setTextColor(getResources().getColor(R.color.colorDarkgrayHint));
        manDotImage.setVisibility(View.GONE);
        manImage.setImageResource(R.drawable.icon_boy_normal);

        womanText.setTextColor(getResources().getColor(R.color.colorRed));
        womanDotImage.setVisibility(View.VISIBLE);
        womanImage.setImageResource(R.drawable.icon_girl_selected);
    }

    private void bindClickListeners() {
        manLayout.setOnClickListener(clickListener);
        womanLayout.setOnClickListener(clickListener);
    }

    /**
     * Must run after inflation, because findViewById only finds these children once the layout has
     * been added to this view.
     */
    private void findViews() {
        manLayout = findViewById(R.id.intro_man_layout);
        manText = (TextView) findViewById(R.id.intro_man_text);
        manImage = (ImageView) findViewById(R.id.intro_man_image);
        manDotImage = (ImageView) findViewById(R.id.intro_man_dot_image);

        womanLayout = findViewById(R.id.intro_woman_layout);
        womanText = (TextView) findViewById(R.id.intro_woman_text);
        womanImage = (ImageView) findViewById(R.id.intro_woman_image);
        womanDotImage = (ImageView) findViewById(R.id.intro_woman_dot_image);
    }

    public GenderSelectView(Context context,AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_intro,
                this);
        findViews();
        bindClickListeners();
    }

    public GenderSelectView(Context context) {
        this(context, null);
    }


    public void setOnGenderSelecteListener(OnGenderSelectListener listener) {

    }

    public interface OnGenderSelectListener {

    }

}
