package cn.pritenix.common.view.recycleview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FakeClickRecyclerViewTest {

    /** A 300x200 grid of 3 spans whose items are 100 high, in a card that takes its touches. */
    private static FakeClickRecyclerView grid(int items, List<Integer> clicked) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FakeClickRecyclerView list = new FakeClickRecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        View card = new View(activity);
        card.setClickable(true);
        list.setFakeClickParent(card);
        list.setOnItemClickListener((position, item) -> clicked.add(position));
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(300, 200));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void aTapReportsTheItemShownUnderItAndAnEmptyCellNone() {
        List<Integer> clicked = new ArrayList<>();
        // Seven items make three rows, the last with one item; scrolled down by one row.
        FakeClickRecyclerView list = grid(7, clicked);
        list.scrollBy(0, 100);
        ShadowLooper.idleMainLooper();

        // The top shown row is row 1 (items 3 to 5); the bottom one holds item 6 and two empty cells.
        tap(list, 50, 50);
        tap(list, 250, 150);

        assertEquals(List.of(3), clicked);
    }

    @Test
    public void aDragIsNoItemClick() {
        List<Integer> clicked = new ArrayList<>();
        FakeClickRecyclerView list = grid(6, clicked);

        touch(list, MotionEvent.ACTION_DOWN, 50, 50);
        touch(list, MotionEvent.ACTION_MOVE, 150, 50);
        touch(list, MotionEvent.ACTION_UP, 150, 50);

        assertEquals(List.of(), clicked);
    }
}
