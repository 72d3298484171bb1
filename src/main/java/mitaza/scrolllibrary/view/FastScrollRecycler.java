package mitaza.scrolllibrary.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mitaza.scrolllibrary.R;
import mitaza.scrolllibrary.adapter.AbstractRecyclerAdapter;
import mitaza.scrolllibrary.adapter.AbstractViewHolder;
import mitaza.scrolllibrary.interfaces.OnRecyclerDataLoader;
import mitaza.scrolllibrary.interfaces.OnScrollHandlerListener;
import mitaza.scrolllibrary.model.AbstractAnimatorModel;

/**
 * RecyclerView wrapper with a draggable handle and a text bubble. Dragging the handle maps its top
 * margin to an adapter position. Scrolling the list moves the handle and asks the data loader for
 * blocks the adapter does not contain yet. setLayoutManager and setAdapter must be called before
 * any scroll or touch, because the position helpers use both without null checks.
 */
public class FastScrollRecycler<VH extends AbstractViewHolder, T extends AbstractAnimatorModel> extends LinearLayout {

    /**
     * Enum to hold the different Layout Manager Types
     */
    private enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    /**
     * Show bubble animation property name
     **/
    private static final String PROPERTY_ALPHA = "alpha";

    /**
     * Show bubble animation invisible property value
     **/
    private static final float ALPHA_INVISIBLE_VALUE = 0f;

    /**
     * Show bubble animation visible property value
     **/
    private static final float ALPHA_VISIBLE_VALUE = 1f;

    /**
     * Show bubble animation duration
     **/
    private static final int BUBBLE_ANIMATION_DURATION = 1000;

    /**
     * Recycler View.
     */
    private RecyclerView recycler;

    /**
     * Recycler Adapter.
     */
    private AbstractRecyclerAdapter<VH, T> adapter;

    /**
     * Scroller text view label.
     */
    private TextView scrollLabel;

    /**
     * Handle layout view.
     */
    private LinearLayout scrollHandleLayout;

    /**
     * Handle image view.
     */
    private ImageView scrollHandle;

    /**
     * Layout manager type.
     */
    protected LAYOUT_MANAGER_TYPE layoutManagerType;

    /**
     * Last known first visible item positions.
     */
    private int[] lastScrollPositions;


    /**
     * Layout manager.
     */
    private RecyclerView.LayoutManager layoutManager;


    /**
     * Bubble view Animator.
     */
    private ObjectAnimator currentAnimator = null;

    /**
     * Allow to get recycler adapter data to cache them.
     */
    private OnRecyclerDataLoader<VH, T> callback;

    /**
     * Allow to give scroll lifecycle states to users.
     */
    private OnScrollHandlerListener scrollCallback;

    /**
     * Top position of the last requested data range.
     */
    private int lastTopPosition = 0;

    /**
     * Bottom position of the last requested data range.
     */
    private int lastBottomPosition = 0;

    /**
     * Set when the handle is released, so the next scroll event does not move the handle.
     */
    private boolean actionUp = false;

    /**
     * Scroll listener of main recycler view.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // actionUp() sets this flag before calling scrollToPosition, so the scroll event it
            // causes leaves the handle where the user released it. The flag is cleared on that
            // event.
            if (!actionUp) {

                float currentScrollY;

                // Keeps the handle at the very top when the first item is visible. Otherwise the
                // handle follows the last visible item, so it reaches the bottom when the last
                // item shows.
                if (getFirstVisibleItemPosition() == 0) {
                    currentScrollY = 0;
                } else {
                    currentScrollY = getLastVisibleItemPosition();
                }

                // Maps an item position to a top margin over the travel height, which is the
                // recycler height minus the handle height. With a travel of 900 px, 100 items and
                // position 50, the margin is 450 px. The division is done in float, so an item
                // count of 0 gives infinity or NaN, not an exception.
                float offsetY =
                        currentScrollY * (getHandleTravelHeight() / adapter.getItemCount());
                updateRecycleScrollerHandlePosition(offsetY);
            } else {
                actionUp = false;
            }
            // Runs on every scroll event, including the one caused by releasing the handle, so
            // data for the new window is requested.
            getData();
        }
    };

    /**
     * The last Y coordinate of the touch while dragging the handle
     */
    private PointF prevPoint;

