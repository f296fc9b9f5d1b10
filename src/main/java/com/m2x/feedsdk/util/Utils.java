/*
 * Static helpers for the feed code: date formatting and parsing in slash or dash form, uppercase
 * hex encoding of MD5 digests, and running AsyncTasks on a shared bounded pool. formatDate writes
 * the slash form that parseDate tries first, so its output parses back.
 */
package com.m2x.feedsdk.util;

import android.os.AsyncTask;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Utils {
    private final static ThreadFactory threadFactory = new Utils$1();

    private final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    /**
     * Runs up to 5 threads and queues further tasks in the 128-slot queue; only when that queue is
     * full does it add threads up to 10, and past that the executor rejects the task. Threads
     * beyond the first 5 stop after 1 second idle.
     */
    private final static Executor executor = new ThreadPoolExecutor(5, 10, 1, TimeUnit.SECONDS, workQueue, threadFactory);

    public static String formatDate(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date).toString();
    }

    @SuppressWarnings("SpellCheckingInspection")
    public static String toHexString(byte[] buf) {
        char[] hexChars = "0123456789ABCDEF".toCharArray();
        char[] result = new char[buf.length * 2];
        int v;
        for (int n = 0; n < buf.length; n++) {
            // Masking stops sign extension, so byte -1 becomes 255 and maps to "FF", while 0x0A
            // maps to "0A"; the result is always twice as long as the input.
            v = buf[n] & 0xFF;
            result[n * 2] = hexChars[v >>> 4];
            result[n * 2 + 1] = hexChars[v & 0x0F];
        }
        return new String(result);
    }

    public static Date parseDate(String s) {
        if (s == null) {
            return null;
        }

        Date date = null;
        DateFormat dtFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        DateFormat dtFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The slash form is tried first and the dash form only after it fails, so "yyyy-MM-dd
        // HH:mm:ss" text still parses; null comes back when both fail.
        try {
            date = dtFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                date = dtFormat2.parse(s);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        return date;
    }

    public static <T> void executeAsyncTask(AsyncTask<T, ?, ?> task, T... params) {
        // From Honeycomb on, tasks go to this shared pool instead of the default executor used by
        // execute().
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor, params);
        } else {
            task.execute(params);
        }
    }

    public static String md5Hex(String src) {
        // getBytes uses the platform default charset; the 16-byte digest becomes 32 hex
        // characters.
        return toHexString(md5(src.getBytes()));
    }

    public static byte[] md5(byte[] data) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        md.update(data);
        return md.digest();
    }
}
