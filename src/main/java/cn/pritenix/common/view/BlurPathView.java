/*
 * Paints a blurred vertical gradient rectangle over the whole view, then composites a drawable
 * resource over it with DST_ATOP when one is configured. The resource id comes from the
 * bpv_custom_drawable_id attribute. On each size change, onSizeChanged sets the fill blur and
 * loads the drawable stretched to the measured size. On every draw pass, onDraw recycles the
 * previous offscreen bitmaps and builds new ones. setBlurColors swaps the gradient stops and
 * requests a redraw.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseCustomView;

public class BlurPathView extends BaseCustomView {
    private int[] blurColors = new int[]{Color.parseColor("#FBAA4E"), Color.parseColor("#E24F09"), Color.parseColor("#C2205D")};
    private Paint fillPaint;
    private Paint maskPaint;
    /**
     * Offscreen layer holding the drawable's pixels; it is only filled when a drawable was loaded.
     */
    private Bitmap maskBitmap;
    private Bitmap contentBitmap;
    private Drawable drawable;
    /**
     * 0 means the attribute was absent, and then no drawable is ever loaded.
     */
    private int drawableResId;

    public BlurPathView(Context context) {
        this(context, null);
    }

    public BlurPathView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Inflates a fresh drawable on each call and stretches it to the measured width and height, so
     * its bounds match the newest size.
     */
    private void updateDrawableBounds() {
        if (drawableResId > 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            drawable = ContextCompat.getDrawable(getContext(), drawableResId);
            drawable.setBounds(0, 0, width, height);
        }
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        // A software layer is needed for the blur mask filter and the xfermode to affect this
        // view's drawing.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Chế độ phủ, thuật toán xác định nơi vẽ liên quan đến hố
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        // A missing attribute yields resource id 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BlurPathView);
        drawableResId = typedArray.getResourceId(R.styleable.BlurPathView_bpv_custom_drawable_id, 0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bitmap.createBitmap throws for a zero width or height, so a view without size draws
        // nothing.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The bitmaps from the last pass are freed before new ones are allocated, because onDraw
        // creates new ones on every pass.
        if (contentBitmap != null && !contentBitmap.isRecycled()) {
            contentBitmap.recycle();
        }
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
        // contentBitmap
        contentBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas contentCanvas = new Canvas(contentBitmap);
        contentCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Start and end share center.x, so the colors change only vertically, from the top down to
        // bounds.bottom.
        LinearGradient drawGradient = new LinearGradient(center.x, 0,
                center.x, bounds.bottom, blurColors, null, Shader.TileMode.CLAMP);
        fillPaint.setShader(drawGradient);
        contentCanvas.drawRect(bounds, fillPaint);
        // maskBitmap
        if (drawable != null) {
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            Canvas maskCanvas = new Canvas(maskBitmap);
            maskCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            drawable.draw(maskCanvas);
        }
        // The gradient layer goes onto the canvas first, so the mask drawn next composites against
        // it.
        canvas.drawBitmap(contentBitmap, 0, 0, fillPaint);
        if (maskBitmap != null) {
            // With DST_ATOP the result takes the drawable's alpha and keeps the color already on
            // the canvas, so the gradient shows only where the drawable is opaque and takes its
            // shape.
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fill blur is set again on every size change, next to refitting the drawable to the
        // new size.
        fillPaint.setMaskFilter(new BlurMaskFilter(scale(10), BlurMaskFilter.Blur.NORMAL));
        updateDrawableBounds();
    }

    /**
     * The array is kept as given; the next onDraw builds its gradient from it.
     */
    public void setBlurColors(int[] blurColors) {
        this.blurColors = blurColors;
        invalidate();
    }
}
