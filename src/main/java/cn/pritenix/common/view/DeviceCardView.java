/*
 * A card that inflates a layout with a name text and a logo image into itself, binds both views,
 * and sets them from the dcv_title and dcv_logo attributes. The values are stored in fields and
 * then pushed to the views by updateTitle and updateLogo.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

import com.sydalio.android.SydalioHelper;

public class DeviceCardView extends FrameLayout
{
    @BindView(R.id.nameView)
    FontsTextView mTextView;
    @BindView(R.id.logoView)
    ImageView mImageView;
    private String title;
    private int logoRes;

    public DeviceCardView(@NonNull Context context)
    {
        this(context, null);
    }

    public DeviceCardView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DeviceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_device_logo_card_view, this);
        // inflate returns this view, so its own fields are bound; this must precede
        // applyAttributes, whose updates write into those views.
        ButterKnife.bind(view);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs)
    {
        // The title and the logo are both read before
        // recycle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeviceCardView);
        title = SydalioHelper.getTypedString(a, R.styleable.DeviceCardView_dcv_title);
        // With no dcv_logo attribute, the logo falls back to ic_logo_watch.
        logoRes = a.getResourceId(R.styleable.DeviceCardView_dcv_logo, R.drawable.ic_logo_watch);
        a.recycle();
        updateTitle();
        updateLogo();
        
    }
    
    /**
     * Does nothing while mTextView is null, so the call never fails on an unbound view.
     */
    private void updateTitle()
    {
        if (mTextView != null)
            mTextView.setText(title);
    }
    
    private void updateLogo()
    {
        if (mImageView != null)
        {
            mImageView.setImageResource(logoRes);
        }
    }
}
