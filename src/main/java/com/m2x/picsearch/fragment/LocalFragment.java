package com.m2x.picsearch.fragment;

import android.os.AsyncTask;
import android.os.Build;

import com.m2x.picsearch.gallery.ImageDirDesc;

public class LocalFragment extends GalleryDirFragment
{

    @Override
    protected void loadData()
    {
        if (Build.VERSION.SDK_INT >= 11)
            (new LocalFragment$LoadingTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            (new LocalFragment$LoadingTask(this)).execute(new Void[0]);
    }

    @Override
    protected void showItemMenu(ImageDirDesc dir, int index)
    {
    }

}
