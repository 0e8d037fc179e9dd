/*
 * Shows bottle drink history as an expandable list in which group rows show a month title and
 * child rows show one BottleEntity each. The list library calls h and g to inflate the two holder
 * kinds and f and e to bind them, and each holder fills its own views. Taps on a child row go to
 * the listener set through setListener, which is read at tap time. A delete flow then calls
 * removeItemAt with the flat position it was given. That method takes the child out of its group,
 * drops the group and its title row once it is empty, and tells the RecyclerView which rows went
 * away.
 */
package cn.pritenix.uinew.main.chart.bottle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomBoxLayout;
import cn.pritenix.storage.greendao.BottleEntity;
import cn.pritenix.uinew.main.chart.bottle.model.BeveragesType;

import com.sydalio.android.SydalioHelper;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.guanaj.easyswipemenulibrary.State;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import com.thoughtbot.expandablerecyclerview.models.ContentType;

import java.util.List;

import app.format.AppDateFormat;
import app.format.UnitConverter;
import app.util.DateHelper;
import app.util.ParseUtils;

public class BottleHistoryAdapter extends ExpandableRecyclerViewAdapter<BottleHistoryAdapter.TitleGroupViewHolder, BottleHistoryAdapter.DataChildViewHolder> {

	private final String tag = "BottleHistoryAdapter";
	private final Context context;
	/**
	 * Scales each entry's parsed quantity before it is formatted. The constructor sets it to 1 and
	 * the shown code never changes it, so a quantity of "250" is formatted as 250.
	 */
	private int valueMultiplier;
	/**
	 * May stay null. Both click handlers check it before calling.
	 */
	private OnHistoryItemListener listener;

	public BottleHistoryAdapter(Context context, List<? extends ExpandableGroup> groups) {
		super(groups);
		this.context = context;
		this.valueMultiplier = 1;
	}

	@Override
	public void f(TitleGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
		// The flat position is passed along but bindTitle only formats group.c() and wires the
		// click box.
		holder.bindTitle(group.c(), flatPosition);
	}

	@Override
	public void e(DataChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
		// childIndex is the index within this group's item list, and bindData uses it to pick the
		// entry.
		holder.bindData(group, childIndex);
	}

	@Override
	public TitleGroupViewHolder h(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row itself. Passing the
		// parent still applies its layout params.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common_history_title, parent, false);
		return new TitleGroupViewHolder(view);
	}

	@Override
	public DataChildViewHolder g(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bottle_history_data, parent, false);
		return new DataChildViewHolder(view);
	}

	/**
	 * Runs every check against the beverage types, case-insensitively, and keeps the last match.
	 * For example "WATER" matches Water. A null or unknown type matches nothing and returns -1,
	 * which bindData treats as no icon.
	 */
	private int getIconForType(String drinkType){
		int icon = -1;
		if(BeveragesType.Water.getType().equalsIgnoreCase(drinkType)) icon = BeveragesType.Water.getIcon();
		if(BeveragesType.CoffeeTea.getType().equalsIgnoreCase(drinkType)) icon = BeveragesType.CoffeeTea.getIcon();
		if(BeveragesType.Juice.getType().equalsIgnoreCase(drinkType)) icon = BeveragesType.Juice.getIcon();
		if(BeveragesType.Soda.getType().equalsIgnoreCase(drinkType)) icon = BeveragesType.Soda.getIcon();
		if(BeveragesType.Milk.getType().equalsIgnoreCase(drinkType)) icon = BeveragesType.Milk.getIcon();
		if(BeveragesType.Coffee.getType().equalsIgnoreCase(drinkType)) icon = BeveragesType.Coffee.getIcon();
		if(BeveragesType.Tea.getType().equalsIgnoreCase(drinkType)) icon = BeveragesType.Tea.getIcon();

		return icon;
	}

    public class DataChildViewHolder extends ChildViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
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

		public void bindData(ExpandableGroup group, int position) {
			// Holders are recycled, so a swipe menu left open on an earlier row is closed before
			// new data is shown.
			swipeWrapper.handlerSwipeMenu(State.CLOSE);

			Object item = group.b().get(position);
			// Items that are not BottleEntity are skipped, and the holder keeps whatever its views
			// already show.
			if (item instanceof BottleEntity) {
				BottleEntity entity = (BottleEntity) item;
				int icon = getIconForType(entity.getDrink_type());
				if(icon != -1)
					ivIcon.setImageResource(icon);
				// The raw measure time is kept for onItemClick. The reformatted text is only shown
				// in tvDate.
				String date = entity.getMeasure_time();

				entity.getDrink_data_id();

				tvDate.setText(DateHelper.reformatDateTime(entity.getMeasure_time(), AppDateFormat.getInstance().getDateTimePattern()));
				// The quantity string is parsed with parseIntSafe, multiplied, and formatted to
				// one decimal in the hydration unit. The unit label is then appended to it with no
				// space.
				String value = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, ParseUtils.parseIntSafe(entity.getQuantity()) * valueMultiplier);
				String unit = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION);

				tvValue.setText(value + unit);
				// Each bind sets a new listener, which replaces the old one. A recycled holder
				// therefore reports the entity it shows now, not an earlier one.
				flDelete.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    // Position and listener are read at click time. Moves after binding and a
	                    // listener set later are therefore both honoured. While the row is being
	                    // removed the position is NO_POSITION (-1), and the tap is dropped.
	                    int position = getAdapterPosition();
	                    if (listener != null && position != -1)
	                        listener.onItemDelete(entity, position);
	                }
	            });

				// Unlike the delete handler, this passes getAdapterPosition() unchecked, so the
				// listener can receive -1 while the row is being removed.
				flContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(listener!=null)
							listener.onItemClick(date, getAdapterPosition());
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

		public void bindTitle(String date, final int pos) {
			tvDate.setText(DateHelper.formatMonthYear(date));

			// A tap on the box is forwarded to the holder's own onClick, so it acts like a tap on
			// the whole title row.
			vgHide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TitleGroupViewHolder.this.onClick(v);
				}
			});
		}
	}

	/**
	 * position is a flat adapter position. Only child rows (type 1) are handled, and any other
	 * position is ignored. If removing the child leaves its group reporting 0, that child was the
	 * group's only row and its title sits right above it. For example, removeItemAt(5) then drops
	 * the group and notifies rows 4 and 5 together.
	 */
	public void removeItemAt(int position) {
		ContentType contentType = a.c(position);
		ExpandableGroup group = a.a(contentType);

		// only child rows can be removed
		if (contentType.type == 1) {
			group.d(contentType.childPos);
			if (group.a() == 0) {
				a.f(contentType.groupPos);
				notifyItemRangeRemoved(position - 1, 2);
			} else {
				notifyItemRemoved(position);
			}

		}
	}

	/**
	 * onItemDelete receives the entity and its current flat position, which the caller can pass to
	 * removeItemAt. onItemClick receives the raw measure time, not the shown text.
	 */
	public interface OnHistoryItemListener {
		void onItemDelete(BottleEntity entity, int adapterPosition);

		void onItemClick(String date, int adapterPosition);
	}

	public void setListener(OnHistoryItemListener listener) {
		this.listener = listener;
	}
}
