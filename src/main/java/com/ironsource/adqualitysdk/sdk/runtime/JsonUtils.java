package com.ironsource.adqualitysdk.sdk.runtime;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK JSON/data utilities.
 */
public abstract class JsonUtils {

    /**
     * Parses a JSON object of expression-string values into expression trees.
     *
     * @param obj json
     */
    public static LinkedHashMap parseMap(JSONObject obj, ParseContext ctx) {
        if (obj == null) {
            return null;
        }
        LinkedHashMap map = new LinkedHashMap();
        Iterator it = obj.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            AbstractResolver expression;
            try {
                String source = obj.optString(key);
                if (obj.opt(key) instanceof String) {
                    source = StringFog.decrypt("", "") + source
                            + StringFog.decrypt("", "");
                }
                ArrayList tokens = Tokenizer.tokenize(ctx.session.environment, source, source);
                expression = new ExpressionParser().parse(tokens);
            } catch (Throwable e) {
                ErrorReporter.report(ctx.session.environment,
                        MessageBuilder.append("BZWfkhCHay4ylISTBYc=\n", "QOft/WKnG08=\n", new StringBuilder(), key)
                                .append(StringFog.decrypt("", "")).append(obj.optString(key))
                                .toString(), e, null);
                expression = null;
            }
            map.put(key, expression);
        }
        return map;
    }

    /**
     * Merges two json objects together, the second is added into the first.
     *
     * @param objTo        json to merge data into --> Into.
     * @param objFrom      json to get data from --> From.
     * @param discardDelta when set, the delta key is removed from objTo.
     */
    public static void mergeInto(JSONObject objTo, JSONObject objFrom, boolean discardDelta) {
        if (objTo == null || objFrom == null) {
            return;
        }
        for (Iterator<String> it = objFrom.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                objTo.put(key, objFrom.opt(key));
            } catch (JSONException ignored) {
                // JSONObject.put only throws for invalid numbers, not Java objects; swallow anyway
            }
        }
        if (discardDelta) {
            objTo.remove(JsonKeys.DELTA_KEY);
        }
    }


    /**
     * Used for arrays.
     */
    public static List toList(JSONArray a) {
        if (a == null) {
            return null;
        }
        List list = new ArrayList();
        for (int i = 0; i < a.length(); i++) {
            Object o = a.opt(i);
            if (o != null) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * Util for truncating values of a json object (of any type).
     * Works on nested values as well.
     *
     * @param json         json object
     * @param root         default maximum length of string values.
     * @param fieldTrimMap (optional) for specific max-length for each key, looks at root key only
     */
    public static void truncateStrings(JSONObject json, int root, HashMap fieldTrimMap) {
        String TAG = logTag;
        try {
            JSONArray keys = json.names();
            if (keys == null) {
                return;
            }
            for (int i = 0; i < keys.length(); i++) {
                Integer maxLen = null;
                String s = keys.optString(i);
                if (fieldTrimMap != null) {
                    maxLen = (Integer) fieldTrimMap.get(s);
                }
                if (maxLen == null) {
                    maxLen = root;
                }
                String val = truncateValue(json.opt(s), maxLen);
                if (val != null) {
                    if (val.equals("")) {
                        val = null;
                    }
                    json.put(s, val);
                }
            }
        } catch (JSONException e) {
            ErrorLogger.log(TAG, TAG,
                    StringFog.decrypt("", ""), e, null, false);
        }
    }

    public static String truncateValue(Object val, int max) throws JSONException {
        if (val instanceof JSONObject) {
            truncateStrings((JSONObject) val, max, null);
        } else if (val instanceof JSONArray) {
            JSONArray arr = (JSONArray) val;
            for (int j = 0; j < arr.length(); j++) {
                String e = truncateValue(arr.opt(j), max);
                if (e != null) {
                    arr.put(j, e);
                }
            }
        } else if (val instanceof String) {
            String v = (String) val;
            if (v.length() > max) {
                return ErrorFormatter.appendAndBuild("", "", new StringBuilder(v.substring(0, max)));
            }
            return v;
        }
        return null;
    }

    /** Makes a copy of a json. */
    public static JSONObject copyJson(JSONObject src, boolean discardDelta) {
        if (src != null) {
            try {
                JSONObject json = new JSONObject(src.toString());
                if (discardDelta) {
                    json.remove(JsonKeys.DELTA_KEY);
                }
                return json;
            } catch (JSONException ignored) {
            }
        }
        return new JSONObject();
    }

    /**
     * Builds a json object from the given values; every entry is -1 when downloadTime is negative.
     */
    public static JSONObject buildMetrics(int expMinutes, int cachedPackSize, long downloadTime, long initializePacks) {
        String TAG = logTag;
        JSONObject metrics = new JSONObject();
        try {
            if (downloadTime > -1) {
                metrics.put(StringFog.decrypt("", ""), expMinutes);
                metrics.put(StringFog.decrypt("", ""), cachedPackSize);
                metrics.put(StringFog.decrypt("", ""), downloadTime);
                metrics.put(StringFog.decrypt("", ""), initializePacks);
            } else {
                metrics.put(StringFog.decrypt("", ""), -1);
                metrics.put(StringFog.decrypt("", ""), -1);
                metrics.put(StringFog.decrypt("", ""), -1);
                metrics.put(StringFog.decrypt("", ""), -1);
            }

        } catch (JSONException ex) {
            ErrorLogger.log(TAG, TAG,
                    StringFog.decrypt("", ""), ex, null, false);
        }
        return metrics;
    }

    public static final String logTag = StringFog.decrypt("", "");
}
