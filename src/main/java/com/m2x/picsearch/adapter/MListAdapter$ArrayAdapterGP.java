package com.m2x.picsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter rendered with general purpose
 *
 * @param <T> adapter's underlying data type
 */
public class MListAdapter$ArrayAdapterGP<T> extends BaseAdapter {

    protected List<T> items; // adapter's underlying data items.
    protected boolean dirty;
    protected Context context;
    protected int resource;
    protected int dropDownResource;
    protected MListAdapter$ArrayAdapterGP$BaseViewRenderer<T> renderer;
    protected MListAdapter$ArrayAdapterGP$BaseViewRenderer<T> dropDownRenderer;
    protected LayoutInflater inflater;

    /**
     * Construct adapter
     *
     * @param context  activity context
     * @param objects  the objects to represent in the ListView
     * @param resource the resource ID for a layout file containing data view
     * @param renderer rendering view with data with layout file
     */
    public MListAdapter$ArrayAdapterGP(Context context, List<T> objects, int resource,
                                       MListAdapter$ArrayAdapterGP$BaseViewRenderer<T> renderer) {
        dirty = true;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resource = dropDownResource = resource;
        items = objects;
        this.renderer = renderer;
    }

    private View renderItem(int position, View convertView, ViewGroup parent, int resource) {
        View view;
        if (convertView == null)
            view = inflater.inflate(resource, parent, false);
        else
            view = convertView;
        if (resource == this.resource)
            renderer.render(view, getItem(position), position);
        else
            dropDownRenderer.render(view, getItem(position), position);
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return renderItem(position, convertView, parent, dropDownResource);
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return renderItem(position, convertView, parent, resource);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        dirty = true;
    }

}
