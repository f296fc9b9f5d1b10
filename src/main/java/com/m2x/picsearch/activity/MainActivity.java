/*
 * Runs the home screen: a four-page tabbed pager of category, topic, gallery and recommendation
 * fragments, a navigation drawer, a search button and an optional banner ad. Shortly after
 * creation a delayed task refreshes the ad, update, navigation, image-group, topics and app-center
 * configurations. Each is cached in appDb with a fetch time and refetched only when missing or
 * older than its own updateInterval, measured in seconds. Fetched topics and group configs are
 * also pushed into Config and announced on EventBus, and incoming events can force those two
 * fetches. The app-center config drives an options menu item and an unseen-version badge, which
 * openAppCenter clears by recording the seen version.
 */
package com.m2x.picsearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.TitledPagerAdapter;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.fragment.FeedGridFragment;
import com.m2x.picsearch.fragment.GroupGridFragment;
import com.m2x.picsearch.fragment.NavigationFragment;
import com.m2x.picsearch.fragment.TopicsFragment;
import com.m2x.picsearch.model.AdConfig;
import com.m2x.picsearch.model.AppCenterConfig;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.model.ImageGroupConfig;
import com.m2x.picsearch.model.LoginInfo;
import com.m2x.picsearch.model.MyInfo;
import com.m2x.picsearch.model.NavigationConfig;
import com.m2x.picsearch.model.TopicsConfig;
import com.m2x.picsearch.model.UpdateConfig;
import com.m2x.picsearch.network.PicSearchApi;
import com.m2x.picsearch.util.Utils;
import com.m2x.picsearch.view.BadgeView;
import com.m2x.picsearch.widget.DialogUtil;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {

    /**
     * Assigned only in onCreateOptionsMenu, so it stays null until the menu exists;
     * setMenuItemVisible ignores calls made before then.
     */
    private MenuItem optionsMenuItem;

    DrawerLayout drawerLayout;

    private NavigationView navigationView;

    FloatingActionButton floatingButton;

    private AdView adView;

    /**
     * Created lazily by updateBadge the first time the menu item's view can be found, then reused
     * for every later show or hide.
     */
    private BadgeView badgeView;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * exit hint.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_my_info);
        actionBar.setDisplayHomeAsUpEnabled(true);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        adView = (AdView) findViewById(R.id.admob_banner);

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The drawer header and the pager are wired only when their views exist in the inflated
        // layout.
        if (navigationView != null) {
            setupNavigationListener(navigationView);
            updateHeader(navigationView);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        if (viewPager != null) {
            setupViewPager(viewPager);
        }

        floatingButton = (FloatingActionButton) findViewById(R.id.fab_button);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });

        animateFabScale(floatingButton, 500);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tabs take their titles from the adapter set up just above, in the same order the
        // fragments were added.
        tabLayout.setupWithViewPager(viewPager);

        // The banner follows whatever ad config Config holds at creation time; a config fetched
        // later in this session changes only the menu item, not the banner.
        if (Config.getAdConfig().enableAdmobBanner1) {
            adView.setVisibility(View.VISIBLE);
            loadAd();
        } else {
            adView.setVisibility(View.GONE);
        }

        // Posted 300 ms ahead so the network fetches start after onCreate has returned; each fetch
        // decides on its own, from its cached fetch time, whether a request is needed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchAdConfig();

                checkUpdate();

                fetchNavigationConfig();
                fetchImageGroupConfig();
                fetchTopicsConfig();

                fetchAppCenterConfig();
            }
        }, 300);
    }

    /**
     * Opens the activity that matches the tapped drawer item; every item, matched or not, ends
     * with drawerLayout.closeDrawers() and returns true, so the selection is always consumed.
     */
    private void setupNavigationListener(final NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_local_wallpapers:
                                startActivity(new Intent(MainActivity.this, LocalActivity.class));
                                break;
                            case R.id.menu_favourites:
                                startActivity(new Intent(MainActivity.this, StaredActivity.class));
                                break;
                            case R.id.menu_downloads:
                                startActivity(new Intent(MainActivity.this, DownloadsActivity.class));
                                break;
                            case R.id.menu_settings:
                                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                                break;
                            case R.id.menu_about:
                                startActivity(new Intent(MainActivity.this, AboutActivity.class));
                                break;
                        }

                        drawerLayout.closeDrawers();
                        return true;
                    }
                });
    }


    /**
     * Each fragment is built from the config Config holds right now; newer topics and group
     * configs arrive later through Config and the EventBus events posted by fetchTopics and
     * fetchGroups. Tab order here fixes the page positions used in onPageSelected.
     */
    private void setupViewPager(ViewPager viewPager) {
        TitledPagerAdapter adapter = new TitledPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(NavigationFragment.newInstance(Config.getNavigationConfig()), getString(R.string.title_all_categories));
        adapter.addFragment(TopicsFragment.newInstance(Config.getTopicsConfig()), getString(R.string.title_topic));
        adapter.addFragment(GroupGridFragment.newInstance(Config.getImageGroupConfig()), getString(R.string.title_gallery));
        adapter.addFragment(FeedGridFragment.newInstance(), getString(R.string.title_recommend));

        viewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page alive whichever one is shown, so
        // switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Pages 0 and 1 (categories, topics) show the search button; pages 2 and 3 (gallery,
            // recommend) hide it, since the test is position >= 2.
            @Override
            public void onPageSelected(int position) {
                if (position >= 2) {
                    floatingButton.setVisibility(View.GONE);
                } else {
                    floatingButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs in onCreate and again in onResume so a login or logout done in another activity shows
     * up on return. The header counts as signed in only when both the login info and the user info
     * are stored.
     */
    private void updateHeader(NavigationView navigationView) {
        LoginInfo loginInfo = appDb.getLoginInfo();
        MyInfo myInfo = appDb.getMyInfo();

        View headerLayout = navigationView.getHeaderView(0);
        View infoLayout = headerLayout.findViewById(R.id.user_info_layout);
        View avatarView = headerLayout.findViewById(R.id.user_avatar);

        if (loginInfo == null || myInfo == null) {
            ((TextView) infoLayout.findViewById(R.id.user_name)).setText(getString(R.string.welcome_text));
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            };

            avatarView.setOnClickListener(clickListener);
            infoLayout.setOnClickListener(clickListener);
        } else {
            ((TextView) infoLayout.findViewById(R.id.user_name)).setText(myInfo.nickname);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, MyInfoActivity.class));
                }
            };

            avatarView.setOnClickListener(clickListener);
            infoLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * If the menu item's view is not yet on screen, findViewById returns null and the call is
     * dropped without creating the badge, so a later call retries.
     */
    private void updateBadge(boolean isVisible) {
        if (badgeView == null) {
            View badgeParent = findViewById(R.id.menu_guess_you_like);
            if (badgeParent == null) {
                return;
            }

            badgeView = new BadgeView(this, badgeParent);
            badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            badgeView.setBadgeMargin(getResources().getDimensionPixelSize(R.dimen.default_padding));
            badgeView.setBadgeSize(getResources().getDimensionPixelSize(R.dimen.app_center_menu_item_badge_size));
        }

        if (isVisible) {
            badgeView.show();
        } else {
            badgeView.hide();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        optionsMenuItem = menu.findItem(R.id.menu_guess_you_like);

        return true;
    }

    /**
     * Called from network callbacks as well as on the main path; the ad and app-center responses
     * both set this, so the last one to arrive decides the final visibility.
     */
    final void setMenuItemVisible(boolean isVisible) {
        if (optionsMenuItem != null) {
            optionsMenuItem.setVisible(isVisible);
        }
    }

    /**
     * The home button is handled with the drawer at the start edge; the app-center item opens the
     * app center, and anything else goes to the superclass's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.menu_guess_you_like:
                openAppCenter();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }


    /**
     * Does nothing when no app-center config has been cached yet. Saving the config's version as
     * seen hides the badge now and keeps fetchAppCenterConfig from showing it again until a
     * different version arrives.
     */
    private void openAppCenter() {
        AppCenterConfig appCenterConfig = appDb.getAppCenterConfig();
        if (appCenterConfig != null) {
            updateBadge(false);
            appDb.setViewedAppCenterVersion(appCenterConfig.version);

            Intent intent = new Intent(MainActivity.this, AppCenterActivity.class);
            // The whole config travels as JSON under the key "config" in the intent extras.
            intent.putExtra("config", Utils.toJson(appCenterConfig));
            startActivity(intent);
        }
    }

    /**
     * Runs only on Wi-Fi. A cached config that forces an update and names a newer version than the
     * installed one shows the update dialog at once and skips the network check.
     */
    final void checkUpdate() {
        if (Utils.isWifiConnected(this)) {
            long lastUpdate = appDb.getUpdateConfigFetchTime();
            UpdateConfig config = appDb.getUpdateConfig();

            if (config != null && config.forceUpdate) {
                if (Utils.compareVersions(Utils.getAppVersionName(this), config.version) < 0) {
                    DialogUtil.showUpdateDialog(this, config, null);
                    return;
                }
            }

            // Elapsed time in whole seconds; for example a fetch 7,200,000 ms ago gives 7200,
            // which with an updateInterval of 3600 triggers a new fetch.
            long interval = (SystemClock.elapsedRealtime() - lastUpdate) / 1000;

            // A missing config, or a stored fetch time at or ahead of the current clock (interval
            // zero or negative), also forces a fetch.
            if (config == null || interval <= 0 || interval >= config.updateInterval) {
                api.checkUpdateConfig(new PicSearchApi.FetchUpdateConfigCallback() {
                    @Override
                    public void onUpdateConfig(UpdateConfig config) {
                        if (config != null) {
                            appDb.saveUpdateConfigFetchTime();
                            appDb.saveUpdateConfig(config);

                            if (Utils.compareVersions(Utils.getAppVersionName(MainActivity.this), config.version) < 0) {
                                // The response can arrive after the activity has left the
                                // foreground, so the dialog is shown only while resumed; the
                                // config is still saved either way.
                                if (resumed) {
                                    DialogUtil.showUpdateDialog(MainActivity.this, config, null);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

     /**
      * Refetches the navigation config when it is missing or stale; a fresh one is stored only in
      * appDb, without updating Config or posting an event, so the already built navigation page
      * keeps its config.
      */
     final void fetchNavigationConfig() {
        long lastUpdate = appDb.getNavigationConfigFetchTime();
        NavigationConfig navigationConfig = appDb.getNavigationConfig();

        long interval = (System.currentTimeMillis() - lastUpdate) / 1000;

        if (navigationConfig == null || interval <= 0 || interval >= navigationConfig.updateInterval) {
            api.fetchCategories(new PicSearchApi.ApiCallback() {
                @Override
                public void onResult(String json) {
                    NavigationConfig config = Utils.fromJson(json, NavigationConfig.class);

                    if (config != null) {
                        // Unparseable JSON yields null here, leaving both the old config and its
                        // fetch time untouched so the next launch retries.
                        appDb.saveNavigationConfig(config);
                        appDb.saveNavigationConfigFetchTime();
                    }
                }
            });
        }
     }

     /**
      * Uses the same staleness rule as the other configs, but the actual request lives in
      * fetchTopics so an event can force it.
      */
     final void fetchTopicsConfig() {
        long lastUpdate = appDb.getTopicsConfigFetchTime();
        TopicsConfig topicsConfig = appDb.getTopicsConfig();

        long interval = (System.currentTimeMillis() - lastUpdate) / 1000;

        if (topicsConfig == null || interval <= 0 || interval >= topicsConfig.updateInterval) {
            fetchTopics();
        }
     }

    /**
     * Fetches unconditionally; on success updates Config before saving and posting
     * TopicsConfigUpdate, so anything reacting to the event reads the new config from Config.
     */
    private void fetchTopics() {
        api.fetchTopicsConfig(new PicSearchApi.ApiCallback() {
            @Override
            public void onResult(String json) {
                TopicsConfig config = Utils.fromJson(json, TopicsConfig.class);

                if (config != null) {
                    Config.setTopicsConfig(config);
                    appDb.saveTopicsConfig(config);
                    appDb.saveTopicsConfigFetchTime();
                    EventBus.getDefault().post(new Event.TopicsConfigUpdate());
                }
            }
        });
     }

     /**
      * Same staleness rule as fetchTopicsConfig, delegating the request to fetchGroups so an event
      * can bypass the check.
      */
     final void fetchImageGroupConfig() {
         long lastUpdate = appDb.getImageGroupConfigFetchTime();
         ImageGroupConfig imageGroupConfig = appDb.getImageGroupConfig();

         long interval = (System.currentTimeMillis() - lastUpdate) / 1000;

         if (imageGroupConfig == null || interval <= 0 || interval >= imageGroupConfig.updateInterval) {
             fetchGroups();
         }
     }

     /**
      * Fetches unconditionally; Config is set before the GroupsConfigUpdate event is posted, so
      * listeners see the new groups config.
      */
     private void fetchGroups() {

         api.fetchImageGroupConfig(new PicSearchApi.ApiCallback() {
             @Override
             public void onResult(String json) {
                 ImageGroupConfig config = Utils.fromJson(json, ImageGroupConfig.class);

                 if (config != null) {
                     Config.setImageGroupConfig(config);
                     appDb.saveImageGroupConfig(config);
                     appDb.saveImageGroupConfigFetchTime();
                     EventBus.getDefault().post(new Event.GroupsConfigUpdate());
                 }
             }
         });

     }

     /**
      * The superclass handles the event first; then a FetchGroupsConfig or FetchTopicsConfig event
      * forces that fetch regardless of the cached fetch time.
      */
     @Override
     public void onEvent(Event.Base event) {
         super.onEvent(event);

         if (event instanceof Event.FetchGroupsConfig) {
             fetchGroups();
         } else if (event instanceof Event.FetchTopicsConfig) {
             fetchTopics();
         }
     }

     /**
      * On a fresh response the ad config is saved, stamped and placed in Config, and the options
      * item follows its enableOfferWall flag.
      */
     final void fetchAdConfig() {
         long lastUpdate = appDb.getAdConfigFetchTime();
         AdConfig adConfig = appDb.getAdConfig();

         long interval = (System.currentTimeMillis() - lastUpdate) / 1000;

         if (adConfig == null || interval <= 0 || interval >= adConfig.updateInterval) {
             api.fetchAds(new PicSearchApi.ApiCallback() {
                 @Override
                 public void onResult(String json) {
                     AdConfig config = Utils.fromJson(json, AdConfig.class);
                     if (config != null) {
                         appDb.saveAdConfig(config);
                         appDb.saveAdConfigFetchTime();
                         Config.setAdConfig(config);

                         setMenuItemVisible(config.enableOfferWall);
                     }
                 }
             });
         }
     }

    /**
     * Unlike the other fetches, a cached config acts before any request: it shows the menu item
     * and, if its version differs from the seen version, the badge.
     */
    final void fetchAppCenterConfig() {
        long lastUpdate = appDb.getAppCenterConfigFetchTime();
        AppCenterConfig appCenterConfig = appDb.getAppCenterConfig();

        long interval = (System.currentTimeMillis() - lastUpdate) / 1000;

        // A cached config shows the menu item at once; it is refetched only once its interval has passed
        if (appCenterConfig != null) {
            setMenuItemVisible(true);

            if (appCenterConfig.version != appDb.getViewedAppCenterVersion()) {
                updateBadge(true);
            }

            // Returns early only while the cache is fresh, meaning the interval is positive and
            // under updateInterval; a stale cache or a clock running behind falls through to a new
            // fetch.
            if (interval > 0 && interval < appCenterConfig.updateInterval) {
                return;
            }
        }

        // On success the menu item is shown and the badge raised for an unseen version; a badge
        // already shown from the cache stays as is.
        api.fetchAppInfo(new PicSearchApi.ApiCallback() {
            @Override
            public void onResult(String json) {
                AppCenterConfig config = Utils.fromJson(json, AppCenterConfig.class);
                if (config != null) {
                    appDb.saveAppCenterConfig(config);
                    appDb.saveAppCenterConfigFetchTime();
                    setMenuItemVisible(true);

                    if (config.version != appDb.getViewedAppCenterVersion()) {
                        updateBadge(true);
                    }
                }
            }
        });
     }

    private void loadAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Exiting needs two presses within 2000 ms: a press at 10,000 ms shows the hint, and one at
     * 11,500 ms (1,500 ms later) passes on to the superclass.
     */
    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        if ((current - lastBackPressTime) > 2000) {
            showMessage(getString(R.string.double_click_to_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Refreshes the drawer header so the name and click targets match the current login state on
     * every return to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateHeader(navigationView);
    }
}
