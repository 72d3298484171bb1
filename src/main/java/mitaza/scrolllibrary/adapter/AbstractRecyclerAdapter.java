package mitaza.scrolllibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import java.util.List;

import mitaza.scrolllibrary.model.AbstractAnimatorModel;

/**
 * Adapter with a fixed item count whose items are loaded block by block. Positions that are not
 * loaded yet hold no item.
 */
public abstract class AbstractRecyclerAdapter<VH extends AbstractViewHolder, T extends AbstractAnimatorModel>
        extends RecyclerView.Adapter<VH> {

    /**
     * Loaded items by position.
     */
    private final SparseArray<T> items = new SparseArray<>();

    /**
     * Block size of the loads.
     */
    private final int loadingLimit;

    /**
     * Item count, loaded or not.
     */
    private int itemCount;

    /**
     * @param itemCount    item count, loaded or not.
     * @param loadingLimit block size of the loads.
     */
    public AbstractRecyclerAdapter(int itemCount, int loadingLimit) {
        // The count is known up front; positions without a loaded item still count and read as
        // null.
        this.itemCount = itemCount;
        this.loadingLimit = loadingLimit;
    }

    /**
     * Bubble text of a position.
     *
     * @param position adapter position.
     * @return text, or null to keep the current one.
     */
    public abstract String getScrollName(int position);

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public int getLoadingLimit() {
        return loadingLimit;
    }

    /**
     * @return the item at the position, or null while it is not loaded.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Puts a loaded block in, from offset on.
     */
    public void addItems(int offset, List<T> block) {
        // Positions loaded before are overwritten. An empty block changes nothing and notifies a
        // range of 0.
        for (int i = 0; i < block.size(); i++) {
            items.put(offset + i, block.get(i));
        }
        // Rows already bound with no item are rebound with the new ones.
        notifyItemRangeChanged(offset, block.size());
    }

    /**
     * @return true when every position from from (inclusive) to to (exclusive) is loaded.
     */
    public boolean containsRange(int from, int to) {
        // An empty range, with from >= to, returns true.
        for (int position = from; position < to; position++) {
            if (items.get(position) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Drops the loaded items.
     *
     * @param size new item count, or -1 to keep the count.
     */
    public void clearAdapterData(int size) {
        items.clear();
        // With -1 the count stays, but every position reads null until its block is loaded again.
        if (size != -1) {
            itemCount = size;
        }
        notifyDataSetChanged();
    }

    /**
     * Changes the item count only.
     */
    public void changeSize(int size) {
        // Loaded items stay, even at positions past the new count.
        itemCount = size;
        notifyDataSetChanged();
    }
}