    /**
     * Computes the adapter range to request for the visible window. Ranges are aligned to
     * multiples of the adapter's loading limit; when the window straddles a block boundary, the
     * previous block is requested too.
     */
    private void getData() {
        int lastVisiblePosition = getLastVisibleItemPosition();
        int firstVisiblePosition = getFirstVisibleItemPosition();
        int visibleItems = lastVisiblePosition - firstVisiblePosition;
        int offset, limit;
        // Reloads when the last visible item has reached the bottom of the last requested range,
        // or when the window has moved back near its top. After clearData() both bounds are 0, so
        // the next call always loads.
        if (lastVisiblePosition >= lastBottomPosition
                || lastTopPosition + visibleItems >= lastVisiblePosition) {
            offset = getOffset(lastVisiblePosition);
            limit = getLimit(offset);
            // If the first visible item falls in an earlier block than the last visible item, the
            // range is widened one block upward. With a limit of 20, first 15 and last 25: offset
            // 20 becomes 0, limit 20 + 20 = 40.
            if (offset > 0 && offset != getOffset(lastVisiblePosition - visibleItems)) {
                offset -= adapter.getLoadingLimit();
                limit += getLimit(offset);
            }
            loadDataOffset(offset, limit);
            lastTopPosition = offset;
            lastBottomPosition = offset + limit;
        }
    }

    /**
     * Rounds a position down to the start of its block. With a loading limit of 20, position 47
     * gives 40. The integer division throws if the loading limit is 0.
     */
    private int getOffset(int position) {
        return adapter.getLoadingLimit() * (position / adapter.getLoadingLimit());
    }

    /**
     * Size of the block starting at the given offset, cut short at the end of the data. With 45
     * items and a limit of 20, offset 40 gives 5 and offset 20 gives 20.
     */
    private int getLimit(int position) {
        return position + adapter.getLoadingLimit() > adapter.getItemCount()
                ? adapter.getItemCount() - position : adapter.getLoadingLimit();
    }

    /**
     * Asks the loader only for ranges the adapter lacks. Any pending load is cancelled first, so
     * only the latest requested range is fetched. A loader must be set before scrolling, because
     * callback is used without a null check.
     */
    private void loadDataOffset(int offset, int limit) {
        if (!adapter.containsRange(offset, offset + limit)) {
            callback.cancelDataLoader();
            callback.getData(adapter, offset, limit);
        }
    }

    /**
     * Allow to replace view inflate.
     *
     * @return layout id.
     */
    public int getRecyclerLayoutId() {
        return R.layout.fast_scroll_recycler_view;
    }

    /**
     * Main constructor.
     *
     * @param context context.
     */
    public FastScrollRecycler(Context context) {
        this(context, null);
    }

