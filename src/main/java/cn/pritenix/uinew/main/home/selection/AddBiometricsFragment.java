/*
 * Full-screen dialog for choosing which biometrics are shown. onCreate sets the style,
 * createContentView inflates and binds the views, and onActivityCreated loads the model map from
 * MeasureTypeRegistry and attaches an AddBiometricsAdapter that edits the map's hide flags in
 * place. The left button dismisses without saving. The right button saves every model back to the
 * registry, passes the list to the optional callback, and dismisses.
 */
package cn.pritenix.uinew.main.home.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogFragment;
import cn.pritenix.common.view.recycleview.decoration.GridSpaceItemDecoration;
import cn.pritenix.uinew.main.chart.scale.adapter.ReorderBiometricsAdapter;

import app.biometrics.MeasureTypeRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AddBiometricsFragment extends BaseDialogFragment {
    @BindView(R.ViewId.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private LinkedHashMap<String, ReorderBiometricsAdapter.ReorderBiometricsModel> models;
    private AddBiometricsAdapter adapter;
    private SelectionCallback selectionCallback;


    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.ViewId.btn_left, R.ViewId.btn_right})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.ViewId.btn_left) {
            dismiss();
        } else if (id == cn.pritenix.life.R.id.btn_right) {
            confirmSelection();
        }
    }

    private void confirmSelection() {
        // Copies every model in map order, including types the adapter filtered out, not only the
        // rows on screen.
        List<ReorderBiometricsAdapter.ReorderBiometricsModel> values = new ArrayList<>(models.values());
        MeasureTypeRegistry.getInstance().saveModels(values);
        // The callback is optional; without one the save still happens.
        if (selectionCallback != null) {
            selectionCallback.onSelected(values);
        }
        dismiss();
    }

    private void loadBiometrics() {
        models = MeasureTypeRegistry.getInstance().getModelMap();
    }

    public static AddBiometricsFragment newInstance() {
        return new AddBiometricsFragment();
    }

    private void setupRecyclerView() {
        // models must already be loaded, because the adapter reads models.values() in its
        // constructor.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(appContext, 2, 24, 0));
        adapter = new AddBiometricsAdapter(models);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_biometrics, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setSelectionCallback(SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the map has to be loaded before setupRecyclerView builds the adapter from
        // it.
        loadBiometrics();
        setupRecyclerView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DefaultDialog_FullScreen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in createContentView; unbinding here drops the view references and the
        // button listeners when the view goes away.
        unbinder.unbind();
    }


    public interface SelectionCallback {
        void onSelected(List<ReorderBiometricsAdapter.ReorderBiometricsModel> models);
    }

}
