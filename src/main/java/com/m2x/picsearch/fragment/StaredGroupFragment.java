/*
 * Shows the user's starred image groups in a list that pages them out of the local database twenty
 * at a time. setupList builds the adapter over the shared groups list, adds a loading footer, and
 * starts a LoadGroupEntryTask whenever the list is scrolled to its end; that task reads from
 * startIndex and appends the page. startIndex is the database offset of the next page, so a
 * removal, an unstar event or a star event each shifts it by one to keep later pages aligned. The
 * groups list and startIndex are saved to the instance state bundle and read back by restoreState.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.GroupArticleActivity;
import com.m2x.picsearch.adapter.GroupItemListAdapter;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.model.ImageGroup;
import com.m2x.picsearch.widget.DialogUtil;

import java.util.ArrayList;

public class StaredGroupFragment extends BaseFragment {
    ListView listView;
    View emptyView;

    private View footerView;
    GroupItemListAdapter adapter;
    ArrayList<ImageGroup> groups;
    /**
     * Database offset for the next page; grows by each loaded page's size and moves by one on
     * every single add or removal.
     */
    int startIndex;
    /**
     * Item total at which the last load was started, so repeated scroll callbacks at the same end
     * position start only one task.
     */
    int scrollMarker;

    /**
     * Sets up ListView component.
     */
    private void setupList() {
        // Keeps groups restored from the saved state; otherwise starts empty so the first scroll
        // callback loads page one.
        if (groups == null) {
            groups = new ArrayList<ImageGroup>();
        }

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer_loading, null);
        adapter = new GroupItemListAdapter(getActivity()).setGroups(groups);
        listView.setAdapter(adapter);
        // The footer counts in the list's item total, so a position equal to groups.size() refers
        // to the footer, not to a group.
        listView.addFooterView(footerView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the footer row, which sits at position groups.size().
                if (position < groups.size()) {
                    Intent intent = new Intent(getActivity(), GroupArticleActivity.class);
                    intent.putExtra("image_group", (Parcelable) groups.get(position));
                    startActivityForResult(intent, 0);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position < groups.size()) {
                    DialogUtil.showMenuDialog(getActivity(), R.menu.popup_menu_remove, new DialogUtil.OnMenuItemSelectedListener() {
                        @Override
                        public void onMenuItemSelected(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.mRemove:
                                    removeItem(position);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // Returning true consumes the long press so no item click follows it; a long
                    // press on the footer returns false.
                    return true;
                }
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with an empty list only the footer shows, so first 0 plus visible 1
                // equals total 1 and a load starts; scrollMarker then holds 1 until a loaded page
                // raises the total.
                int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    if (scrollMarker == lastItem) {
                        return;
                    }
                    scrollMarker = lastItem;
                    new LoadGroupEntryTask().execute();
                }
            }
        });
    }

    /**
     * Updates empty state for item list or empty view.
     */
    final void updateEmptyState() {
        // Null or empty groups show the empty view; INVISIBLE hides the list but keeps its layout
        // space.
        if (groups == null || groups.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
        else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates footer state.
     */
    final void updateFooterText() {
        // Called once a page comes back short, meaning no further rows; the text tells whether
        // anything was found at all.
        footerView.findViewById(R.id.mProgressBar).setVisibility(View.GONE);
        if (groups.size() == 0) {
            ((TextView) footerView.findViewById(R.id.mFooterText)).setText(getString(R.string.footer_no_result));
        } else {
            ((TextView) footerView.findViewById(R.id.mFooterText)).setText(getString(R.string.footer_end_reached));
        }
    }

    /**
     * Shows progress bar on footer view in preparation for item loading.
     */
    final void showFooterLoading() {
        footerView.findViewById(R.id.mProgressBar).setVisibility(View.VISIBLE);
        ((TextView) footerView.findViewById(R.id.mFooterText)).setText(getString(R.string.footer_loading_title));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            startIndex = savedInstanceState.getInt("start_index");
            // getParcelableArrayList gives null when the key is absent, in which case setupList
            // creates a new empty list.
            groups = savedInstanceState.getParcelableArrayList("group_item_list");
        }
    }

    /**
     * Removes specified item from collection.
     *
     * @param position item position
     */
    public void removeItem(int position) {
        // The star is deleted before the list changes because the group is read by position;
        // startIndex drops by one since the later rows now sit one offset lower.
        getDatabase().deleteGroupStar(groups.get(position));
        startIndex--;
        groups.remove(position);
        adapter.notifyDataSetChanged();

        updateEmptyState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_groups_favorite, container, false);
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onEvent(Event.Base ev) {
        super.onEvent(ev);
        if (ev instanceof Event.StarGroup) {
            // Inserts the group at the top and raises startIndex by one, mirroring the decrement
            // made on removal.
            groups.add(0, ((Event.StarGroup) ev).group);
            adapter.notifyDataSetChanged();
            startIndex++;
            updateEmptyState();
        } else if (ev instanceof Event.UnStarGroup) {
            // Matches by groupId rather than by reference, since the event carries its own group
            // object; break ends the for-each right after the removal, before its iterator moves
            // on over the changed list.
            for (ImageGroup group : groups) {
                if (group.groupId.equals(((Event.UnStarGroup) ev).group.groupId)) {
                    groups.remove(group);
                    adapter.notifyDataSetChanged();
                    startIndex--;
                    updateEmptyState();
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back under the same keys in restoreState.
        outState.putInt("start_index", startIndex);
        outState.putParcelableArrayList("group_item_list", groups);
    }

    /**
     * Loads one page of up to twenty starred groups off the UI thread and appends it, with the
     * footer showing progress while it runs.
     */
    public class LoadGroupEntryTask extends AsyncTask<Void, Void, ArrayList<ImageGroup>> {
        protected ArrayList<ImageGroup> loadGroups(Void... voids) {
            // Reads startIndex when the background work runs; the page size of 20 must match the
            // short-page check in showGroups.
            return getDatabase().getGroupStars(startIndex, 20);
        }

        public void showGroups(ArrayList<ImageGroup> groups) {
            super.onPostExecute(groups);

            // Example: with startIndex 20 and a page of 7 groups, startIndex becomes 27 and, as 7
            // is below 20, the footer switches to its end text.
            startIndex += groups.size();
            adapter.addGroups(groups);
            updateEmptyState();

            if (groups.size() < 20) {
                updateFooterText();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showFooterLoading();
        }

        @Override
        protected ArrayList<ImageGroup> doInBackground(Void... voids) {
            return loadGroups(voids);
        }

        @Override
        public void onPostExecute(ArrayList<ImageGroup> imageGroups) {
            showGroups(imageGroups);
        }

    }
}
