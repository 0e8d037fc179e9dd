/*
 * Shows the image at the launching intent's "url" extra in a zoomable PhotoView and loads it with
 * Picasso. Tapping the image or the left button closes the screen. A missing intent or an empty
 * URL closes the screen at once without showing anything. Every exit goes through onBackPressed,
 * which also turns off the closing transition. The base context and each inflated view pass
 * through SydalioHelper.
 */
package cn.pritenix.uices.main.profile.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.pritenix.base.BaseActivity;
import cn.pritenix.life.R;

import com.sydalio.android.SydalioHelper;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

/**
 * Zoom and scroll.
 */
public class ZoomPortraitActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_zoom_portrait;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initRes runs after super.onCreate, because its findViewById calls need the layout from
        // getLayoutResId to be set already.
        initRes();
    }

    private void initRes() {
        bindBackButton();
        loadPortrait();
    }

    private void bindBackButton() {
        // The generic findViewById result is assigned to TextView, so a view of an unrelated type
        // under this id would throw ClassCastException here.
        TextView ibtnLeft = findViewById(R.id.ibtn_left);
        ibtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void loadPortrait() {
        Intent intent = getIntent();
        if (intent != null) {
            String rUrl = intent.getStringExtra("url");
            // TextUtils.isEmpty treats null and "" the same way, so both cases fall through to the
            // onBackPressed call below.
            if (!TextUtils.isEmpty(rUrl)) {
                PhotoView txv_preview = findViewById(cn.pritenix.app.R.ViewId.img_preview);
                Picasso.get().load(rUrl).into(txv_preview);

                txv_preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                // This return skips the fallback close, which is reached only when there is no
                // usable URL.
                return;
            }
        }

        onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // SydalioHelper sees each view name and its attributes before normal inflation continues,
        // and the superclass still produces the view.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations right after finishing removes the exit transition.
        overridePendingTransition(0, 0);
    }

}
