// Stand-in for SwipeToLoadLayout's DefaultRefreshView (project-local copy of the library, not served):
// the header shown above the content while pulling down and refreshing; it shows the state as text.
package swipetoloadlayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultRefreshView extends TextView {

    public DefaultRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setState(SwipeToLoadLayout.STATE_IDLE, false);
    }

    /** Shows the layout's state; pastTrigger tells whether a release would start refreshing. */
    void setState(int state, boolean pastTrigger) {
        setText(state == SwipeToLoadLayout.STATE_REFRESHING ? "正在刷新..." : pastTrigger ? "释放刷新" : "下拉刷新");
    }
}
