// Stand-in for SwipeToLoadLayout's OnLoadMoreListener (project-local copy of the library, not served):
// called when a pull up is released past the footer, or loading more is switched on.
package swipetoloadlayout;

public interface OnLoadMoreListener {

    void onLoadMore();
}
