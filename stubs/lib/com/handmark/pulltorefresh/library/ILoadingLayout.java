// Stand-in for Android-PullToRefresh's ILoadingLayout (changed fork of the library, not served as a jar):
// the texts a loading layout shows.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
