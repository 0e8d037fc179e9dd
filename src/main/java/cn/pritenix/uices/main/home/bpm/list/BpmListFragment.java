/*
 * Shows one user's records in a RecyclerView, or a no-data view in its place. The host must
 * implement OnItemInteractionListener, or onAttach throws. onCreate reads the column count and
 * user id from the arguments, and onCreateView keeps the list and empty-state views.
 * onActivityCreated builds the layout manager and adapter and only then tells the host it is
 * ready. After that the host drives the page through showAllData, showList and removeItem.
 */
package cn.pritenix.uices.main.home.bpm.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.uices.main.home.bpm.list.entity.DummyContent.BpmItemVO;

import java.util.List;

public class BpmListFragment extends Fragment {

    /**
     * Defaults to 1 and is replaced by the "column-count" argument in onCreate.
     */
    private int columnCount = 1;

    private OnItemInteractionListener listener;
    private View listView;
    private BpmListAdapter adapter;
    private String userId;
    private View noDataView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BpmListFragment() {
    }

    /**
     * The argument keys here must match the ones onCreate reads.
     */
    public static BpmListFragment newInstance(int columnCount, String userId) {
        BpmListFragment fragment = new BpmListFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putString("KEY_BPM_USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * State 1 shows the list, state 2 shows the no-data view, and any other value changes nothing;
     * before onCreateView has run this does nothing.
     */
    private void setViewState(int state) {
        if (listView == null || noDataView == null)
            return;
        if (state == 1) {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else if (state == 2) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void removeItem(String itemId) {
        if (isDetached()) {
            return;
        }
        adapter.removeItem(itemId);
    }

    /**
     * Always shows the list view, even for an empty list, whereas showList switches to the no-data
     * view when the list is empty.
     */
    public void showAllData(List<BpmItemVO> list) {
        if (isDetached()) {
            return;
        }
        setViewState(1);
        adapter.setItems(list);
    }

    public void showList(@NonNull List<BpmItemVO> list) {
        if (isDetached()) {
            return;
        }
        setViewState(list.isEmpty() ? 2 : 1);
        adapter.setItems(list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A column count of 1 or less gives a vertical list; for example, 3 gives a three-column
        // grid.
        if (listView instanceof RecyclerView) {
            Context context = listView.getContext();
            RecyclerView recyclerView = (RecyclerView) listView;
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            // The host listener goes to the adapter, so row and delete clicks reach the activity
            // directly.
            adapter = new BpmListAdapter(getContext(), listener);
            recyclerView.setAdapter(adapter);
        }

        // Readiness is reported only after the adapter exists, so the host's first data push has
        // somewhere to go.
        if (listener != null) {
            listener.onFragmentReady();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnItemInteractionListener) {
            listener = (OnItemInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
            userId = getArguments().getString("KEY_BPM_USER_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bpm_item_list, container, false);

        View listView = view.findViewById(R.id.list);
        noDataView = view.findViewById(R.id.layout_no_data);

        this.listView = listView;

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment no longer calls back into a host it has left.
        listener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnItemInteractionListener {
        /**
         * Called when the content area of a measurement row is clicked.
         */
        void onItemClick(BpmItemVO item);

        /**
         * Called when the delete area of a measurement row is clicked.
         */
        void onDeleteClick(BpmItemVO item);

        /**
         * Called once per fragment from onActivityCreated, after its adapter is set.
         */
        void onFragmentReady();
    }
}
