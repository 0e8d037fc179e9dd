/*
 * A ViewPump interceptor that lets inflation run first and then inspects the inflated view. Only
 * framework or AndroidX Toolbars on API 21 and above pass the c and b checks, and for them each
 * attribute whose value starts with @ is matched by name. Title references go to
 * SydalioHelper.applyStyle and subtitle references to SydalioHelper.applyTag with their resource
 * id. A style reference is opened to read its title and subtitle ids. The same InflateResult is
 * returned on every path.
 */
package app.content;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.sydalio.android.SydalioHelper;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public class ToolbarTitleInterceptor implements Interceptor {
    @NonNull
    @Override
    public InflateResult intercept(Interceptor.Chain chain) {
        InflateResult response = chain.proceed(chain.request());
        View view = response.view();
        AttributeSet attrs = response.attrs();
        Context context = response.context();

        if (view == null) {
            return response;
        }

        // Views other than the two Toolbar types, and inflations without an attribute set, pass
        // through untouched.
        if (!(c(view) || b(view)) || attrs == null) {
            return response;
        }


        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attr = attrs.getAttributeValue(i);
            String name = attrs.getAttributeName(i);

            // Check if the attribute value looks like a reference to another resource
            if (attr != null) {
                if (attr.startsWith("@")) {
                    // It needs to be fetched
                    switch (name) {
                        case "title":
                        case "app:title":
                        case "android:title":
                            // getAttributeResourceValue returns 0 when the value cannot be read as
                            // a resource id, and that 0 is passed on as it is.
                            SydalioHelper.applyStyle(view, attrs.getAttributeResourceValue(i, 0));
                            break;
                        case "subtitle":
                        case "app:subtitle":
                        case "android:subtitle":
                            SydalioHelper.applyTag(view, attrs.getAttributeResourceValue(i, 0));
                            break;
                        case "style":
                            // Index 0 of the styled array reads title and index 1 reads subtitle,
                            // matching the order of this array.
                            int[] textAppearanceAttrs = new int[]{
                                    android.R.attr.title,
                                    android.R.attr.subtitle,
                            };

                            TypedArray array = context.obtainStyledAttributes(attrs.getAttributeResourceValue(i, 0), textAppearanceAttrs);
                            try {
                                int textAppearance = array.getResourceId(0, -1);
                                // -1 is the default for an absent entry, so the check > 0 skips
                                // both absent and zero ids.
                                if (textAppearance > 0) {
                                    SydalioHelper.applyStyle(view, textAppearance);
                                }
                                int subAppearance = array.getResourceId(1, -1);
                                if (subAppearance > 0) {
                                    SydalioHelper.applyTag(view, subAppearance);
                                }
                            } catch (Exception ignored) {

                            } finally {
                                // TypedArray has to be recycled after use, so this runs in finally
                                // even when reading throws.
                                array.recycle();
                            }
                            break;
                    }
                }
            }
        }
        return response;
    }

    /**
     * True for AndroidX Toolbar, and only on API 21 or later.
     */
    public final boolean b(View view) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view instanceof Toolbar;
    }

    /**
     * True for the framework Toolbar, and only on API 21 or later.
     */
    public final boolean c(View view) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view instanceof android.widget.Toolbar;
    }
}
