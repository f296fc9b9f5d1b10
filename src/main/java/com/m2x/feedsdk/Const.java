/*
 * Holds a process-wide debug flag, off by default, set through FeedAgent.setDebugEnabled.
 */
package com.m2x.feedsdk;

public class Const {
	public static boolean enabled = false;
	
}
