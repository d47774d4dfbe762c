/*
 * Reads facts about the host app through the Context given to the constructor: two ad-platform IDs
 * from manifest meta-data, plus the label, package name, version name and version code. Each
 * lookup is done again on every call. Lookups that fail give empty strings or zero instead of
 * exceptions.
 */
package com.teltenor.dam.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 当前应用的信息：广告平台的应用与发布者标识来自清单的 meta-data，其余来自包信息
 */
public class AppInfo {
    private Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    /**
     * Returns "" when the package is not found, the app has no meta-data or the key is missing.
     * Bundle.getString also returns the default "" when the stored value is not a String.
     */
    private String getMetaData(String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? "" : metaData.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty PackageInfo spares callers a null check: its versionName is null, which
            // getVersionNumber maps to "", and its versionCode is 0.
            return new PackageInfo();
        }
    }

    public String getAppId() {
        return getMetaData("DAM_APP_ID");
    }

    public String getPublisherId() {
        return getMetaData("DAM_PUBLISHER_ID");
    }

    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getBundleId() {
        return context.getPackageName();
    }

    public String getVersionNumber() {
        String name = getPackageInfo().versionName;
        return name == null ? "" : name;
    }

    public int getBuildNumber() {
        return getPackageInfo().versionCode;
    }
}
