package mitaza.scrolllibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base view holder of the adapters of {@link mitaza.scrolllibrary.view.FastScrollRecycler}.
 */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    /**
     * itemView must not be null; RecyclerView.ViewHolder rejects it.
     */
    public AbstractViewHolder(View itemView) {
        super(itemView);
    }
}
