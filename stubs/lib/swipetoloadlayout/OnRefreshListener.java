// Stand-in for SwipeToLoadLayout's OnRefreshListener (project-local copy of the library, not served):
// called when a pull down is released past the header, or refreshing is switched on.
package swipetoloadlayout;

public interface OnRefreshListener {

    void onRefresh();
}
