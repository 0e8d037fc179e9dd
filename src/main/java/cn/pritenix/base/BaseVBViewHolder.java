/*
 * Recycler view holder that keeps its item's context and builds a binding over the item view.
 */
package cn.pritenix.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public abstract class BaseVBViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
    protected Context context;
    protected VB binding;

    public BaseVBViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        // createBinding runs inside this constructor, before any subclass constructor body, so
        // subclass fields are still unset when it is called.
        binding = createBinding(itemView);
    }

    protected abstract VB createBinding(View itemView);
}