    /**
     * @param context context
     * @param attrs   attributes for custom styling
     */
    public FastScrollRecycler(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecycler(Context context, @Nullable AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        // Reads styled attributes with no default style. The TypedArray is recycled in the finally
        // block even if a read throws.
        TypedArray styledAttributes = context
                .obtainStyledAttributes(attrs, R.styleable.FastScrollRecycler, 0,
                        0);

        boolean fastScrollEnabled;
        float scrollHandlerMinHeight;
        try {
            fastScrollEnabled = styledAttributes
                    .getBoolean(R.styleable.FastScrollRecycler_fastScrollEnabled, false);
            scrollHandlerMinHeight = styledAttributes
                    .getDimension(R.styleable.FastScrollRecycler_scrollHandlerMinHeight, 50.0f);
        } finally {
            styledAttributes.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated layout must contain views with the ids looked up below. The handle layout's
        // parent must be a FrameLayout, because its layout params are later cast to
        // FrameLayout.LayoutParams.
        inflater.inflate(getRecyclerLayoutId(), this, true);

        recycler = findViewById(R.id.recycler);
        scrollHandleLayout = findViewById(R.id.imScrollerHandleLayout);
        scrollLabel = findViewById(R.id.txScrollerValue);
        scrollHandle = findViewById(R.id.imScrollerHandle);

        recycler.addOnScrollListener(onScrollListener);
        // When fast scroll is off, the handle gets no touch listener. The scroll listener is still
        // added, so data loading keeps working.
        if (fastScrollEnabled) {
            scrollHandleLayout.setVisibility(VISIBLE);
            scrollHandle.setOnTouchListener(touchListener);
        }

        scrollHandleLayout.setMinimumHeight((int) scrollHandlerMinHeight);
    }

    /**
     * Set custom bubble text view.
     *
     * @param label text view.
     */
    public void setCustomScrollLabelView(TextView label) {
        // Swaps in the new view at the same child index, so the layout order is kept. Null is
        // rejected with an exception.
        if (label != null) {
            ViewGroup parent = (ViewGroup) scrollLabel.getParent();
            int index = parent.indexOfChild(scrollLabel);
            parent.removeView(scrollLabel);
            scrollLabel = label;
            parent.addView(scrollLabel, index);
        } else {
            throw new RuntimeException(" Resource does not exist ");
        }
    }

    /**
     * Set custom bubble handle view.
     *
     * @param handle image view.
     */
    public void setCustomScrollHandleView(ImageView handle) {
        // Swaps in the new view at the same child index and gives it the touch listener, so the
        // new handle drags too.
        if (handle != null) {
            ViewGroup parent = (ViewGroup) scrollHandle.getParent();
            int index = parent.indexOfChild(scrollHandle);
            parent.removeView(scrollHandle);
            scrollHandle = handle;
            scrollHandle.setOnTouchListener(touchListener);
            parent.addView(scrollHandle, index);
        } else {
            throw new RuntimeException(" Resource does not exist ");
        }
    }

    /**
     * Return bubble text label.
     *
     * @return text view.
     */
    public TextView getScrollLabel() {
        return scrollLabel;
    }

    /**
     * Return handle view.
     *
     * @return image view.
     */
    public ImageView getScrollHandle() {
        return scrollHandle;
    }

    /**
     * Set custom bubble views.
     *
     * @param textView bubble text.
     * @param view     bubble handle.
     */
    public void setCustomScrollViews(TextView textView, ImageView view) {
        setCustomScrollLabelView(textView);
        setCustomScrollHandleView(view);
    }

    /**
     * Returns the last visible item on screen.
     *
     * @return last visible item.
     */
    protected int getLastVisibleItemPosition() {
        // Returns -1 if no layout manager type was set, which is the case before setLayoutManager
        // is called.
        int lastVisibleItemPosition = -1;
        switch (layoutManagerType) {
            case LINEAR:
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                // The largest last-visible position across spans.
                lastVisibleItemPosition = findMax(((StaggeredGridLayoutManager) layoutManager)
                        .findLastVisibleItemPositions(null));
                break;
            default:
                break;
        }
        return lastVisibleItemPosition;
    }

    /**
     * Returns the first visible item on screen.
     *
     * @return first visible item.
     */
    protected int getFirstVisibleItemPosition() {
        int firstVisibleItemPosition = -1;
        switch (layoutManagerType) {
            case LINEAR:
                firstVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();
                break;
            case GRID:
                firstVisibleItemPosition = ((GridLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                // For a staggered grid the first visible item is the smallest first-visible
                // position across spans.
                caseStaggeredGrid(layoutManager);
                firstVisibleItemPosition = Integer.MAX_VALUE;
                for (int position : lastScrollPositions) {
                    firstVisibleItemPosition = Math.min(firstVisibleItemPosition, position);
                }
                break;
            default:
                break;
        }
        return firstVisibleItemPosition;
    }

    /**
     * Find the State of the {@link StaggeredGridLayoutManager} and set it to
     * the {@link #lastScrollPositions} Field
     *
     * @param layoutManager to get the State from
     * @return first visible item position.
     */
    protected int caseStaggeredGrid(RecyclerView.LayoutManager layoutManager) {
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                (StaggeredGridLayoutManager) layoutManager;
        // The array is sized from the span count; setLayoutManager drops it, so a new manager
        // gets its own size.
        if (lastScrollPositions == null) {
            lastScrollPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        }

        staggeredGridLayoutManager
                .findFirstVisibleItemPositions(lastScrollPositions);
        return findMax(lastScrollPositions);
    }

    /**
     * Attach recycler view to a LayoutManager.
     *
     * @param layoutManager LayoutManager.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recycler.setLayoutManager(layoutManager);
        lastScrollPositions = null;

        // The type is detected on every call, so a later manager of another kind gets its own
        // type. GridLayoutManager is tested before LinearLayoutManager because it extends it.
        if (layoutManager instanceof GridLayoutManager) {
            layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
        } else if (layoutManager instanceof LinearLayoutManager) {
            layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
        } else {
            throw new RuntimeException(
                    "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }
    }

    /**
     * Set Item ItemAnimator.
     *
     * @param itemAnimator ItemAnimator.
     */
    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        recycler.setItemAnimator(itemAnimator);
    }

    /**
     * Set custom recycle adapter.
     *
     * @param mAdapter custom adapter.
     */
    public void setAdapter(AbstractRecyclerAdapter<VH, T> mAdapter) {
        adapter = mAdapter;
        recycler.setAdapter(adapter);
    }


    /**
     * Touch listener.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Raw screen coordinates are used, so the drag delta does not depend on the handle's
            // own movement.
            float y = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    actionDown(y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    actionMove(y);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    actionUp();
                    break;
                default:
                    // Returning false for other actions lets them pass through. Handled actions
                    // consume the event.
                    return false;
            }

            return true;

        }
    };

    /**
     * On action down.
     */
    private void actionDown(float y) {
        prevPoint = new PointF(0, y);
        int targetPosition = getTargetPosition(getHandlerTop());
        showBubbleAnimation();
        updateBubbleTextPosition(targetPosition);
        scrollHandle.setSelected(true);
        // The scroll listener is detached while dragging, so list scrolling cannot move the handle
        // under the finger. actionUp() attaches it again.
        recycler.removeOnScrollListener(onScrollListener);
        if (scrollCallback != null) {
            scrollCallback.startDragFastScroll();
        }
    }

    /**
     * On action up.
     */
    private void actionUp() {
        // The flag must be set before the scroll below, so the resulting scroll event does not
        // reposition the handle.
        actionUp = true;
        updateRecyclerViewPosition(getHandlerTop());
        scrollHandle.setSelected(false);
        recycler.addOnScrollListener(onScrollListener);
        hideBubbleAnimation();
        if (scrollCallback != null) {
            scrollCallback.endDragFastScroll();
        }

    }

    /**
     * On action move.
     */
    private void actionMove(float y) {
        // Moves the handle by the finger's movement since the last event. The list itself is
        // scrolled only on release.
        float deltaY = y - prevPoint.y;
        updateScrollHandlerMargin(deltaY);
        prevPoint.y = y;
    }

    /**
     * Update scroll handler margin by offset value.
     *
     * @param offset handler offset value.
     */
    private void updateScrollHandlerMargin(float offset) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                scrollHandleLayout.getLayoutParams();
        float fMargin = layoutParams.topMargin + offset;
        float scHeight = scrollHandle.getHeight();
        // Clamps the margin between 0 and the recycler height minus the handle height. Fractions
        // are truncated when converted to an int.
        if (fMargin <= 0) {
            layoutParams.topMargin = 0;
        } else if (fMargin + scHeight >= recycler.getHeight()) {
            layoutParams.topMargin = recycler.getHeight() - scrollHandle.getHeight();
        } else if (fMargin > 0) {
            layoutParams.topMargin = (int) fMargin;
        }
        scrollHandleLayout.setLayoutParams(layoutParams);

    }

    /**
     * Update handle and bubble text.
     *
     * @param offsetY handle offset value.
     */
    private void updateScrollHandlerOffset(float offsetY) {
        updateScrollerHandlePosition(offsetY);

        updateBubbleTextPosition(getTargetPosition(offsetY));

    }

    /**
     * Return handle top position.
     *
     * @return float handle top position.
     */
    private float getHandlerTop() {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) scrollHandleLayout.getLayoutParams();
        return lp.topMargin;
    }

    /**
     * Return handle center position.
     *
     * @return float handle center position.
     */
    private float getHandlerCenter() {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) scrollHandleLayout.getLayoutParams();

        return lp.topMargin
                + scrollHandleLayout.getHeight() / 2f;
    }

