package mitaza.scrolllibrary.model;

/**
 * Base of the items that an adapter of {@link mitaza.scrolllibrary.view.FastScrollRecycler}
 * holds.
 */
public abstract class AbstractAnimatorModel {
}
