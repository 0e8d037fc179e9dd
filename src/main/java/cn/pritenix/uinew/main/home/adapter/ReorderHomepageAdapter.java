/*
 * Lists the home page sections as rows the user can drag into a new order, using the draggable
 * adapter from the BaseRecyclerViewAdapterHelper library. Each row shows the label that the
 * HomeOrderManager singleton gives for the section's type name. The rows are ReorderHomeModel
 * values holding a type name and an order number.
 */
package cn.pritenix.uinew.main.home.adapter;

import homeorder.HomeOrderManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritenix.app.R;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * Draggable list adapter for reordering the home page sections.
 */
public class ReorderHomepageAdapter extends BaseItemDraggableAdapter<ReorderHomepageAdapter.ReorderHomeModel, BaseViewHolder> {
    /**
     * The shared HomeOrderManager instance, fetched once in the constructor and used to turn
     * section type names into display labels.
     */
    private HomeOrderManager translator;

    public ReorderHomepageAdapter(@Nullable List<ReorderHomeModel> data) {
        super(R.layout.list_item_reorder_biometrics,data);
        //set can drag exchange
        setToggleDragOnLongPress(true);
        translator  = HomeOrderManager.getInstance();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ReorderHomeModel item) {
        // Only the label is bound; the model's order number is not shown in the row.
        helper.setText(R.id.tv_type, translator.getLabelByName(item.getTypeName()));
    }

    /**
     * One section row with its position number and type name. Implements Serializable, so it can
     * be written with Java serialization. The no-argument constructor leaves order at 0 and
     * typeName null, and the one-argument constructor leaves order at 0.
     */
    public static class ReorderHomeModel implements Serializable {
        private int    order;
        private String typeName;

        public ReorderHomeModel(){

        }

        public int getOrder() {
            return order;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public ReorderHomeModel(String typeName) {
            this.typeName = typeName;
        }

        public ReorderHomeModel(int order, String typeName) {
            this.order = order;
            this.typeName = typeName;
        }
    }
}