    /**
     * Scroll recycler view to handle position.
     *
     * @param y float
     */
    private void updateRecyclerViewPosition(float y) {
        int targetPos = getTargetPosition(y);
        recycler.scrollToPosition(targetPos);

        String labelText = adapter.getScrollName(targetPos);
        if (labelText != null) {
            scrollLabel.setText(labelText);
        }
    }

    /**
     * Update bubble text.
     *
     * @param targetPos handle target position.
     */
    private void updateBubbleTextPosition(int targetPos) {
        String labelText = adapter.getScrollName(targetPos);
        if (labelText != null) {
            scrollLabel.setText(labelText);
        }
    }

    /**
     * Set recycle scroller handle position by top margin.
     *
     * @param y float
     */
    private void updateRecycleScrollerHandlePosition(float y) {
        updateScrollerHandlePosition(y);
        int pos = getTargetPosition(getHandlerTop());
        // The label shows the position one past the one the handle's top maps to.
        updateBubbleTextPosition(pos + 1);
    }

    /**
     * Update handler top margin.
     *
     * @param margin top margin.
     */
    private void updateScrollerHandlePosition(float margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                scrollHandleLayout.getLayoutParams();
        layoutParams.topMargin = (int) margin;
        scrollHandleLayout.setLayoutParams(layoutParams);
    }

