/*
 * Drives FastScrollRecycler under Robolectric and checks how its attributes, layout managers,
 * handle dragging, bubble text, block loading and adapter data calls behave. Each test builds a
 * fresh view with show or newView, lays it out on the Activity, then moves it with real scrolls or
 * touch events. After each step it runs the main looper with idle, which lets the Loader's posted
 * blocks land in the adapter. It reads the handle position from the handle layout's top margin,
 * and the rows as TextViews. The shared Loader and drags lists record, in order, every load,
 * cancel and drag call the view makes.
 */
package mitaza.scrolllibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mitaza.scrolllibrary.adapter.AbstractRecyclerAdapter;
import mitaza.scrolllibrary.adapter.AbstractViewHolder;
import mitaza.scrolllibrary.interfaces.OnRecyclerDataLoader;
import mitaza.scrolllibrary.interfaces.OnScrollHandlerListener;
import mitaza.scrolllibrary.model.AbstractAnimatorModel;
import mitaza.scrolllibrary.view.FastScrollRecycler;

/**
 * The view on an Activity at 400 x 800 px: rows of 40 px (20 visible), blocks of 20 items, a
 * 48 px handle, so the handle travels 752 px.
 */
@RunWith(RobolectricTestRunner.class)
public class FastScrollRecyclerTest {

    /**
     * Built and set up once per test instance, so each test gets its own Activity to host the
     * view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * One loader per test. Its calls list keeps "cancel" and "offset+limit" entries in the order
     * the view makes them.
     */
    private final Loader loader = new Loader();
    /**
     * Gets "start" and "end" from the scroll handler listener that show registers.
     */
    private final List<String> drags = new ArrayList<>();
    private Adapter adapter;
    private RecyclerView recycler;
    private FastScrollRecycler<Holder, Item> view;

    /**
     * scrollHandlerMinHeight "80px" must show up as the handle layout's minimum height. A view
     * built without attributes keeps the handle layout GONE.
     */
    @Test
    public void attributesShowTheHandleWithItsMinimumHeight() {
        View handleLayout = newView().findViewById(R.id.imScrollerHandleLayout);
        assertEquals(View.VISIBLE, handleLayout.getVisibility());
        assertEquals(80, handleLayout.getMinimumHeight());
        assertEquals(View.GONE, new FastScrollRecycler<Holder, Item>(activity)
                .findViewById(R.id.imScrollerHandleLayout).getVisibility());
    }

