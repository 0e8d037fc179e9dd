/*
 * Shows scale measurements as an expandable list: header rows carry a month-year date and a
 * show/hide box, and child rows show one ScaleEntityLocal's formatted measure time and weight with
 * a swipe-out delete area. The base adapter calls h and g to inflate the rows and f and e to fill
 * them, and each of these hands the work to the matching holder. Child taps go to an
 * OnItemActionListener, which receives the measure time and the flat position; removeChildAt takes
 * that position back to drop the row, and its header too once the group is empty.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.format.AppDateFormat;
import app.format.UnitConverter;
import app.util.DateHelper;
import app.util.ParseUtils;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomBoxLayout;
import cn.pritenix.storage.greendao.ScaleEntityLocal;

import com.sydalio.android.SydalioHelper;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.guanaj.easyswipemenulibrary.State;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import com.thoughtbot.expandablerecyclerview.models.ContentType;

import java.util.List;

public class ScaleHistoryBoxAdapter extends ExpandableRecyclerViewAdapter<ScaleHistoryBoxAdapter.TitleGroupViewHolder, ScaleHistoryBoxAdapter.DataChildViewHolder> {
    private final Context context;
    private final String logTag = "ScaleHistoryBoxAdapter";

    public ScaleHistoryBoxAdapter(Context context, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.context = context;
    }

    /**
     * Both callbacks receive the entity's measure time as id, and childPosition is the flat
     * adapter position counting header rows, not the index inside the group.
     */
    public interface OnItemActionListener {
        void onItemClick(String id, int childPosition);

        void onItemDelete(String id, ScaleEntityLocal entity, int childPosition);
    }

    @Override
    public void e(DataChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        holder.bindChild(group, childIndex);
    }

    /**
     * The header text comes from group.c(), which bindDate receives as its time string.
     */
    @Override
    public void f(TitleGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.bindDate(group.c(), flatPosition);
    }

    /**
     * Passing parent with attachToRoot false gives the row the parent's layout params while
     * RecyclerView does the attaching.
     */
    @Override
    public DataChildViewHolder g(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scale_history_data, parent, false);
        return new DataChildViewHolder(itemView);
    }

    @Override
    public TitleGroupViewHolder h(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common_history_title, parent, false);
        return new TitleGroupViewHolder(itemView);
    }

    /**
     * flatPosition counts header and child rows together; a position whose type is not 1 leaves
     * the groups and notifications untouched.
     */
    public void removeChildAt(int flatPosition) {
        ContentType typeFlatPos = a.c(flatPosition);
        ExpandableGroup group = a.a(typeFlatPos);
        //Only child rows are removed
        if (typeFlatPos.type == 1) {
            group.d(typeFlatPos.childPos);
            //If the group now has no children, remove it
            if (group.a() == 0) {
                a.f(typeFlatPos.groupPos);
                // The range starts one row above flatPosition, on the basis that the header sits
                // directly above a group's only child: removing a lone child at flat position 7
                // notifies rows 6 and 7.
                notifyItemRangeRemoved(flatPosition - 1, 2);
            } else {
                // Other children remain, so only this one row is announced and the rows after it
                // shift up by one.
                notifyItemRemoved(flatPosition);
            }
        }
    }

    /**
     * Stays null until setOnItemActionListener runs; both tap handlers check it, so taps before
     * then are ignored.
     */
    private OnItemActionListener itemListener;

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * The constructor's ButterKnife.bind call fills the five annotated fields through
     * DataChildViewHolder_ViewBinding.
     */
    public class DataChildViewHolder extends ChildViewHolder {
        @BindView(R.id.tv_date)
        FontsTextView tvDate;
        @BindView(R.id.tv_value)
        FontsTextView tvValue;
        @BindView(cn.pritenix.life.R.id.swipe_wrapper)
        EasySwipeMenuLayout swipeWrapper;
        @BindView(cn.pritenix.life.R.id.fl_delete)
        View flDelete;
        @BindView(cn.pritenix.life.R.id.ll_content)
        View flContent;

        public DataChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindChild(ExpandableGroup group, int childIndex) {
            // Closing the swipe menu first keeps a recycled row from showing the open delete area
            // left by its previous item.
            swipeWrapper.handlerSwipeMenu(State.CLOSE);
            Object item = group.b().get(childIndex);
            // Items of any other type leave the texts and listeners from the row's previous
            // binding in place.
            if (item instanceof ScaleEntityLocal) {
                final ScaleEntityLocal entity = (ScaleEntityLocal) item;
                // Captured as finals, so each listener reports the entity this row showed when it
                // was last bound.
                final String measureTime = entity.getMeasure_time();
                final String scaleId = entity.getScale_data_id();
                String sdf = AppDateFormat.getInstance().getDateTimePattern();
                String date = DateHelper.reformatDateTime(entity.getMeasure_time(), sdf);
                tvDate.setText(date);
                // The weight string is turned into a float and formatted to two decimals for the
                // weight unit category; the next lines join the unit label to it with no space.
                String value = UnitConverter.getInstance().formatFloatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, ParseUtils.parseFloatSafe(entity.getWeight()));
                String unit = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                tvValue.setText(String.format("%s%s", value, unit));

                //配置元素点击事件
                flDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemListener != null) {
                            // getAdapterPosition returns -1 while the holder has no position, for
                            // example during its removal, and the delete callback is skipped in
                            // that case.
                            int position = getAdapterPosition();
                            if (position != -1) {
                                itemListener.onItemDelete(measureTime, entity, position);
                            }
                        }
                    }
                });
                //配置元素点击事件
                flContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemListener != null) {
                            itemListener.onItemClick(measureTime, getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    public class TitleGroupViewHolder extends GroupViewHolder {
        @BindView(R.id.tv_date)
        FontsTextView tvDate;
        @BindView(R.id.tv_hide)
        FontsTextView tvHide;
        @BindView(R.id.vg_hide)
        CustomBoxLayout vgHide;

        public TitleGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * After the base a() runs, the label reads show; b() below sets it to hide, so the label
         * follows whichever of the two ran last.
         */
        @Override
        public void a() {
            super.a();
            SydalioHelper.setText(tvHide, R.string.show);
        }

        @Override
        public void b() {
            super.b();
            SydalioHelper.setText(tvHide, R.string.hide);
        }

        public void bindDate(String time, int flatPosition) {
            // Only the month and year of time reach the label.
            tvDate.setText(DateHelper.formatMonthYear(time));
            vgHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the box go to the holder's inherited onClick rather than to a
                    // handler of its own.
                    TitleGroupViewHolder.this.onClick(view);
                }
            });
        }
    }
}
