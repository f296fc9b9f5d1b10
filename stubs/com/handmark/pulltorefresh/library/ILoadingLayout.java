/*
 * Stand-in for Android-PullToRefresh's ILoadingLayout (not served by any registry): the labels of
 * the header that shows while a list is pulled or refreshing.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setReleaseLabel(CharSequence releaseLabel);
}