    /**
     * Get target recycler array position.
     *
     * @param y handler view top margin.
     * @return target position.
     */
    private int getTargetPosition(float y) {
        // Maps the handle top linearly onto positions from 0 to item count - 1. With 101 items, a
        // 900 px travel and y = 450, this gives position 50.
        return (int) ((adapter.getItemCount() - 1) * y / getHandleTravelHeight());
    }

    /**
     * Get recycler height without the handle height.
     *
     * @return height
     */
    private float getHandleTravelHeight() {
        return recycler.getHeight() - scrollHandle.getHeight();
    }

    /**
     * Return recycler location.
     *
     * @return location point.
     */
    private Point getRecycleLocation() {
        int[] location = new int[2];
        recycler.getLocationOnScreen(location);
        // The result is not used anywhere in this class.
        int top = location[1] + getStatusBarHeight();
        return new Point(top, top + recycler.getHeight());
    }

    /**
     * Get status bar height.
     *
     * @return status bar size.
     */

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension by name. The height is 0 when the resource
        // is missing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Show bubble animator.
     */
    private void showBubbleAnimation() {
        // The running fade is cancelled before a new one starts, so two animators never fight over
        // alpha. Each fade starts from a fixed value, not the current alpha.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        currentAnimator = ObjectAnimator.ofFloat(scrollLabel, PROPERTY_ALPHA,
                ALPHA_INVISIBLE_VALUE, ALPHA_VISIBLE_VALUE).setDuration(BUBBLE_ANIMATION_DURATION);
        currentAnimator.start();
    }

    /**
     * Hide bubble animator.
     */
    private void hideBubbleAnimation() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        currentAnimator = ObjectAnimator.ofFloat(scrollLabel, PROPERTY_ALPHA,
                ALPHA_VISIBLE_VALUE, ALPHA_INVISIBLE_VALUE).setDuration(BUBBLE_ANIMATION_DURATION);
        currentAnimator.start();
    }

    /**
     * Set a callback used to load data ranges that the adapter does not contain yet.
     *
     * @param dataLoader OnRecyclerDataLoader.
     */
    public void addOnRecyclerDataLoader(OnRecyclerDataLoader<VH, T> dataLoader) {
        callback = dataLoader;
    }


    /**
     * Set a callback for calling some callbacks when scroll changed
     *
     * @param onScrollHandlerListener to set callback into scroll
     */
    public void addOnScrollHandlerListener(OnScrollHandlerListener onScrollHandlerListener) {
        scrollCallback = onScrollHandlerListener;
    }

    /**
     * Finds the Max in the State.
     *
     * @param lastPositions Int Array to find max in
     * @return max value if int array
     */
    private int findMax(int[] lastPositions) {
        // An empty array returns Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Clean adapter data array
     */
    public void clearData() {
        // Also resets the last requested range, so the next scroll loads again.
        adapter.clearAdapterData(-1);
        lastTopPosition = 0;
        lastBottomPosition = 0;
    }

    /**
     * Clean adapter data array with change count value.
     *
     * @param size adapter values count.
     */
    public void clearData(int size) {
        adapter.clearAdapterData(size);
        lastTopPosition = 0;
        lastBottomPosition = 0;
    }

    /**
     * Change adapter items count.
     *
     * @param size integer value.
     */
    public void updateAdapterValuesCount(int size) {
        adapter.changeSize(size);
    }

    /**
     * Scroll recycler to absolute position.
     *
     * @param position int.
     */
    public void scrollToPosition(int position) {
        // Uses the same mapping as onScrolled to place the handle, then scrolls the list. The
        // resulting scroll event moves the handle again from the visible positions.
        float y =
                (getHandleTravelHeight() / adapter.getItemCount())
                        * position;
        updateRecycleScrollerHandlePosition(y);
        recycler.scrollToPosition(position);
    }
}
