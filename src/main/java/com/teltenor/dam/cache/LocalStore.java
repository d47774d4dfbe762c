/*
 * Keeps the SDK's local state as key/value rows in named tables of a Database opened through
 * DatabaseHelper: the token, events, per-app event statistics, the last report time, per-day
 * blocked flags, install marks, and a cached user agent and app key. init must run once before
 * getInstance returns a store, and the constructor creates every table up front. If opening the
 * main database fails, database stays null and each method falls back to doing nothing or
 * returning its default. The token is also written to a backup database on external storage when
 * one could be opened, and getToken reads the main copy first and the backup second. Objects are
 * stored as JSON strings through toJsonString and fromJsonString.
 */
package com.teltenor.dam.cache;

import android.content.Context;
import android.os.Environment;

import com.teltenor.dam.util.AdConstants;
import com.teltenor.dam.util.DateUtils;
import com.teltenor.dam.util.DeviceUtils;
import com.teltenor.dam.util.Logger;
import com.teltenor.dam.util.RectUtils;
import com.teltenor.dam.util.StringUtils;
import com.teltenor.dam.db.DatabaseHelper;
import com.teltenor.dam.db.Database;
import com.teltenor.models.store.Event;
import com.teltenor.models.store.EventStatistics;
import com.teltenor.models.store.Token;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Local store helper, Note this is a singleton class.
 * Data is stored in the main database. If storage permission is granted and external storage
 * is mounted, a backup database holding the token is also created on external storage.
 */
public class LocalStore {

    //region STATIC FIELD --------------------------------------------------------------------------
    private static LocalStore instance = null;

    //endregion

    //region FIELD ---------------------------------------------------------------------------------
    private Database database;
    /**
     * Stays null unless storage permission is granted, external storage is mounted and opening
     * succeeds; it holds only the token table.
     */
    private Database backupDatabase;

    //endregion

    private LocalStore(Context context) {
        // One try covers the open and every createTable call, so if a createTable throws, the
        // tables after it are skipped while database stays assigned.
        try {

            database = DatabaseHelper.open(context, "AddamDatabase");
            database.createTable("token");
            database.createTable("event");
            database.createTable("event_statistics");
            database.createTable("app_report");
            database.createTable("blocked_flags");
            database.createTable("app_install_mark");
            database.createTable("app_cache");
        } catch (Exception ex) {
            Logger.error("Exception when create store " + ex.toString());
        }


        // The backup path is the external storage root plus "/addam/" plus the package name, so
        // each host app gets its own directory.
        if (DeviceUtils.hasStoragePermission(context) && RectUtils.isExternalStorageMounted()) {
            String backupDbDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/addam/" + context.getPackageName();

            File backupDbDirFile = new File(backupDbDir);

            if (!backupDbDirFile.exists()) {
                // A failed mkdirs is only logged; the open below is still attempted, and its
                // exception is caught there.
                boolean result = new File(backupDbDir).mkdirs();
                Logger.info("Addam database create backup " + (result ? "success" : "failed"));
            }

            try {
                backupDatabase = DatabaseHelper.open(context, backupDbDir, "AddamBackupDatabase");
                backupDatabase.createTable("token");
            } catch (Exception ex) {
                Logger.error("Exception when create backup store " + ex.toString());
            }
        }
    }

    //region GETTER && SETTER  ---------------------------------------------------------------------
    public static LocalStore getInstance() {
        // Returns null until init has run.
        return instance;
    }

    //endregion

    // Tokens ------------------------------------------------------------------------------------//

    //region STATIC METHODS ------------------------------------------------------------------------
    private Token loadToken(Database source) {
        if (source != null) {
            // The token lives under the single fixed key "default_token", and this read is not
            // wrapped in a try.
            String tokenString = source.getValue("default_token", "token");
            return Token.fromJsonString(Token.class, tokenString);
        }
        return null;
    }

    /**
     * Init local store instance at begin.
     */
    public static synchronized void init(Context context) {
        // The null check inside a synchronized method makes init idempotent; a later call with a
        // different context is ignored.
        if (LocalStore.instance == null) {
            LocalStore.instance = new LocalStore(context);
        }
    }

