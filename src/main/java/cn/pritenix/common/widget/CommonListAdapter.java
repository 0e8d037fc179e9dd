package cn.pritenix.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback3.ResultListener;
import cn.pritenix.app.R;
import cn.pritenix.storage.greendao.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-text list adapter. Strings are shown as they are and DeviceEntity items by their tag
 * name; any other type leaves the text as it was.
 */
public class CommonListAdapter<T> extends RecyclerView.Adapter {
  private List<T> items = new ArrayList<>();
  private ResultListener<T> itemClickListener;

  /**
   * Subclasses may supply another layout, but it must still contain vg_root and tv_item.
   */
  @LayoutRes
  protected int getLayoutRes() {
    return R.layout.list_item_common;
  }

  public void setItems(List<T> items) {
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public void setItemClickListener(ResultListener<T> itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((CommonItemViewHolder) holder).bind(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
    return new CommonItemViewHolder(view);
  }

  public class CommonItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.vg_root)
    View flRoot;

    @BindView(R.id.tv_item)
    TextView textItem;

    public CommonItemViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    public void bind(final int position) {
      T item = items.get(position);
      if (item instanceof String) {
        textItem.setText(String.valueOf(item));
      } else if (item instanceof DeviceEntity) {
        DeviceEntity device = (DeviceEntity) item;
        textItem.setText(device.getTag_name());
      }
      // The listener is checked at click time, not bind time. The click reports the position and
      // item captured at bind.
      flRoot.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (itemClickListener != null) {
                itemClickListener.onResult(position, item);
              }
            }
          });
    }
  }
}
