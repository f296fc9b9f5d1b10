/*
 * Local gallery folder list loaded by LoadingTask; its item menu does nothing.
 */
package com.m2x.picsearch.fragment;

import android.os.AsyncTask;
import android.os.Build;

import com.m2x.picsearch.gallery.ImageDirDesc;

public class LocalFragment extends GalleryDirFragment
{

    @Override
    protected void loadData()
    {
        // executeOnExecutor exists only from Honeycomb on, where the thread pool is requested
        // explicitly; older releases fall back to execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            (new LocalFragment$LoadingTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            (new LocalFragment$LoadingTask(this)).execute();
    }

    @Override
    protected void showItemMenu(ImageDirDesc dir, int index)
    {
    }

}