    //endregion


    //region PRIVATE METHODS -----------------------------------------------------------------------

    private void saveTokenTo(Token token, Database target) {
        if (target == null || token == null) {
            return;
        }
        String json = token.toJsonString();
        // Skips the write when serialization yields null, so no null value is stored.
        if (json == null) {
            return;
        }

        try {
            target.putValue("default_token", json, "token");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("saveTokenIntoDatabase failed!");
        }
    }

    //endregion

    //region PUBLIC METHODS ------------------------------------------------------------------------

    /**
     * Fetch statistics of an application
     */
    public EventStatistics getEventStatistics(String appId) {
        // Stays null when the database is missing, the read throws, or there is no row for appId.
        EventStatistics eventStatistics = null;
        if (database != null) {
            String rowString = null;
            try {
                rowString = database.getValue(appId, "event_statistics");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("getEventStatistics failed! " + e);
            }
            if (rowString != null) {
                eventStatistics = EventStatistics.fromJsonString(EventStatistics.class,
                        rowString);
            }
        }

        return eventStatistics;
    }

    /**
     * Fetch events of an application
     */
    public List<Event> getEvents(String appId, int status) {
        List<Event> events = new ArrayList<Event>();
        if (database != null) {
            List<Database.Row> rows = null;
            try {
                // All event rows are read and filtered here in Java, so every stored event of
                // every app is parsed on each call.
                rows = database.queryRows("", "event");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("getAllEvents failed! " + e);
            }
            if (rows != null) {
                for (Database.Row row : rows) {
                    Event event = Event.fromJsonString(Event.class, row.value);
                    // Rows that fail to parse come back as null and are skipped, along with rows
                    // that belong to other apps.
                    if (event == null || !StringUtils.isEqual(event.appid, appId)) {
                        continue;
                    }

                    // A status of 0 means any status; otherwise reportStatus must match exactly,
                    // e.g. status 2 keeps only events whose reportStatus is 2.
                    if (status == 0) {
                        events.add(event);
                    } else {
                        if (status == event.reportStatus) {
                            events.add(event);
                        }
                    }
                }
            }
        }
        return events;
    }


    /**
     * Update if exist, create if not exist.
     */
    public void updateEventStatistics(EventStatistics eventStatistics) {
        if (database == null || eventStatistics == null) {
            return;
        }
        String json = eventStatistics.toJsonString();
        if (json == null) {
            return;
        }
        try {
            // Keyed by primaryId, so each statistics object maps to one row.
            database.putValue(eventStatistics.primaryId, json, "event_statistics");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("updateEventStatistics failed!");
        }

    }

    public void saveToken(Token token) {
        saveTokenTo(token, database);
        // The token is copied to the backup so that getToken can still recover it if the main copy
        // is lost.
        if (backupDatabase != null) {
            saveTokenTo(token, backupDatabase);
        }
    }

