/*
 * Shows nine body types in a square grid and highlights the user's own type. The type value
 * arrives as an int inside a Bundle extra. onCreate reads it, wires the back button and grid
 * sizing, and then calls initData. initData builds one BodyTypeItem per type in a fixed order, and
 * bindItems writes each item onto the grid child at the same index. The grid's children come from
 * the layout, so the layout must not hold more children than there are items.
 */
package cn.pritenix.uinew.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.pritenix.app.databinding.ActivityBodyTypeSubBinding;
import cn.pritenix.base.BaseVBActivity;
import cn.pritenix.common.enums.BodyType;
import cn.pritenix.common.utils.ScaleCalcHelper;

import com.sydalio.android.SydalioHelper;

import java.util.ArrayList;
import java.util.List;

public class BodyTypeSubActivity extends BaseVBActivity<ActivityBodyTypeSubBinding> {
    /**
     * Stays 0 when no bundle or key arrived; in that case an item is selected only if some
     * BodyType value equals 0.
     */
    private int bodyType;

    private void setupListeners() {
        binding.titleView.setIBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Make grid height equal to its width (square)
        binding.gridLayout.post(() -> {
            // Runs inside post so it executes after layout, when getMeasuredWidth gives the real
            // width; for example, a grid 1080 px wide gets a height of 1080.
            ViewGroup.LayoutParams lp = binding.gridLayout.getLayoutParams();
            lp.height = binding.gridLayout.getMeasuredWidth();
            binding.gridLayout.setLayoutParams(lp);
        });
    }

    private void bindItems(List<BodyTypeGraphAdapter.BodyTypeItem> items) {
        // Loops over grid children, not items. With nine children, items 0 to 8 fill the cells in
        // order; a tenth child would make items.get throw IndexOutOfBoundsException.
        int itemSize = binding.gridLayout.getChildCount();
        for (int i = 0; i < itemSize; i++) {
            BodyTypeGraphAdapter.BodyTypeItem item = items.get(i);
            ViewGroup view = (ViewGroup) binding.gridLayout.getChildAt(i);
            view.setSelected(item.isSelected());
            // Assumes each cell is a ViewGroup whose first child is the label TextView.
            TextView tv = (TextView) view.getChildAt(0);
            tv.setText(item.getName());

        }
    }

    public static void start(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, BodyTypeSubActivity.class);
        // Callers put the type under the key "bodyType" in this bundle; handleIntent unwraps it.
        intent.putExtra("extra_key_bundle", bundle);
        mContext.startActivity(intent);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("extra_key_bundle")) {
            Bundle info = intent.getBundleExtra("extra_key_bundle");
            if (info != null) {
                bodyType = info.getInt("bodyType");
            }
        }
    }

    private void initData() {
        List<Integer> bodyArray = new ArrayList<>();
        // The order of this list sets each type's cell position in the grid.
        bodyArray.add(BodyType.EDEMATOUS_OBESE.getValue());
        bodyArray.add(BodyType.OVERWEIGHT_MUSCULAR.getValue());
        bodyArray.add(BodyType.MUSCULAR_OVERWEIGHT.getValue());
        bodyArray.add(BodyType.LACK_OF_EXCERCISE.getValue());
        bodyArray.add(BodyType.STANDARD.getValue());
        bodyArray.add(BodyType.STANDARD_MUSCULAR.getValue());
        bodyArray.add(BodyType.LEAN.getValue());
        bodyArray.add(BodyType.LEAN_MUSCULAR.getValue());
        bodyArray.add(BodyType.MUSCULAR.getValue());
        int count = bodyArray.size();
        List<BodyTypeGraphAdapter.BodyTypeItem> bodyItems = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BodyTypeGraphAdapter.BodyTypeItem item = new BodyTypeGraphAdapter.BodyTypeItem();
            int type = bodyArray.get(i);
            // The label comes from ScaleCalcHelper.bodyTypeKey for this type value.
            item.setName(ScaleCalcHelper.bodyTypeKey(appContext, type));
            // Only the item whose value equals the received bodyType is marked selected; every
            // other item stays unselected.
            item.setSelected(type == bodyType);
            bodyItems.add(item);
        }
        bindItems(bodyItems);
    }

    //region Life cycle
    @Override
    protected ActivityBodyTypeSubBinding inflateBinding() {
        return ActivityBodyTypeSubBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent must run before initData, which compares each item against bodyType.
        handleIntent();
        setupListeners();
        initData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
    //endregion
}
