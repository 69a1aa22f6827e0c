// Stand-in for SwipeToLoadLayout's DefaultLoadMoreView (project-local copy of the library, not served):
// the footer shown below the content while pulling up and loading more; it shows the state as text.
package swipetoloadlayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultLoadMoreView extends TextView {

    public DefaultLoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setState(SwipeToLoadLayout.STATE_IDLE, false);
    }

    /** Shows the layout's state; pastTrigger tells whether a release would start loading more. */
    void setState(int state, boolean pastTrigger) {
        setText(state == SwipeToLoadLayout.STATE_LOADING_MORE ? "正在加载..." : pastTrigger ? "释放加载" : "上拉加载更多");
    }
}
