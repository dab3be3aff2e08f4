/*
 * Single-method callback fired when more items should be loaded.
 */
package interfaces;

public interface LoadMoreListener {
    void loadMore();
}
