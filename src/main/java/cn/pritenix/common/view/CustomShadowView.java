/*
 * Paints its whole area with a vertical two-colour linear gradient whose start and end colours and
 * direction come from XML, with built-in defaults. initAttributes reads the direction and colours
 * and creates a fill paint. onSizeChanged then builds the bounds rect and the gradient shader for
 * the current size, and onDraw fills that rect with the shaded paint.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;

public class CustomShadowView extends View{
    private Rect bounds;
    private Paint paint;
    private int startColor = Color.parseColor("#10000000");
    private int endColor = Color.parseColor("#00000000");
    // 0: startColor at the top, otherwise startColor at the bottom
    private int direction = 0;
    private Context context;

    public CustomShadowView(Context context) {
        this(context, null);
    }

    public CustomShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * Relies on the bounds from onSizeChanged and the paint from initAttributes.
     */
    private void drawShadow(Canvas canvas){
        canvas.drawRect(bounds, paint);
    }

    private void initAttributes(AttributeSet attrs) {
        // Draws this view into a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomShadowView);
        direction = ta.getInt(R.styleable.CustomShadowView_csv_shadow_style, direction);
        startColor = ta.getColor(R.styleable.CustomShadowView_csv_start_color, startColor);
        endColor = ta.getColor(R.styleable.CustomShadowView_csv_end_color, endColor);
        ta.recycle();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawShadow(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds=new Rect(0, 0, w, h);

        // The gradient runs from y=0 to y=h along the horizontal centre, so colour varies only
        // vertically. For h=100 and direction 0, row 0 is startColor and row 100 is endColor, with
        // linear blending between them. Any other direction value swaps the two colours, and CLAMP
        // repeats the edge colours outside that span.
        if (direction == 0) {
            paint.setShader(new LinearGradient(bounds.centerX(), 0, bounds.centerX(), bounds.bottom, new int[] {startColor, endColor},
                    new float[]{0, 1}, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(new LinearGradient(bounds.centerX(), 0, bounds.centerX(), bounds.bottom, new int[] {endColor, startColor},
                    new float[]{0, 1}, Shader.TileMode.CLAMP));
        }

    }
}
