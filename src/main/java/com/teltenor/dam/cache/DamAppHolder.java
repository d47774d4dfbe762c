package com.teltenor.dam.cache;

import android.content.Context;

import com.teltenor.models.rest.DamModels;

/**
 * The class store current app information.
 */
public class DamAppHolder {
    private static DamAppHolder instance;
    private Context context;

    // Note: define this off instance for reset posiblity
    private AppInfo appInfo;

    //region CONSTRUCTOR ---------------------------------------------------------------------------
    private DamAppHolder(Context context) {
        this.context = context;
        this.appInfo = new AppInfo(context);
    }

    //endregion

    //region GETTER AND SETTER ---------------------------------------------------------------------

    public static AppInfo getAppInfo() {
        return instance.appInfo;
    }

    /**
     * Initialize app
     */
    public static void init(Context context) {
        instance = new DamAppHolder(context);
    }

    /**
     * Set app info.
     */
    public static void setAppInfo(AppInfo info) {
        instance.appInfo = info;
    }
    //endregion

    //region PUBLIC METHODS ------------------------------------------------------------------------


    /**
     * REspose for providing assembled app information.
     */
    public static DamModels.DamApp buildDamApp(Context context) {
        AppInfo appInfo = getAppInfo();
        return DamModels.DamApp.newBuilder()
                .setAppid(appInfo.getAppId())
                .setPublisherid(appInfo.getPublisherId())
                .setAppname(appInfo.getAppName())
                .setBundleid(appInfo.getBundleId())
                .setSdkversion("1.5.0")
                .setVersionnubmer(appInfo.getVersionNumber())
                .setBuildnubmer("" + appInfo.getBuildNumber())
                .build();
    }
    //endregion
}