    public void saveInstallMark(String packageName, String json) {
        if (StringUtils.isEmpty(packageName) || database == null) {
            return;
        }

        try {
            // A null mark is stored as an empty string, so hasInstallMark still returns true and
            // getInstallMark returns "" for that package.
            if (json == null) {
                json = "";
            }
            database.putValue(packageName, json, "app_install_mark");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateAppReportTime(Date date) {
        // A null date records today via DateUtils.getToday; otherwise the given date is formatted.
        String timeString = DateUtils.getToday();
        if (date != null) {
            timeString = DateUtils.formatDate(date);
        }

        if (database != null) {
            try {
                database.putValue("report_time", timeString, "app_report");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("updateAppReportTime failed!");
            }
        }
    }

    public void updateEvents(Event[] events) {
        if (database == null || events == null) {
            return;
        }

        // Each event is written on its own: an unserializable event is skipped, and a failed write
        // is logged before the loop moves on to the next one.
        for (Event event : events) {
            String json = event.toJsonString();
            if (json == null) {
                continue;
            }

            try {
                database.putValue(event.primaryId, json, "event");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("updateEvents failed!");
            }
        }
    }

    public Token getToken() {
        // The backup is consulted only when the main database gives no token.
        Token token = loadToken(database);
        if (token == null && backupDatabase != null) {
            return loadToken(backupDatabase);
        }
        return token;
    }

    /**
     * Shorthand for getEvents with status 2, which keeps only events whose reportStatus is 2.
     */
    public List<Event> getEventsWithStatus2(String appId) {
        return getEvents(appId, 2);
    }

    /**
     * Delete events from local store.
     */
    public void deleteEvents(Event[] events) {
        if (database == null || events == null) {
            return;
        }

        for (Event event : events) {
            try {
                // Each delete is attempted on its own, and failures are printed without stopping
                // the loop.
                database.deleteRow(event.primaryId, "event");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get last report time of current app.
     */
    public Date getAppReportTime() {
        if (database == null) {
            // The epoch date stands for never reported, so isReportedToday returns false.
            return new Date(0L);
        }
        String timeString = null;
        try {
            timeString = database.getValue("report_time", "app_report");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("getAppReportTime failed!");
        }

        if (StringUtils.isEmpty(timeString)) {
            // An empty or missing value, including after a failed read, also maps to the epoch
            // date.
            return new Date(0l);
        } else {
            // Whatever parseDate returns is passed through; isReportedToday treats a null result
            // as not reported.
            return DateUtils.parseDate(timeString);
        }
    }

    /**
     * Shorthand for getEvents with status 1.
     */
    public List<Event> getEventsWithStatus1(String appId) {
        return getEvents(appId, 1);
    }

    public void removeInstallMark(String packageName) {
        if (StringUtils.isEmpty(packageName) || database == null) {
            return;
        }
        try {
            // Deleting the row makes hasInstallMark return false for this package again.
            database.deleteRow(packageName, "app_install_mark");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isReportedToday() {
        Date reportTime = getAppReportTime();
        if (reportTime == null) {
            return false;
        }
        return DateUtils.isToday(reportTime);
    }

    public boolean isTodayBlocked() {
        // The key is today's date in AdConstants.DAY_FORMAT, so a flag set by makeTodayBlocked is
        // only seen on that day; the next day looks up a different key.
        String key = DateUtils.getToday(AdConstants.DAY_FORMAT);
        if (database != null) {
            String result = null;
            try {
                result = database.getValue(key, "blocked_flags");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("getTodayIsBlocked failed");
            }
            // Only the exact value "RESTRICTED" counts as blocked; a missing row or a failed read
            // gives false.
            return StringUtils.isEqual("RESTRICTED", result);
        }
        return false;
    }

    /**
     * Has install mark of an application.
     */
    public boolean hasInstallMark(String packageName) {
        if (!StringUtils.isEmpty(packageName) && database != null) {
            try {
                // hasKey tells an empty stored mark apart from no mark, which getInstallMark alone
                // cannot do.
                return database.hasKey(packageName, "app_install_mark");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public String getInstallMark(String packageName) {
        if (!StringUtils.isEmpty(packageName) && database != null) {
            try {
                return database.getValue(packageName, "app_install_mark");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void makeTodayBlocked() {
        String key = DateUtils.getToday(AdConstants.DAY_FORMAT);
        if (database != null) {
            try {
                database.putValue(key, "RESTRICTED", "blocked_flags");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("makeTodayBlocked failed!");
            }
        }
    }

    public String getUserAgent() {
        if (database != null) {
            try {
                // The user agent and the app key share the app_cache table under separate keys.
                return database.getValue("user_agent_string", "app_cache");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setUserAgent(String value) {
        // Empty values are ignored, so this setter cannot clear a stored user agent.
        if (!StringUtils.isEmpty(value) && database != null) {
            try {
                database.putValue("user_agent_string", value, "app_cache");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getAppKey() {
        if (database != null) {
            try {
                return database.getValue("app_key_string", "app_cache");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setAppKey(String value) {
        // As with setUserAgent, an empty value leaves the stored app key unchanged.
        if (!StringUtils.isEmpty(value) && database != null) {
            try {
                database.putValue("app_key_string", value, "app_cache");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //endregion

}
