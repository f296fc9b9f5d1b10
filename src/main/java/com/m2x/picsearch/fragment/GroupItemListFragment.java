/*
 * Lists image groups of one category, 20 per request, with pull-to-refresh, loading of more rows
 * at the end of the list, page stepping and a search by title, tag or page number. startIndex is
 * the offset of the next page to fetch. loadItems either appends that page or, after a search or a
 * page jump, clears the list first. Each success moves startIndex on by 20 and shows the resulting
 * page number. Read state is kept as the adapter's selected keys; it is filled from the database
 * for each fetched page and from ImageGroupRead events. The list, offset, filters, search type and
 * read keys are saved and restored across recreation.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.GroupArticleActivity;
import com.m2x.picsearch.adapter.GroupItemListAdapter;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.core.Prefs;
import com.m2x.picsearch.model.ApiRets;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.model.ImageGroup;
import com.m2x.picsearch.model.StResult;
import com.m2x.picsearch.network.PicSearchApi;
import com.m2x.picsearch.util.UmengEvents;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.widget.DialogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupItemListFragment extends BaseFragment
{
    PullToRefreshListView listView;
    View bottomBar;
    View searchBox;
    EditText searchText;
    TextView pageNumView;
    TextView searchTypeView;
    AdView bannerAdView;
    String category;
    ArrayList<ImageGroup> itemList;
    GroupItemListAdapter adapter;
    /**
     * Only one of searchTag and searchTitle is normally non-empty, because choosing title or tag
     * mode clears the other one.
     */
    String searchTag = "";
    String searchTitle = "";
    /**
     * Offset of the next page to request; every success raises it by 20, so it is a multiple of
     * 20.
     */
    int startIndex;
    /**
     * Search mode: 0 is title, 1 is tag and 2 is page number.
     */
    private int searchType;
    /**
     * Last page number entered in page mode. It is not saved with the instance state.
     */
    private int pageNum;
    private View footerView;
    /**
     * Read-group keys restored from saved state and handed to the adapter once in setUpList.
     */
    private ArrayList<String> readStates;

    /**
     * Builds a default request with no targeting and loads the banner; setUpList calls it only
     * when the ad config enables this banner.
     */
    private void loadAd()
    {
        AdRequest request = new AdRequest.Builder().build();
        bannerAdView.loadAd(request);
    }

    /**
     * Fetches 20 groups from startIndex with the current category, tag and title. With clear set,
     * the list, its read marks and the view are emptied first, so the new page replaces them
     * instead of being appended.
     */
    private void loadItems(boolean clear)
    {
        showLoadingHint();
        if (clear)
        {
            itemList.clear();
            adapter.clearSelected();
            adapter.notifyDataSetChanged();
        }
        api.groupSearch(category, searchTag, searchTitle, startIndex, 20, new PicSearchApi.ApiCallbackWithStatus<ApiRets.GroupSearchRet>()
        {
            @Override
            public void onResult(StResult<ApiRets.GroupSearchRet> result)
            {
                // The reply can arrive after the fragment is paused or its views are gone, so it
                // is dropped unless the fragment is resumed.
                if (!isResumed())
                    return;
                if (!result.success)
                {
                    GroupItemListFragment.this.showToast(GroupItemListFragment.this.getString(R.string.no_more_images));
                    return;
                }
                // An empty page leaves startIndex unchanged, so the next request asks for the same
                // offset again.
                if (result.data.groups.size() > 0)
                {
                    // Example: from startIndex 40 a full page moves it to 60, and the page label
                    // shows 3.
                    setStartIndex(20 + startIndex);
                    markRead(result.data.groups);
                    adapter.addGroups(result.data.groups);
                }
                // fewer than a full page means there is nothing more to load
                if (result.data.groups.size() < 20)
                {
                    showEmptyHint();
                    return;
                }
                // A full page may have more after it, so the footer goes back to its loading state
                // for the next end-of-list load.
                showLoadingHint();
            }
        });
    }

    /**
     * Asks the database about each group and marks read ones as selected in the adapter. It must
     * run before the groups are shown so their read state is drawn at once.
     */
    private void markRead(ArrayList<ImageGroup> groups)
    {
        Iterator<ImageGroup> iterator = groups.iterator();
        while (true)
        {
            if (!iterator.hasNext())
                return;
            ImageGroup group = iterator.next();
            if (getDatabase().isGroupRead(group.groupId))
                adapter.addSelected(group.groupId);
        }
    }

    public static GroupItemListFragment newInstance(String category)
    {
        GroupItemListFragment fragment = new GroupItemListFragment();
        fragment.category = category;
        return fragment;
    }

    /**
     * Updates the label, hint and keyboard type for the mode and clears the search box. Title mode
     * drops any tag filter and tag mode drops any title filter. Page mode keeps both and switches
     * to a number keyboard. Any other value sets only the field.
     */
    private void setSearchType(int type)
    {
        this.searchType = type;
        if (type == 0)
        {
            searchTypeView.setText(getString(R.string.search_type_title));
            searchText.setHint(getString(R.string.group_search_hint_title));
            searchText.setText("");
            this.searchTag = "";
            searchText.setInputType(InputType.TYPE_CLASS_TEXT);
            return;
        }
        if (type == 1)
        {
            searchTypeView.setText(getString(R.string.search_type_tag));
            searchText.setHint(getString(R.string.group_search_hint_tag));
            searchText.setText("");
            this.searchTitle = "";
            searchText.setInputType(InputType.TYPE_CLASS_TEXT);
            return;
        }
        if (type == 2)
        {
            searchTypeView.setText(getString(R.string.search_type_page));
            searchText.setHint(getString(R.string.group_search_hint_page));
            searchText.setText("");
            searchText.setInputType(InputType.TYPE_CLASS_NUMBER);
            return;
        }
    }

    /**
     * Java integer division rounds toward zero, so 0 and 20 both show 1, 40 shows 2 and 60 shows
     * 3.
     */
    private void setStartIndex(int index)
    {
        this.startIndex = index;
        // page number of the last loaded page, 20 items per page
        pageNumView.setText(String.valueOf((this.startIndex - 1) / 20 + 1));
    }

    /**
     * Runs from onActivityCreated, after onCreateView has injected the views. The footer and
     * adapter must exist before loadItems, because it touches both.
     */
    private void setUpList()
    {
        if (Config.getAdConfig().enableAdmobBanner3)
        {
            bannerAdView.setVisibility(View.VISIBLE);
            loadAd();
        }
        else
        {
            bannerAdView.setVisibility(View.GONE);
        }
        // The mode comes from Prefs, not from saved state, and setSearchType clears the opposite
        // filter, including one just restored.
        setSearchType(Prefs.getInstance().getGroupSearchType());
        boolean needLoad;
        // A restored list is shown as is; only a fresh fragment with no list triggers the first
        // fetch.
        if (this.itemList == null)
        {
            this.itemList = new ArrayList<>();
            needLoad = true;
        }
        else
        {
            needLoad = false;
        }
        // The footer holds the spinner and the hint text used by showLoadingHint and
        // showEmptyHint.
        this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.group_item_list_footer, null);
        this.adapter = new GroupItemListAdapter(getActivity()).setGroups(this.itemList);
        adapter.setSelectedKeys(readStates);
        listView.setAdapter(adapter);
        listView.getRefreshableView().addFooterView(this.footerView);
        if (needLoad)
            loadItems(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position 0 belongs to the list's header view
                if ((position <= itemList.size()) && (position != 0))
                {
                    // Example: with 3 items, positions 1 to 3 map to items 0 to 2, and position 4
                    // is the footer, so it is ignored.
                    ImageGroup group = itemList.get(position - 1);
                    UmengUtil.trackEvent(new UmengEvents.ViewGroupItemEvent(category));
                    Intent intent = new Intent(getActivity(), GroupArticleActivity.class);
                    intent.putExtra("image_group", group);
                    // The group is passed as an object extra, so ImageGroup must be Parcelable or
                    // Serializable; it is also stored as a parcelable list.
                    startActivityForResult(intent, 0);
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // the first page again; startIndex moves only once it has come
                api.groupSearch(category, searchTag, searchTitle, 0, 20, new PicSearchApi.ApiCallbackWithStatus<ApiRets.GroupSearchRet>()
                {
                    @Override
                    public void onResult(StResult<ApiRets.GroupSearchRet> result)
                    {
                        if (!isResumed())
                            return;
                        // Stops the pull spinner before the success check, so it also stops when
                        // the request fails.
                        listView.onRefreshComplete();
                        if (!result.success)
                        {
                            GroupItemListFragment.this.showToast(GroupItemListFragment.this.getString(R.string.no_more_images));
                            return;
                        }
                        if (result.data.groups.size() > 0)
                        {
                            // Only page 1 was fetched, so the next end-of-list load should start
                            // at 20.
                            setStartIndex(20);
                            // The list is replaced rather than merged. Read marks are then rebuilt
                            // for this page only, so marks for groups not in it are dropped.
                            itemList = result.data.groups;
                            adapter.clearSelected();
                            markRead(itemList);
                            adapter.setGroups(itemList);
                            adapter.notifyDataSetChanged();
                        }
                        if (result.data.groups.size() < 20)
                        {
                            showEmptyHint();
                            return;
                        }
                        showLoadingHint();
                    }
                });
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
        {
            @Override
            public void onLastItemVisible()
            {
                // Each time the last row comes into view, the page at startIndex is requested and
                // appended.
                loadItems(false);
            }
        });
        listView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_update_tip));
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
            {
                boolean handled = false;
                // Only the keyboard's search action confirms. Returning true consumes it, and
                // other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    confirmSearch();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Hides the spinner and tells an empty result apart from the end of a non-empty list.
     */
    final void showEmptyHint()
    {
        footerView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        if (itemList.size() == 0)
            ((TextView)footerView.findViewById(R.id.hint_text)).setText(getString(R.string.footer_no_result));
        else
            ((TextView)footerView.findViewById(R.id.hint_text)).setText(getString(R.string.footer_end_reached));
    }

    final void showLoadingHint()
    {
        footerView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        ((TextView)footerView.findViewById(R.id.hint_text)).setText(getString(R.string.footer_loading_title));
    }

    /**
     * Swaps the bottom bar for the search box; confirmSearch swaps them back.
     */
    public void showSearchBox()
    {
        bottomBar.setVisibility(View.GONE);
        searchBox.setVisibility(View.VISIBLE);
    }

    /**
     * Reads back the keys written by onSaveInstanceState. A non-null restored list makes setUpList
     * skip its first fetch.
     */
    @Override
    protected void restoreState(Bundle savedState)
    {
        super.restoreState(savedState);
        if (savedState != null)
        {
            this.category = savedState.getString("category");
            this.itemList = savedState.getParcelableArrayList("group_item_list");
            this.startIndex = savedState.getInt("start_index");
            this.searchTag = savedState.getString("search_tag");
            this.searchTitle = savedState.getString("search_title");
            this.searchType = savedState.getInt("search_type");
            this.readStates = savedState.getStringArrayList("group_read_state");
        }
    }

    /**
     * Closes the search box and hides the keyboard first. It reloads only when the text differs
     * from the active filter for the current mode, so confirming unchanged text does nothing.
     */
    public void confirmSearch()
    {
        searchBox.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        hideKeyboard(searchText);
        String text = searchText.getText().toString();
        if (this.searchType == 0)
        {
            // A new title restarts at offset 0 and clears the list, so results start from page 1.
            if (!text.equals(this.searchTitle))
            {
                this.startIndex = 0;
                this.searchTitle = text;
                loadItems(true);
                UmengUtil.trackEvent(new UmengEvents.SearchGroupEvent(this.category, "title"));
            }
        }
        else if (this.searchType == 1)
        {
            if (!text.equals(this.searchTag))
            {
                this.startIndex = 0;
                this.searchTag = text;
                loadItems(true);
                UmengUtil.trackEvent(new UmengEvents.SearchGroupEvent(this.category, "tag"));
            }
        }
        else
        {
            // In page mode the text is compared with the last page number entered, not with the
            // page shown.
            if ((this.searchType == 2) && (!text.equals(String.valueOf(this.pageNum))))
            {
                try
                {
                    // Text that is not a number falls back to page 1, and so do 0 and negative
                    // numbers after the check below.
                    this.pageNum = Integer.parseInt(text);
                }
                catch (NumberFormatException e)
                {
                    this.pageNum = 1;
                }
                if (this.pageNum < 1)
                    this.pageNum = 1;
                // Example: page 3 gives offset 40; after loading, startIndex becomes 60 and the
                // label shows 3.
                this.startIndex = 20 * (this.pageNum - 1);
                loadItems(true);
                UmengUtil.trackEvent(new UmengEvents.SearchGroupEvent(this.category, "page_num"));
                return;
            }
        }
    }

    /**
     * The step back is skipped at 20 or below, which is page 1.
     */
    public void previousPage()
    {
        // startIndex points past the current page, so step back two pages
        if (this.startIndex > 20)
        {
            // Example: on page 3 startIndex is 60, so it becomes 20 and page 2 is loaded; on page
            // 2, 40 becomes 0 and page 1 is loaded.
            this.startIndex -= 40;
            if (this.startIndex < 0)
                this.startIndex = 0;
            loadItems(true);
        }
    }

    /**
     * startIndex already points past the shown page, so reloading from it with a cleared list
     * shows the next page.
     */
    public void nextPage()
    {
        loadItems(true);
    }

    public void showSearchTypeMenu()
    {
        // The chosen mode is applied to the views and saved in Prefs, so setUpList picks it again
        // next time.
        DialogUtil.showPopupMenu(getActivity(), searchTypeView, R.menu.menu_group_search_type, new DialogUtil.OnMenuItemSelectedListener()
        {
            @Override
            public void onMenuItemSelected(MenuItem item)
            {
                switch (item.getItemId())
                {
                case R.id.title:
                    setSearchType(0);
                    Prefs.getInstance().saveGroupSearchType(0);
                    break;
                case R.id.tag:
                    setSearchType(1);
                    Prefs.getInstance().saveGroupSearchType(1);
                    break;
                case R.id.page_num:
                    setSearchType(2);
                    Prefs.getInstance().saveGroupSearchType(2);
                    break;
                default:
                    break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setUpList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_group_item_list, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onEvent(Event.Base event)
    {
        super.onEvent(event);
        if ((event instanceof Event.ImageGroupRead))
        {
            // Marks the read group in the adapter and redraws so it shows as read without a
            // refetch.
            adapter.addSelected(((Event.ImageGroupRead)event).groupId);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("category", category);
        outState.putParcelableArrayList("group_item_list", itemList);
        outState.putInt("start_index", startIndex);
        outState.putString("search_tag", searchTag);
        outState.putString("search_title", searchTitle);
        outState.putInt("search_type", searchType);
        // Read state is saved as the adapter's selected keys and comes back as readStates in
        // restoreState.
        outState.putStringArrayList("group_read_state", adapter.getSelectedKeys());
    }
}
