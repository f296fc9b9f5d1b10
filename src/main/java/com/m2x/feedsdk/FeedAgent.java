/*
 * Static facade over a single FeedDb that adds, lists, reads and removes feeds and entries, and
 * refreshes feeds over HTTP. init must run first, since every other method uses the shared feedDb
 * field that only init assigns. updateFeed validates the URL, then runs an AsyncTask that fetches
 * the feed with ROME, stores the feed row, sorts its entries by date and passes them to
 * saveEntries, which inserts unseen ones in one transaction. The outcome reaches the
 * UpdateFeedCallback when the task completes: success with the feed id and the count of new
 * entries, or failure with -1 and zero.
 */
package com.m2x.feedsdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Patterns;

import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.fetcher.FeedFetcher;
import com.sun.syndication.fetcher.FetcherException;
import com.sun.syndication.fetcher.impl.HttpURLFeedFetcher;
import com.sun.syndication.io.FeedException;
import com.m2x.feedsdk.core.FeedDb;
import com.m2x.feedsdk.core.FeedDesc;
import com.m2x.feedsdk.core.FeedEntry;
import com.m2x.feedsdk.core.FeedEntryDesc;
import com.m2x.feedsdk.interfaces.UpdateFeedCallback;
import com.m2x.feedsdk.util.ArticleFormatter;
import com.m2x.feedsdk.util.TestUtil;
import com.m2x.feedsdk.util.Utils;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FeedAgent {
	/**
	 * Shared by all methods and by every update task; null until init runs.
	 */
	static FeedDb feedDb;
	
	public static long addFeed(String strUrl, String text, String image, String description) {
		// Passes the epoch as the date, whereas the update task stores feeds through the
		// four-argument addFeed overload.
		return feedDb.addFeed(strUrl, text, new Date(0), image, description);
	}
	
	public static void setEntryFavourite(FeedEntryDesc feedEntryDesc, boolean bFavourite) {
		feedDb.setFavourite(feedEntryDesc, bFavourite);
	}
	
	public static boolean hasFeed(String url) {
		return feedDb.existsFeed(url);
	}
	
	public static void setFeedEnabled(long feedId, boolean bEnabled) {
		// Forwards to setFeedViewed; the update task calls this with false whenever a refresh
		// stored new entries.
		feedDb.setFeedViewed(feedId, bEnabled);
	}
	
	public static ArrayList<FeedDesc> getFeeds() {		
		return feedDb.getFeeds();
	}

	public static ArrayList<FeedEntryDesc> getRecentEntries() {
		return feedDb.getFavourites((long) Integer.MAX_VALUE,Integer.MAX_VALUE);
	}
	
	public static ArrayList<FeedEntryDesc> getEntries(long feedId, int maxCount) {
		// Passes null for both time bounds, where getEntriesInRange passes the caller's.
		return feedDb.getFeedEntries(feedId, null,null, maxCount);
	}
	
	public static ArrayList<FeedEntryDesc> getEntriesInRange(long feedId, Long timeFrom, Long timeTo, int maxCount) {
		return feedDb.getFeedEntries(feedId, timeFrom, timeTo, maxCount);
	}
	
	public static void markEntryRead(long entryId) {
        feedDb.markEntryRead(entryId);
	}
	
	public static FeedDesc getFeed(long feedId) {
		return feedDb.getFeed(feedId);
	}
	
	public static FeedEntry getEntry(long entryId) {
		return feedDb.getEntry(entryId);
	}
	
	public static Date getLastUpdated(long feedId) {
		Date updateDate = feedDb.getFeedUpdateTime(feedId);
        // A feed with no stored update time reports the current time instead of null.
        if(updateDate == null ) {
            updateDate = new Date();
        }
        return updateDate;
	}
	
	public static void removeFeed(long feedId) {
        feedDb.deleteFeed(feedId);
	}
	
	public static void init(Context context) {
        // Only the first call opens the database; later calls, even with another context, reuse
        // it. The application context is taken so the singleton does not keep a reference to an
        // activity.
        if(feedDb == null) {
        	FeedDb db = FeedDb.getInstance(context.getApplicationContext());        	
        	feedDb = db;
            feedDb.open();
        }
	}

    public static void updateAllFeeds(final UpdateFeedCallback updateCallback) {
        ArrayList<FeedDesc> feeds = feedDb.getFeeds();
        // Starts one independent update per stored feed, all reporting to the same callback, so
        // the callback runs once per feed.
        for(FeedDesc feedDesc : feeds) {
        	updateFeed(feedDesc.getUrl(), updateCallback);
        }
    }

    public static void updateFeed(String url, final UpdateFeedCallback updateCallback) {
        // An invalid URL fails at once on the calling thread, with no task started.
        if(!Patterns.WEB_URL.matcher(url).matches()) {
            Log.v("feedsdk","updateFeed() failed, url is invalid");
            if(updateCallback != null) {
                updateCallback.onUpdateFinished(false, -1L, 0);
            }
            return;
        }
    	final String feedUrl = url;
    	AsyncTask<Void, Void, Long> task = new AsyncTask<Void, Void, Long> () {
    		final String url = feedUrl;
    		final UpdateFeedCallback callback = updateCallback;
			// Written by fetchFeed on the background thread and read by handleResult afterwards;
			// stays 0 when the feed has no entries or nothing new was stored.
			private int addedCount;
			
			protected Long fetchFeed(Void... none) {
		        long feedId = -1;
		        FeedFetcher feedFetcher = new HttpURLFeedFetcher();
		        try {
		        	SyndFeed syndFeed;
		
				    URL feedUrl = new URL(url);
				    TestUtil.recordTime("retrieveFeed()");
				    syndFeed = feedFetcher.retrieveFeed(feedUrl);			    	
				    TestUtil.logElapsed("retrieveFeed()");
				    
				    
					if( syndFeed != null ) {
		            	String imageUrl = syndFeed.getImage() != null ? syndFeed.getImage().getUrl() : feedUrl.getProtocol() + "://" + feedUrl.getHost() + "/favicon.ico"; 
		            	String feedText = syndFeed.getTitle();
		            	if(feedText == null) { feedText = "";}
						// Stores the URL as given, with the title trimmed, or an empty title when
						// the feed has none.
						feedId = feedDb.addFeed(url, feedText.trim(), imageUrl, null);
						if(feedId != -1) {
							feedDb.touchFeed(feedId);//update time stamp
						}

						List<SyndEntry> entries = syndFeed.getEntries();
						if( entries != null && entries.size() != 0 ){					
							// Sorts oldest first so entries are saved in publication order; when
							// either date is missing the pair counts as equal.
							Collections.sort(entries, new Comparator<SyndEntry>(){
								public int compareByDate(SyndEntry o1, SyndEntry o2) {
									Date date1 = o1.getPublishedDate();
									Date date2 = o2.getPublishedDate();
									if(date1!=null && date2!=null){
										return date1.compareTo(date2);
									}
									return 0;
								}

								public int compare(SyndEntry o1, SyndEntry o2) {
									return compareByDate(o1, o2);
								}    				            	
		    	    			
							});
							addedCount = saveEntries(feedId, entries);						
							// Any new entry, for example 3 of 5 fetched, leads to
							// setFeedEnabled(feedId, false) on the feed.
							if(addedCount > 0 ) {
								setFeedEnabled(feedId, false);
							}
						}
					}
				} catch (IOException e) {
					// For each caught exception the task still returns feedId: -1 if the failure
					// came before the feed row was stored, otherwise that row's id, so the
					// callback then reports success.
					Log.e("feedsdk", e.getMessage());
					e.printStackTrace();
				} catch (FeedException e) {
					Log.e("feedsdk", e.getMessage());
					e.printStackTrace();
				} catch (FetcherException e) {
					Log.e("feedsdk", e.getMessage());
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					Log.e("feedsdk", e.getMessage());
					e.printStackTrace();
				}
		        
		        return feedId;
			}
			
			protected void handleResult(Long result) {
				super.onPostExecute(result);
				TestUtil.logElapsed("updateFeed()");
				if( callback != null ) {
					// -1 means the feed could not be fetched or stored; any other id is success
					// with the count saveEntries returned.
					if(result == -1) {
						callback.onUpdateFinished(false, -1L, 0);
					} else {
						callback.onUpdateFinished(true, result, addedCount);
					}
         	   }
			}
			
			@Override
			protected Long doInBackground(Void... params) {
				// ROME loads its parsers through the context class loader of the thread that parses
				Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
				return fetchFeed(params);
			}
			
			@Override
			protected void onPostExecute(Long result) {
				handleResult(result);
			}
			
			@Override
			public void onPreExecute() {
				super.onPreExecute();
				// Starts the timer that handleResult logs under the same label.
				TestUtil.recordTime("updateFeed()");
			}
    	};
    	Utils.executeAsyncTask(task);
    }
    
    /**
     * Synchronized on the class, so two update tasks cannot interleave their transactions here.
     * Entries already present are skipped and inserts returning -1 are not counted; for example, 5
     * entries with 2 known and 3 inserted returns 3. setTransactionSuccessful is reached only if
     * the loop finishes, so an exception leaves endTransaction to close the transaction without
     * marking it successful.
     */
    static synchronized int saveEntries(long feedId, List<SyndEntry> entries) {
    	int addedEntries = 0;
        TestUtil.recordTime("add entry to db");
    	feedDb.beginTransaction();
        try {
        	for (SyndEntry entry : entries) {
        		// Duplicates are detected by the id FeedEntry derives from the ROME entry, not by
        		// database row id.
        		String entryId = FeedEntry.getEntryId(entry);
        		if(feedDb.existsEntry(entryId)) {
        			continue;
        		}
        		long entryIdInDb = feedDb.addFeedEntry( feedId, FeedEntry.Builder.build(entry));
        		if( entryIdInDb != -1 ) {
        			++addedEntries;
        		}
        	}
        	feedDb.setTransactionSuccessful();
        } finally {
        	feedDb.endTransaction();
        }        	
        TestUtil.logElapsed("add entry to db");
        
        return addedEntries;
    }

	public static String formatEntry(FeedEntry entry) {
		return ArticleFormatter.format(entry);
	}

	public static String formatDate(Date date) {
		return Utils.formatDate(date);
	}

    public static void setDebugEnabled(boolean enabled ) {
        // Stores the flag in Const's static field, so the setting is process-wide.
        Const.enabled = enabled;
    }
}
