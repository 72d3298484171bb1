package mitaza.scrolllibrary.interfaces;

import mitaza.scrolllibrary.adapter.AbstractRecyclerAdapter;
import mitaza.scrolllibrary.adapter.AbstractViewHolder;
import mitaza.scrolllibrary.model.AbstractAnimatorModel;

/**
 * Loads the blocks of data that the adapter lacks.
 */
public interface OnRecyclerDataLoader<VH extends AbstractViewHolder, T extends AbstractAnimatorModel> {

    /**
     * Loads limit items from offset and hands them in with
     * {@link AbstractRecyclerAdapter#addItems(int, java.util.List)}.
     */
    void getData(AbstractRecyclerAdapter<VH, T> adapter, int offset, int limit);

    /**
     * Cancels a pending load, if any.
     */
    void cancelDataLoader();
}
