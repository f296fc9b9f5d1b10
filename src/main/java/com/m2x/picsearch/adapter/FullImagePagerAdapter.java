/*
 * Supplies a ViewPager with one FullImageFragment for each ImageData in the list given to
 * setImageList, which must be called before the pager asks for a count.
 */
package com.m2x.picsearch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.m2x.picsearch.fragment.FullImageFragment;
import com.m2x.picsearch.model.ImageData;

import java.util.ArrayList;

public class FullImagePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ImageData> imageList;

    public FullImagePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return FullImageFragment.newInstance(imageList.get(position));
    }

    public FullImagePagerAdapter setImageList(ArrayList<ImageData> imageList) {
        // The list is kept by reference, so addImages also grows the caller's list.
        this.imageList = imageList;
        return this;
    }

    public ArrayList<ImageData> getImageList() {
        return imageList;
    }

    public ImageData getImage(int position) {
        return imageList.get(position);
    }

    public void addImages(ArrayList<ImageData> images) {
        // No change notification is sent here, so the pager sees the new count only after
        // notifyDataSetChanged is called.
        imageList.addAll(images);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }
}
