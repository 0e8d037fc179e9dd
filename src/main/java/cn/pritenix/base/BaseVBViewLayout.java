/*
 * Binding version of BaseLayout. onCreateView2 inflates the layout by id and wraps it in a
 * binding, and onActivityCreated2 then calls onViewReady, so subclasses set up content only after
 * the binding exists. The remaining abstract members give each layout an id, a type and an order,
 * with a span size of one unless it is overridden.
 */
package cn.pritenix.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.uinew.main.base.BaseLayout;

public abstract class BaseVBViewLayout<VB extends ViewBinding> extends BaseLayout {
    protected VB binding;

    public BaseVBViewLayout(@NonNull Activity activity) {
        super(activity);
    }


    /**
     * Override and set your own layout
     *
     * @return layout id
     */
    protected abstract int getLayoutResId();

    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        // Relies on onCreateView2 having run first, so binding is already set when onViewReady
        // uses it.
        onViewReady();
    }

    @Override
    public void onAttach2(Context context) {
        super.onAttach2(context);
    }

    /**
     * Override and implement your own view hierachy
     *
     * @return root view
     */

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the returned view is the layout's own root, and createBinding
        // then wraps that root.
        View view = inflater.inflate(getLayoutResId(), container, false);
        binding = createBinding(view);
        return view;
    }

    protected abstract VB createBinding(View view);

    /**
     * Override and implement custom layout after activity created
     */
    protected abstract void onViewReady();

    protected abstract String getViewId();

    public abstract int getViewType();

    public int getSpanSize() {
        return 1;
    }

    public abstract int getViewOrder();
}
