package app.framework.common.app.home.epoxy_models;

/**
 * Holds the index it was built with. The field is final.
 */
public final class ItemSpacing extends com.airbnb.epoxy.k_2 {
    public final int index;

    public ItemSpacing(int index) {
        this.index = index;
    }
}
