/*
 * Gathers static helpers the app shares: version comparison, bitmap scaling and metadata reading,
 * media store lookup, file copying and deletion, network checks, hashing and hex conversion,
 * device identification, image URL rewriting and Gson round trips. The only state is a lazily
 * filled device id cache and one bounded thread pool used by executeAsyncTask. Most methods stand
 * alone; md5Hex chains md5 and bytesToHex, and getDeviceId builds on getSerialNumber and
 * isAlphanumeric.
 */
package com.m2x.picsearch.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.m2x.picsearch.model.IValidator;
import com.m2x.picsearch.model.ImageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Set by the first getDeviceId call and returned as is afterwards for the life of the process.
     */
    private static String deviceIdCache;

    /**
     * Numbers threads from 1 upward across the pool, e.g. "New task #1", with an atomic counter
     * because threads may be created concurrently.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "New task #" + this.threadCounter.getAndIncrement());
        }
    };
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>(128);
    /**
     * Keeps 5 core threads and adds threads up to 10 only once the 128-slot queue is full; extra
     * threads end after 1 second idle, and with 10 busy threads and a full queue
     * ThreadPoolExecutor's default policy throws RejectedExecutionException.
     */
    private static final Executor executor = new ThreadPoolExecutor(5, 10, 1L, TimeUnit.SECONDS, taskQueue, threadFactory);

    /**
     * Compares dotted version strings numerically; falls back to string comparison
     * when a part is not a number. A null version sorts before any non-null one.
     */
    public static int compareVersions(String version1, String version2) {
        int result = 0;
        if ((version1 != null) || (version2 != null)) {
            if ((version1 != null) && (version2 == null)) {
                result = 1;
            } else if ((version1 == null) && (version2 != null)) {
                result = -1;
            } else {
                String[] parts1 = version1.split("\\.");
                String[] parts2 = version2.split("\\.");
                int index = 0;
                try {
                    // Parts are compared as numbers, so "1.10" against "1.9" gives 10 > 9 and
                    // returns 1, where a string comparison would say the opposite.
                    while ((index < parts1.length) && (index < parts2.length)) {
                        int number1 = Integer.parseInt(parts1[index]);
                        int number2 = Integer.parseInt(parts2[index]);
                        if (number1 < number2)
                            return -1;
                        if (number1 > number2)
                            return 1;
                        index++;
                    }
                    // When all shared parts match, the longer version wins: "1.2.1" against "1.2"
                    // returns 1, and so does "1.0" against "1".
                    if (parts1.length > index)
                        return 1;
                    if (parts2.length > index) {
                        result = -1;
                    }
                } catch (NumberFormatException e) {
                    // Any non-numeric part, as in "1.2b", drops to String.compareTo on the whole
                    // strings, whose result may be any int, not just -1 or 1.
                    result = version1.compareTo(version2);
                }
            }
        }
        return result;
    }

    public static long getFolderSize(File folder) {
        long size = 0L;
        // Recurses into subfolders and sums the lengths of plain files only; a folder that is
        // missing or unreadable counts 0.
        File[] children = folder.listFiles();
        if (children == null)
            return size;
        for (File child : children) {
            if (child.isFile()) {
                size += child.length();
            } else if (child.isDirectory()) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static int dpToPx(float dp) {
        // densityDpi / 160 is the pixels per dp; at 480 dpi, 8 dp gives 3 * 8 = 24 px, and
        // fractions are cut toward zero.
        return (int)(Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F * dp);
    }

    /** Scales the bitmap down to fit the given bounds, keeping its aspect ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Returned unchanged only when strictly smaller in both directions; a bitmap exactly at a
        // bound still goes through createBitmap.
        if ((width < maxWidth) && (height < maxHeight))
            return bitmap;
        // The side that overflows its bound by the larger ratio decides the scale: 2000x1000 into
        // 500x500 gives 4 > 2, so height becomes 500 / 2000 * 1000 = 250 and both scales are 0.25.
        if ((float) width / maxWidth > (float) height / maxHeight) {
            maxHeight = (int)((float) maxWidth / width * height);
        } else {
            maxWidth = (int)((float) maxHeight / height * width);
        }
        float scaleX = (float) maxWidth / width;
        float scaleY = (float) maxHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /** Looks up the media store uri of an image file, inserting the file when it is not known yet. */
    public static Uri getMediaUri(Context context, String path) {
        Uri uri = null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { path }, null);
        ContentValues values;
        if ((cursor != null) && (cursor.moveToFirst())) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
        }
        if (cursor != null) cursor.close();
        // An empty path is rejected only after the lookup, so nothing is inserted for it.
        if (path.isEmpty()) return null;
        values = new ContentValues();
        values.put("_data", path);
        // Registers the file under its path and returns whatever uri the resolver gives back.
        uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        return uri;
    }

    public static <T> void executeAsyncTask(AsyncTask<T, ?, ?> task, T...params) {
        // Before API 11 plain execute is used; from 11 on, tasks go to the bounded pool above
        // rather than the platform's default executor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute(params);
            return;
        }
        task.executeOnExecutor(executor, params);
    }

    public static void copyFile(File source, File destination) throws IOException {
        FileInputStream input = new FileInputStream(source);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(destination);
            byte[] buffer = new byte[4096];
            while (true) {
                int read = input.read(buffer);
                if (read <= 0)
                    break;
                output.write(buffer, 0, read);
            }
        } finally {
            input.close();
            if (output != null)
                output.close();
        }
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Type 1 is ConnectivityManager.TYPE_WIFI; no active network counts as not connected.
        if (networkInfo != null)
            return networkInfo.getType() == 1;
        return false;
    }

    public static byte[] hexToBytes(String hex) {
        int length = hex.length();

        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < hex.length(); i += 2)
            bytes[(i / 2)] = (byte)((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        return bytes;
    }

    private static String getSerialNumber() {
        String serial = "unknown";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            serial = "unknown";
        } else {
            serial = Build.SERIAL;
            // Anything null, empty or with a non-alphanumeric character becomes "unknown"; kept
            // values are cut to at most 20 characters.
            if ((serial == null) || (serial.equals("")) || (!isAlphanumeric(serial)))
                serial = "unknown";
            if (serial.length() > 20)
                serial = serial.substring(0, 20);
        }
        return serial;
    }

    public static String md5Hex(String text) {
        // getBytes without an argument uses the platform default charset, so the hash of non-ASCII
        // text depends on it.
        return bytesToHex(md5(text.getBytes()));
    }

    public static <T> void executeAsyncTaskInParallel(AsyncTask<T, ?, ?> task, T...params) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute(params);
            return;
        }
        // Uses the platform's shared AsyncTask.THREAD_POOL_EXECUTOR instead of this class's pool,
        // so these tasks do not count against its 10-thread, 128-slot limit.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static void deleteDirectory(File directory) {
        // Subdirectories are emptied before being deleted; the top directory itself is left in
        // place.
        File[] files = directory.listFiles();
        if (files != null) {
            int count = files.length;
            for (int j = 0; j < count; j++) {
                File file = files[j];
                if (file.isFile())
                    file.delete();
                else if (file.isDirectory()) {
                    deleteDirectory(file);
                    file.delete();
                }
            }
        }
    }

    /** Returns true with the given probability (0..1). */
    public static boolean shouldSample(float probability)
    {
        Random random = new Random();
        // Draws an int in 0..9,999,999 and scales it into [0, 1); with probability 0.25 the result
        // is true for draws below 2,500,000, so values at or below 0 never pass and values of 1 or
        // more always do.
        return random.nextInt(10000000) / 10000000.0D < probability;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only checks that some network is active, not that it reaches anything.
        return networkInfo != null;
    }

    public static byte[] md5(byte[] data) {
        MessageDigest digest;
        try
        {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        digest.update(data);
        return digest.digest();
    }

    public static String getAppVersionName(Context context) {
        String versionName = "unknown";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Falls back to "unknown" when the package lookup fails or has no version name.
            if ((packageInfo != null) && (packageInfo.versionName != null))
                versionName = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getFileName(String path) {
        String name = null;
        // -1 when there is no separator, so the whole path is the name
        int index = path.lastIndexOf(File.separator);
        // A path ending in the separator yields ""; otherwise the text after the last separator,
        // e.g. "/a/b.jpg" gives "b.jpg".
        if (index >= path.length() - 1)
            name = "";
        else
            name = path.substring(index + 1, path.length());
        return name;
    }

    public static int getAppVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null)
                versionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isAlphanumeric(String text) {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        // True when no character outside a-z, A-Z and 0-9 is found, so the empty string also
        // counts.
        return !pattern.matcher(text).find();
    }

    public static ImageInfo readImageInfo(String path) {
        ImageInfo info = null;
        ExifInterface exif = null;
        File file = new File(path);
        if (file.exists()) {
            info = new ImageInfo();
            info.path = path;
            info.size = file.length();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds and mime type are decoded, so no pixel memory is allocated even for
            // large files.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            info.width = options.outWidth;
            info.height = options.outHeight;
            info.mimeType = options.outMimeType;
            try {
                exif = new ExifInterface(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (exif != null) {
                info.model = exif.getAttribute("Model");
                info.dateTime = exif.getAttribute("DateTime");
                // The four attributes are joined with no separator between them.
                info.exifInfo = (exif.getAttribute("ExposureTime") + exif.getAttribute("ISOSpeedRatings") + exif.getAttribute("Make") + exif.getAttribute("Orientation"));
            }
        }
        // null when the file does not exist; an unreadable EXIF header still yields the size and
        // bounds.
        return info;
    }

    public static String getDeviceInfo()
    {
        String result;
        try
        {
            // Each value is URL-encoded so the result can be appended to a query string as is.
            String info = "os=" + URLEncoder.encode(Build.VERSION.RELEASE, "utf-8");
            info = info + "&model=" + URLEncoder.encode(Build.MODEL, "utf-8");
            result = info + "&brand=" + URLEncoder.encode(Build.BRAND, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = "os=unknown&model=unknown&brand=unknown";
        }
        return result;
    }

    /** Builds "androidId:serial" with the android id left-padded with zeros to 16 chars; cached. */
    public static String getDeviceId(Context context) {
        if (deviceIdCache != null)
            return deviceIdCache;
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // Shorter ids are left-padded with zeros, e.g. a 6-character id gets 10 zeros in front;
        // longer ids are kept whole.
        if (androidId.length() < 16) {
            int padding = 16 - androidId.length();
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < padding; j++)
                builder.append('0');
            androidId = builder.append(androidId).toString();
        }
        deviceIdCache = String.format("%s:%s", androidId, getSerialNumber());
        return deviceIdCache;
    }

    public static String stripImageQuery(String url) {
        // Drops everything from the ? on for image URLs matching the pattern; other URLs come back
        // unchanged.
        return url.replaceAll("(http://.*\\.nosdn.127.net/img.*)\\?.*", "$1");
    }

    public static String replaceThumbnailSize(String url) {
        // In "$1300$2" only $1 is a group reference because the pattern has two groups, so the
        // size digits before the x become 300, e.g. thumbnail=120x0 becomes thumbnail=300x0.
        return url.replaceAll("(http://.*\\.nosdn.127.net/img.*&thumbnail=)\\d+(x.*)", "$1300$2");
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        Object result;
        if (json == null) {
            result = null;
        } else {
            GsonBuilder builder = new GsonBuilder();
            GsonBuilder configuredBuilder = builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = configuredBuilder.create();
            try {
                Object parsed = gson.fromJson(json, clazz);
                // The caller receives null, whatever an IValidator's sanitize() returns, or the
                // parsed object itself; malformed JSON is logged and also gives null.
                if (parsed == null) {
                    result = null;
                } else if ((parsed instanceof IValidator)) {
                    result = ((IValidator)parsed).sanitize();
                } else {
                    result = parsed;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return (T)(result);
    }

    public static String toJson(Object object) {
        // Built the same way as the Gson in fromJson, so both directions share one configuration.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(object);
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexDigits = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[2 * bytes.length];
        for (int j = 0; j < bytes.length; j++) {
            // & 0xFF undoes sign extension, so byte -81 becomes 175, written as A then F in
            // uppercase.
            int value = bytes[j] & 0xFF;
            hexChars[(j * 2)] = hexDigits[(value >>> 4)];
            hexChars[(j * 2 + 1)] = hexDigits[(value & 0xF)];
        }
        return new String(hexChars);
    }

    /** Key of a starred image group: the md5 of its group id. */
    public static String groupKey(String groupId) {
        return md5Hex(groupId);
    }

    /** Short form of a folder path for messages and titles: relative to the external storage root. */
    public static String getDisplayPath(String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path.startsWith(root) ? path.substring(root.length()) : path;
    }
}
