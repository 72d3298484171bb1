package mitaza.scrolllibrary.interfaces;

/**
 * Hears when the user starts and ends dragging the fast scroll handle.
 */
public interface OnScrollHandlerListener {

    /**
     * Each drag calls this first, then endDragFastScroll on release.
     */
    void startDragFastScroll();

    void endDragFastScroll();
}
