/*
 * Loads badge categories through a BadgePresenter and lists them in a vertical RecyclerView. The
 * presenter is created once and forwards each successful result to onBadgesLoaded, which builds
 * the adapter on the first result and swaps its categories afterwards. A reload is requested when
 * the activity is created and again on every progress, watch, scale or target event, whatever the
 * message text. EventBus registration lasts from onActivityCreated to onDestroyView.
 */
package cn.pritenix.uinew.main.profile.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseFragment;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.response.badge.BadgeResponse;
import cn.pritenix.uinew.main.profile.adapter.BadgesCategoryAdapter;

import app.bottle.BadgePresenter;

import org.greenrobot.eventbus.ThreadMode;

public class BadgesTabFragment extends BaseFragment {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private BadgesCategoryAdapter categoryAdapter;

    /**
     * Kept across reloads, so repeated loadBadges calls reuse one presenter and one listener.
     */
    private BadgePresenter badgesLoader;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_badges_tab, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    private void loadBadges() {

        if (badgesLoader == null) {
            badgesLoader = new BadgePresenter(mContext, new BadgePresenter.BadgeListener() {
                @Override
                public void onBadgesLoaded(boolean isDataChanged, BadgeResponse body) {
                    BadgesTabFragment.this.onBadgesLoaded(isDataChanged, body);
                }

                @Override
                public void onBadgeFailure(int statusCode, String message) {

                }
            });
        }

        badgesLoader.loadBadges();
    }

    /**
     * Expects a non-null body; its data list becomes the adapter's content, either for a new
     * adapter set on the list or for the existing one.
     */
    private void onBadgesLoaded(boolean isDataChanged, BadgeResponse body) {
        if (categoryAdapter == null) {
            categoryAdapter = new BadgesCategoryAdapter(body.getData_list());
            recyclerView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.setCategories(body.getData_list());
        }
    }

    /**
     * Nested scrolling is turned off for this list. An adapter that survives from an earlier view
     * is reattached here, since onBadgesLoaded only calls setAdapter when it first creates one.
     */
    private void setupRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        if (categoryAdapter != null) {
            recyclerView.setAdapter(categoryAdapter);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        setupRecyclerView();

        loadBadges();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (MessageEvent.MessageEventType.Progress == event.getMsgType() ||
                MessageEvent.MessageEventType.WatchDevice == event.getMsgType() ||
                MessageEvent.MessageEventType.ScaleDevice == event.getMsgType() ||
                MessageEvent.MessageEventType.Target == event.getMsgType()) {

            loadBadges();
        }
    }
}
