/*
 * Menu handler bound to one tile position: choosing delete starts the fragment's asynchronous
 * deletion at that position and records a delete_dir event; other menu items are ignored.
 */
package com.m2x.picsearch.fragment;

import android.view.MenuItem;

import com.m2x.picsearch.R;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.widget.DialogUtil;

class GalleryDirFragment$3 implements DialogUtil.OnMenuItemSelectedListener {

    GalleryDirFragment$3(GalleryDirFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    final GalleryDirFragment fragment;
    final int position;

    @Override
    public void onMenuItemSelected(MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            case R.id.menu_delete:
                fragment.deleteDirAt(position);
                UmengUtil.trackEvent("delete_dir");
                break;
        }
    }
}
