/*
 * Header contract plus a call to mark that no more data remains.
 */
package refresh.api;

public interface RefreshFooter extends RefreshHeader {
    boolean setNoMoreData(boolean noMoreData);
}
