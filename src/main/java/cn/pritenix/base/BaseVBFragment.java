/*
 * Fragment base that inflates a layout by resource id and then builds the binding over that
 * already inflated view, so getLayoutResId and createBinding must describe the same layout. The
 * host context is cached on attach.
 */
package cn.pritenix.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public abstract class BaseVBFragment<VB extends ViewBinding> extends Fragment {
    protected Context context;
    protected VB binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // createBinding receives the inflated root rather than an inflater, so it binds an
        // existing view; binding is null before this call.
        binding = createBinding(view);
        return view;
    }

    protected abstract VB createBinding(View view);

    protected abstract int getLayoutResId();
}
