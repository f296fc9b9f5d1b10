/*
 * Turns the fragment's image group into HTML on a background thread, then loads it into the
 * article view on the UI thread. When a group is present, it also marks the group read in the
 * database and posts an ImageGroupRead event with its id.
 */
package com.m2x.picsearch.fragment;

import android.os.AsyncTask;

import com.m2x.picsearch.model.Event.ImageGroupRead;
import com.m2x.picsearch.util.ImageGroupHtmlFormatter;

import de.greenrobot.event.EventBus;

class GroupArticleFragment$LoadContentTask extends AsyncTask<Void,Void,String> {

    private final GroupArticleFragment fragment;

    GroupArticleFragment$LoadContentTask(GroupArticleFragment fragment) {
        this.fragment = fragment;
    }

    protected String buildHtml(Void[] params) {
        return ImageGroupHtmlFormatter.toHtml(fragment.imageGroup);
    }

    public void applyContent(String html) {
        super.onPostExecute(html);
        // loadContent ignores the HTML if the article view was already destroyed.
        fragment.loadContent(html);

        if (fragment.imageGroup != null) {
            fragment.getDatabase().markGroupRead(fragment.imageGroup.groupId);
            EventBus.getDefault().post(new ImageGroupRead(fragment.imageGroup.groupId));
        }
    }

    @Override
    protected String doInBackground(Void[] params) {
        return buildHtml(params);
    }

    @Override
    public void onPostExecute(String html) {
        applyContent(html);
    }
}
