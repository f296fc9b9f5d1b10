/*
 * Application entry point that, on process start, opens the app database and brings up the
 * subsystems in a fixed order, then loads runtime configuration into the static Config. Each of
 * the nav, suggest, topics and groups configs comes from the database when it holds one, otherwise
 * from a JSON file in assets; the ad config falls back to a built-in default instead. The database
 * handle is static and handed to activities through getAppDb.
 */
package com.m2x.picsearch;

import android.app.Application;
import android.os.Environment;

import com.google.android.gms.ads.MobileAds;
import com.m2x.feedsdk.FeedAgent;
import com.m2x.picsearch.core.AppDb;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.core.Encryptor;
import com.m2x.picsearch.core.ImageLoaderWrapper;
import com.m2x.picsearch.core.Prefs;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.core.SecondaryImageLoader;
import com.m2x.picsearch.model.AdConfig;
import com.m2x.picsearch.model.ImageGroupConfig;
import com.m2x.picsearch.model.NavigationConfig;
import com.m2x.picsearch.model.TopicsConfig;
import com.m2x.picsearch.util.AdWrapper;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class PicSearchApp extends Application {
    /**
     * Set in initSdks on the first onCreate and kept for the whole process; null before that.
     */
    private static AppDb appDb;

    public static AppDb getAppDb() {
        return appDb;
    }

    /**
     * A stored config wins; the zh flag only picks which bundled file is read when the database
     * has none.
     */
    private void loadNavConfig(boolean zh) {
        NavigationConfig config = appDb.getNavigationConfig();

        if (config != null) {
            Config.setNavigationConfig(config);
        } else {
            try {
                String configFile = zh ? "nav_config_zh.json" : "nav_config.json";
                BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(configFile)));

                StringBuilder builder = new StringBuilder();
                String s;
                // Lines are joined without their line breaks, which JSON tolerates between tokens.
                while ((s = reader.readLine()) != null) {
                    builder.append(s);
                }
                reader.close();

                config = Utils.fromJson(builder.toString(), NavigationConfig.class);
                Config.setNavigationConfig(config);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initSdks() {
        // Opened only once per process; the loaders in initConfig read from it, so it must be open
        // before initConfig runs.
        if (appDb == null) {
            appDb = AppDb.getInstance(this);
            appDb.openDatabase();
        }

        Encryptor.initKeys(getApplicationContext());
        Prefs.init(getApplicationContext());
        FeedAgent.init(getApplicationContext());
        FeedAgent.setDebugEnabled(false);
        // Runs after Encryptor and Prefs are initialised and before the image loaders, analytics
        // and ad SDKs start.
        initConfig();
        initPlaceholder();
        ImageLoaderWrapper.init(getApplicationContext());
        PrimaryImageLoader.getShared().initCache(getApplicationContext());
        SecondaryImageLoader.getShared().initCache(getApplicationContext());
        UmengUtil.initialize(this);
        AdWrapper.init(this);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        appDb.getLoginInfo();
        appDb.getMyInfo();
    }

    private void loadSuggestConfig(boolean zh) {
        NavigationConfig config = appDb.getSecondaryNavigationConfig();

        if (config != null) {
            Config.setSecondaryNavigationConfig(config);
        } else {
            try {
                String configFile = zh ? "suggest_config_zh.json" : "suggest_config.json";
                BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(configFile)));

                StringBuilder builder = new StringBuilder();
                String s;
                while ((s = reader.readLine()) != null) {
                    builder.append(s);
                }
                reader.close();

                config = Utils.fromJson(builder.toString(), NavigationConfig.class);
                Config.setSecondaryNavigationConfig(config);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initLanguage() {
        // Only the language code of the current locale is kept, without the country.
        Locale locale = getResources().getConfiguration().locale;
        Config.setLanguage(locale.getLanguage());
    }

    private void loadTopicsConfig(boolean zh) {
        TopicsConfig config = appDb.getTopicsConfig();

        if (config != null) {
            Config.setTopicsConfig(config);
        } else {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("topics_config_zh.json")));

                StringBuilder builder = new StringBuilder();
                String s;
                while ((s = reader.readLine()) != null) {
                    builder.append(s);
                }
                reader.close();

                config = Utils.fromJson(builder.toString(), TopicsConfig.class);
                Config.setTopicsConfig(config);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initPlaceholder() {
    }

    private void loadGroupsConfig(boolean zh) {
        ImageGroupConfig config = appDb.getImageGroupConfig();

        if (config != null) {
            Config.setImageGroupConfig(config);
        } else {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("groups_config_zh.json")));

                StringBuilder builder = new StringBuilder();
                String s;
                while ((s = reader.readLine()) != null) {
                    builder.append(s);
                }
                reader.close();

                config = Utils.fromJson(builder.toString(), ImageGroupConfig.class);
                Config.setImageGroupConfig(config);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Language is recorded first, ahead of the loaders that ask Config.isChinese(); then come the
     * API host from resources, the five configs, the download folder and finally the saved
     * preferences.
     */
    private void initConfig() {
        initLanguage();
        Config.setApiHost(getString(R.string.api_host));
        loadNavConfig(Config.isChinese());
        loadSuggestConfig(Config.isChinese());
        loadTopicsConfig(Config.isChinese());
        loadGroupsConfig(Config.isChinese());
        loadAdConfig();

        // Downloads go under the external storage root in a folder named after the package, then
        // "downloads"; mkdirs also creates any missing parent folders.
        File storageDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), getPackageName() + File.separator + "downloads");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        Config.setStoragePath(storageDir.getAbsolutePath());

        Config.loadPreferences();
    }

    private void loadAdConfig() {
        // Unlike the other configs there is no asset file to fall back on: a missing stored ad
        // config is replaced by AdConfig.createDefault().
        AdConfig config = appDb.getAdConfig();
        if (config != null) {
            Config.setAdConfig(config);
        } else {
            config = AdConfig.createDefault();
            Config.setAdConfig(config);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All setup runs synchronously on the main thread before any activity is created.
        initSdks();
    }
}
