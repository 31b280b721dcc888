package app.framework.common.app.payment.log;

/**
 * Four states a page can be in, with no fields or behaviour.
 */
public enum PageState {
    LOADING,
    ERROR,
    EMPTY,
    COMPLETE;
}