    /**
     * Both grid kinds must move the handle, and a manager of an unsupported kind must throw.
     */
    @Test
    public void gridLayoutManagersMoveTheHandleAndOthersThrow() {
        RecyclerView.LayoutManager[] managers = {new GridLayoutManager(activity, 2),
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)};
        for (RecyclerView.LayoutManager manager : managers) {
            show(manager, 100);
            scrollBy(1000);
            // With 2 columns the 100 items fill 50 rows. Scrolling 1000 px shows rows 25 to 44, so
            // the last visible item is 89, and 89/100 of the 752 px travel is 669.28, which gives
            // 669.
            assertEquals(669, handleTop());
            scrollBy(-1000);
            assertEquals(0, handleTop());
        }
        // Switching managers on a live view must still work. The linear check afterwards expects
        // the same 330 as a fresh linear list.
        view.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        idle();
        scrollBy(1000);
        view.setLayoutManager(new LinearLayoutManager(activity));
        idle();
        scrollBy(1000);
        assertEquals(330, handleTop());
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        view.setItemAnimator(animator);
        assertSame(animator, recycler.getItemAnimator());
        assertSame(adapter, recycler.getAdapter());
        assertThrows(RuntimeException.class, () -> newView().setLayoutManager(new OtherManager()));
    }

    @Test
    public void scrollingMovesTheHandleAndSetsTheBubbleText() {
        // 1000 px at 40 px a row puts rows 25 to 44 on screen. The label shows the last visible
        // item, 44, and 44/100 of 752 is 330.88, which gives 330.
        show(new LinearLayoutManager(activity), 100);
        scrollBy(1000);
        assertEquals(330, handleTop());
        assertEquals("Item 44", view.getScrollLabel().getText().toString());
    }

    @Test
    public void scrollingLoadsTheMissingBlocksOnce() {
        show(new LinearLayoutManager(activity), 100);
        // Layout of the first 20 rows asks for block 0 only, and a cancel comes before each
        // request.
        assertEquals(Arrays.asList("cancel", "0+20"), loader.calls);
        assertEquals("Item 0", row(0));
        scrollBy(1000);
        // Rows 25 to 44 cover blocks 20 and 40, so a single request covers both, with offset 20
        // and limit 40. The earlier block 0 is not asked for again.
        assertEquals(Arrays.asList("cancel", "0+20", "cancel", "20+40"), loader.calls);
        assertEquals("Item 25", row(0));
        scrollBy(-1000);
        // Going back to the top needs only block 0, which is already loaded, so no call is added.
        assertEquals(4, loader.calls.size());
    }

    @Test
    public void lastBlockIsCutAtTheEndOfTheData() {
        // With 45 items, the 10000 px scroll stops at the end with rows 25 to 44 visible. The
        // second request is limited to the 25 remaining items instead of two full blocks.
        show(new LinearLayoutManager(activity), 45);
        scrollBy(10000);
        assertEquals("20+25", loader.calls.get(3));
        assertEquals("Item 44", row(recycler.getChildCount() - 1));
    }

    @Test
    public void draggingTheHandleScrollsTheListOnRelease() {
        show(new LinearLayoutManager(activity), 100);
        // Touch y values are passed straight to the handle. The move from 100 to 400 should move
        // the handle by 300 px.
        touch(view.getScrollHandle(), MotionEvent.ACTION_DOWN, 100);
        assertEquals("Item 0", view.getScrollLabel().getText().toString());
        assertTrue(view.getScrollHandle().isSelected());
        touch(view.getScrollHandle(), MotionEvent.ACTION_MOVE, 400);
        assertEquals(300, handleTop());
        touch(view.getScrollHandle(), MotionEvent.ACTION_MOVE, 5000);
        // The 5000 px move is clamped to the bottom of the travel, 800 minus the 48 px handle.
        assertEquals(752, handleTop());
        touch(view.getScrollHandle(), MotionEvent.ACTION_UP, 5000);
        // One start and one end must be heard for the whole drag, and the moves add nothing.
        assertEquals(Arrays.asList("start", "end"), drags);
        assertEquals("Item 99", view.getScrollLabel().getText().toString());
        assertFalse(view.getScrollHandle().isSelected());
        // The list itself only reaches item 99 after the release and a looper run.
        idle();
        assertEquals(99, ((LinearLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void customViewsTakeTheOldPlacesAndTheHandleDrags() {
        show(new LinearLayoutManager(activity), 100);
        ViewGroup parent = (ViewGroup) view.getScrollHandle().getParent();
        int labelIndex = parent.indexOfChild(view.getScrollLabel());
        int handleIndex = parent.indexOfChild(view.getScrollHandle());
        TextView label = new TextView(activity);
        ImageView handle = new ImageView(activity);
        // The replacements must take the same child indexes in the old parent, with no extra
        // children. The new handle must get the drag listener, which the later ACTION_DOWN proves.
        view.setCustomScrollViews(label, handle);
        assertSame(label, view.getScrollLabel());
        assertSame(handle, view.getScrollHandle());
        assertSame(label, parent.getChildAt(labelIndex));
        assertSame(handle, parent.getChildAt(handleIndex));
        assertEquals(2, parent.getChildCount());
        touch(handle, MotionEvent.ACTION_DOWN, 100);
        assertEquals(Arrays.asList("start"), drags);
        assertThrows(RuntimeException.class, () -> view.setCustomScrollLabelView(null));
        assertThrows(RuntimeException.class, () -> view.setCustomScrollHandleView(null));
    }

    @Test
    public void clearingDropsTheItemsAndTheNextScrollLoadsAgain() {
        show(new LinearLayoutManager(activity), 100);
        // clearData() with no size keeps the count at 100 and drops only the loaded items.
        view.clearData();
        assertNull(adapter.getItem(0));
        assertEquals(100, adapter.getItemCount());
        scrollBy(40);
        // After the clear, rows 1 to 20 are visible and none of them are loaded. That needs blocks
        // 0 and 20, so the request is 0+40.
        assertEquals(Arrays.asList("cancel", "0+20", "cancel", "0+40"), loader.calls);
        assertEquals("Item 1", row(0));
        // Only the count changes here. Item 0 stays loaded.
        view.updateAdapterValuesCount(30);
        assertEquals(30, adapter.getItemCount());
        assertEquals("Item 0", adapter.getItem(0).name);
        view.clearData(50);
        assertEquals(50, adapter.getItemCount());
        assertNull(adapter.getItem(0));
    }

    @Test
    public void scrollToPositionMovesTheListAndTheHandle() {
        show(new LinearLayoutManager(activity), 100);
        view.scrollToPosition(60);
        assertEquals("Item 60", view.getScrollLabel().getText().toString());
        idle();
        assertEquals(60, ((LinearLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition());
        // 60/100 of 752 is 451.2, which gives 451, matching the label and the last visible row.
        assertEquals(451, handleTop());
    }

    @Test
    public void statusBarHeightIsThePlatformDimension() {
        // Reads the platform's status_bar_height dimension and compares it with the value the view
        // reports.
        Resources res = activity.getResources();
        int height = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(height > 0);
        assertEquals(height, newView().getStatusBarHeight());
    }

    @Test
    public void containsRangeNeedsEveryPositionUpToTheExclusiveEnd() {
        // The adapter here is never attached. addItems also works with no view.
        Adapter adapter = new Adapter(100);
        adapter.addItems(20, Arrays.asList(new Item("a"), new Item("b")));
        assertTrue(adapter.containsRange(20, 22));
        assertFalse(adapter.containsRange(20, 23));
        // Positions 22 and 19 are outside the loaded 20 and 21, so both ranges fail.
        assertFalse(adapter.containsRange(19, 22));
    }

    /**
     * Both attributes are needed: fastScrollEnabled shows the handle, and the 80px height is
     * checked in the attribute test.
     */
    private FastScrollRecycler<Holder, Item> newView() {
        return new FastScrollRecycler<>(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fastScrollEnabled, "true")
                .addAttribute(R.attr.scrollHandlerMinHeight, "80px").build());
    }

    /**
     * The manager is set before the adapter and the loader before layout, so the first layout
     * already asks for block 0. The idle call runs that layout and delivers the posted block. The
     * inner RecyclerView is looked up afterwards, once the view is on screen.
     */
    private void show(RecyclerView.LayoutManager manager, int count) {
        view = newView();
        view.setLayoutManager(manager);
        adapter = new Adapter(count);
        view.setAdapter(adapter);
        view.addOnRecyclerDataLoader(loader);
        view.addOnScrollHandlerListener(new OnScrollHandlerListener() {
            @Override
            public void startDragFastScroll() {
                drags.add("start");
            }

            @Override
            public void endDragFastScroll() {
                drags.add("end");
            }
        });
        activity.setContentView(view, new ViewGroup.LayoutParams(400, 800));
        idle();
        recycler = view.findViewById(R.id.recycler);
    }

    /**
     * The idle call delivers any blocks the scroll asked for, so the row texts show loaded items
     * afterwards.
     */
    private void scrollBy(int dy) {
        recycler.scrollBy(0, dy);
        idle();
    }

    /**
     * The handle's position is its layout's top margin, from 0 at the top to 752 at the bottom.
     */
    private int handleTop() {
        return ((ViewGroup.MarginLayoutParams) view.findViewById(R.id.imScrollerHandleLayout)
                .getLayoutParams()).topMargin;
    }

    private String row(int index) {
        return ((TextView) recycler.getChildAt(index)).getText().toString();
    }

    /**
     * Each event has x 0 and no meta state. It is sent straight to the target, so y is in the
     * target's own coordinates.
     */
    private static void touch(View target, int action, float y) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, y, 0));
    }

    /**
     * Runs every pending main looper task, including the layout passes and the Loader's posted
     * addItems calls.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static class Item extends AbstractAnimatorModel {
        final String name;

        Item(String name) {
            this.name = name;
        }
    }

    static class Holder extends AbstractViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /** The app's adapter: 20 items a block, 40 px a row, bound from the loaded items. */
    static class Adapter extends AbstractRecyclerAdapter<Holder, Item> {
        Adapter(int count) {
            super(count, 20);
        }

        @Override
        public String getScrollName(int position) {
            return "Item " + position;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // A fixed 40 px row, so 20 rows fill the 800 px view.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new Holder(row);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Positions that are not loaded yet bind as empty text until their block is added.
            Item item = getItem(position);
            ((TextView) holder.itemView).setText(item == null ? "" : item.name);
        }
    }

    /** The app's loader: makes the requested block and hands it in on the next main loop turn. */
    static class Loader implements OnRecyclerDataLoader<Holder, Item> {
        final List<String> calls = new ArrayList<>();
        final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void getData(AbstractRecyclerAdapter<Holder, Item> adapter, int offset, int limit) {
            // Records the request before making the block, so requests that are later cancelled
            // still appear in calls.
            calls.add(offset + "+" + limit);
            List<Item> block = new ArrayList<>();
            // Builds exactly limit items named by their position, so row texts match
            // getScrollName.
            for (int i = offset; i < offset + limit; i++) {
                block.add(new Item("Item " + i));
            }
            // The post delays the block to the next looper turn. A cancel before then drops it.
            handler.post(() -> adapter.addItems(offset, block));
        }

        @Override
        public void cancelDataLoader() {
            calls.add("cancel");
            // A null token removes every pending post on this handler, so every undelivered block
            // is dropped.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /** A layout manager of none of the supported kinds. */
    static class OtherManager extends RecyclerView.LayoutManager {
        /**
         * The only abstract member, implemented so the class can be built and passed to
         * setLayoutManager.
         */
        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(10, 10);
        }
    }
}
