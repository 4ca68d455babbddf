/*
 * Builds a record about one item (a recordType plus a recordID) and stamps it with the current
 * user, app version, OS, country and a free-text data summary. It can then emit the record either
 * as URL query parameters or as JSON. The constructor reads every value from Settings,
 * DeviceAndNetworkUtils and MembershipUtils when the object is created, so a Ticket is a snapshot
 * that later setting changes do not reach. getBatchPathParams runs batchPathAppendParam over each
 * field in a fixed order, and toJson serializes the same public fields with Gson.
 */
package fm.player.data.io.models;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import fm.player.data.settings.ConnectionSettings;
import fm.player.data.settings.Settings;
import fm.player.premium.MembershipUtils;
import fm.player.utils.DeviceAndNetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.LogUtils;
import unnamed.MiscUtils;

public class Ticket {
    /**
     * Holds the string values used for recordType, reached as Ticket.RecordType.SERIES.
     */
    public class RecordType {
        public static final String SERIES = "series";
    }

    public String recordType;
    public String recordID;
    public String userID;

    public String appID = "playerapps/android";
    public String appVersion;

    public String os = "android";
    /**
     * Read from the running device once, when the object is created.
     */
    public String osVersion = Build.VERSION.RELEASE;

    public String country;
    public String data;

    public Ticket(Context context, String recordType, String recordID) {
        this.recordType = recordType;
        this.recordID = recordID;
        this.userID = Settings.getInstance(context).getUserId();
        this.appVersion = DeviceAndNetworkUtils.getVersionName(context);
        country = Settings.getInstance(context).getUserCountry();
        data = "membership: " + MembershipUtils.getUserPlanLogsName(context);

        long updateInterval = Settings.getInstance(context).getUpdateInterval();
        // An interval of 1 stands for adaptive sync, report the interval actually in use
        if (updateInterval == 1L) {
            updateInterval = Settings.getInstance(context).connections().getAdaptiveSyncInterval();
        }
        // The finished summary has the form "membership: <plan name>, updateInterval: <text from
        // ConnectionSettings>".
        data += ", updateInterval: " + ConnectionSettings.updateIntervalToString(updateInterval);
    }

    /**
     * Runs the basic constructor first so the membership and interval summary already exists, then
     * merges the caller's text into data.
     */
    public Ticket(Context context, String recordType, String recordID, String data) {
        this(context, recordType, recordID);
        if (TextUtils.isEmpty(this.data)) {
            this.data = data;
        } else {
            StringBuilder newData = new StringBuilder();
            // The existing summary, the ", " separator, a fresh builder and the caller's text go
            // to LabelledTextBuilder.appendLabelled, and its result replaces data.
            this.data = LogUtils.append(newData, this.data, ", ", data).toString();
        }
    }

    /**
     * Appends one "ticket[name]=value" pair to res and returns the new string; a null value
     * returns res unchanged, so absent fields are left out of the query.
     */
    private String batchPathAppendParam(String res, String name, String value) {
        if (value == null) {
            return res;
        }

        try {
            // Encoding stops spaces, commas and colons in data from breaking the query; if it
            // throws, the stack trace is printed and the raw value is appended instead.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder newRes = MiscUtils.newStringBuilder(res);
        // The separator depends only on whether res is still empty, so the first non-null field
        // gets "?" and every later one "&"; e.g. userID "7" then recordType "series" gives
        // "?ticket[userID]=7&ticket[recordType]=series".
        LogUtils.append(newRes, res.isEmpty() ? "?" : "&", "ticket[", name, "]=");
        return newRes.append(value).toString();
    }

    /**
     * Starts from an empty string and feeds each result into the next call, so the parameter order
     * is fixed here; if every field is null the result is "".
     */
    public String getBatchPathParams() {
        String res = batchPathAppendParam("", "userID", userID);
        res = batchPathAppendParam(res, "recordType", recordType);
        res = batchPathAppendParam(res, "recordID", recordID);
        res = batchPathAppendParam(res, "appID", appID);
        res = batchPathAppendParam(res, "appVersion", appVersion);
        res = batchPathAppendParam(res, "os", os);
        res = batchPathAppendParam(res, "osVersion", osVersion);
        res = batchPathAppendParam(res, "country", country);
        res = batchPathAppendParam(res, "data", data);
        return res;
    }

    /**
     * A new Gson per call writes the fields under their Java names, e.g. "recordID" and
     * "osVersion", the same names used in the query form.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this, Ticket.class);
    }
}
