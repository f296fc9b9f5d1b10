/*
 * Receives the outcome of one feed update: whether anything changed, the update time and the group
 * id.
 */
package com.m2x.feedsdk.interfaces;

public interface UpdateFeedCallback {

    public void onUpdateFinished(boolean updated, long updateTime, int groupId);

}
