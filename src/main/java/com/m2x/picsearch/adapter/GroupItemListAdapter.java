/*
 * Shows image groups in a list with cover, title, tags and image count, and colors the title of
 * each group whose id is in a key list. The group list and the key list are shared with callers by
 * reference. setGroups must be called before the list asks for a count.
 */
package com.m2x.picsearch.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.model.ImageGroup;

import java.util.ArrayList;

/**
 * 组图列表：封面、标题、标签和图片数；已读过的组图（selected）标题颜色不同
 */
public class GroupItemListAdapter extends BaseAdapter {
    private ArrayList<ImageGroup> groups;
    private ArrayList<String> selectedKeys = new ArrayList<>();
    private final int defaultTextColor;
    private final int readTextColor;

    /**
     * Both colors are read once from the theme. The one TypedValue can be reused because each
     * resolveAttribute call overwrites it.
     */
    public GroupItemListAdapter(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.feedTitleColor, typedValue, true);
        defaultTextColor = typedValue.data;
        context.getTheme().resolveAttribute(R.attr.feedTitleReadColor, typedValue, true);
        readTextColor = typedValue.data;
    }

    public GroupItemListAdapter setGroups(ArrayList<ImageGroup> groups) {
        this.groups = groups;
        return this;
    }

    public void addGroups(ArrayList<ImageGroup> more) {
        // Appends to the list passed to setGroups, since that list is not copied, then redraws.
        groups.addAll(more);
        notifyDataSetChanged();
    }

    public void setSelectedKeys(ArrayList<String> keys) {
        // A null argument keeps the current key list rather than clearing it.
        if (keys != null) {
            selectedKeys = keys;
        }
    }

    public ArrayList<String> getSelectedKeys() {
        return selectedKeys;
    }

    public void addSelected(String groupId) {
        // Keeps keys unique; the check is a linear scan of the list.
        if (!selectedKeys.contains(groupId)) {
            // Does not redraw; the new color appears the next time getView runs for that row.
            selectedKeys.add(groupId);
        }
    }

    public void clearSelected() {
        selectedKeys.clear();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_entry, parent, false);
        }
        ImageGroup group = groups.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(group.title);
        // Rows whose group id is in the key list get the read color and all others get the
        // default, so a recycled row never keeps the previous row's color.
        title.setTextColor(selectedKeys.contains(group.groupId) ? readTextColor : defaultTextColor);
        ((TextView) convertView.findViewById(R.id.summary)).setText(group.tags);
        ((TextView) convertView.findViewById(R.id.detail)).setText(String.valueOf(group.count));
        PrimaryImageLoader.getShared().displayImage(group.coverUrl, (ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
