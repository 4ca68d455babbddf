package com.torverel.ivorysdk.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper
{
    //
    // STATIC METHODS
    //
    private static void AddElementToBundle(Bundle out, String key, Object element, boolean flatten) throws JSONException
    {
        String elementType = element.getClass().getSimpleName();
        if (elementType.equals("String"))
        {
            out.putString(key, (String)(element));
        }
        else if (elementType.equals("Integer"))
        {
            out.putInt(key, (Integer)(element));
        }
        else if (elementType.equals("Long"))
        {
            out.putLong(key, (Long)(element));
        }
        else if (elementType.equals("Float"))
        {
            out.putFloat(key, (Float)(element));
        }
        else if (elementType.equals("Boolean"))
        {
            out.putBoolean(key, (Boolean)(element));
        }
        else if (elementType.equals("JSONObject"))
        {
            if (flatten)
            {
                JSONObject outJsonObject = (JSONObject)(element);
                Iterator iter = outJsonObject.keys();

                int index = 0;
                while (iter.hasNext())
                {
                    String innerKey = (String) iter.next();
                    String currentKey = innerKey + (index++);
                    Object currentElement = outJsonObject.get(innerKey);
                    AddElementToBundle(out, currentKey, currentElement, flatten);
                }
            }
            else
            {
                out.putBundle(key, JsonToBundle((JSONObject)(element), flatten));
            }
        }
        else if (elementType.equals("Double"))
        {
            out.putDouble(key, (Double)(element));
        }
        else
        {
            // Unsupported type: store the type name for debugging
            out.putString(key, element.getClass().getSimpleName());
        }
    }

    public static String BundleToJsonString(Bundle bundle)
    throws JSONException
    {
        if (bundle.isEmpty())
        {
            return null;
        }
        JSONObject jsonBundle = new JSONObject();
        for (String key : bundle.keySet())
        {
            jsonBundle.put(key, JSONObject.wrap(bundle.get(key)));
        }
        return jsonBundle.toString();
    }

    private static void FlattenElementForJson(JSONObject json, String key, JSONArray jsonArray) throws JSONException
    {
        for (int i = 0; i < jsonArray.length(); i++)
        {
            json.put(key + i, jsonArray.get(i));
        }
    }

    private static void FlattenElementForJson(JSONObject json, JSONObject jsonObject) throws JSONException
    {
        Iterator it =  jsonObject.keys();
        int i = 0;

        while (it.hasNext())
        {
            String key = (String) it.next();
            Object valueAsIs = jsonObject.get(key);
            json.put(key + i, valueAsIs);
            i++;
        }
    }

    public static Bundle JsonStringToBundle(String jsonString, boolean flatten) throws JSONException
    {
        JSONObject jsonObject = JsonStringToJson(jsonString, flatten);
        if (jsonObject != null)
        {
            return JsonToBundle(jsonObject, flatten);
        }
        return null;
    }

    public static JSONObject JsonStringToJson(String jsonString, boolean flatten) throws JSONException
    {
        JSONObject jsonObject = new JSONObject(jsonString);
        if (flatten)
        {
            Iterator jsonIterator = jsonObject.keys();
            ArrayList chainNodesKeys = new ArrayList();
            JSONObject flatJsonObject = new JSONObject();

            while (jsonIterator.hasNext())
            {
                String key = (String) jsonIterator.next();
                Object value = jsonObject.get(key);

                String elementType = value.getClass().getSimpleName();

                switch (elementType)
                {
                    case "JSONArray" :
                        FlattenElementForJson(flatJsonObject, key, (JSONArray) value);
                        chainNodesKeys.add(key);
                        break;

                    case "JSONObject" :
                        FlattenElementForJson(flatJsonObject, (JSONObject) value);
                        chainNodesKeys.add(key);
                        break;

                    default :
                        break;
                }
            }
            for (int i = 0; i < chainNodesKeys.size(); ++i)
            {
                jsonObject.remove((String)chainNodesKeys.get(i));
            }

            Iterator flatIterator = flatJsonObject.keys();

            while (flatIterator.hasNext())
            {
                String key = (String) flatIterator.next();
                Object value = flatJsonObject.get(key);

                jsonObject.put(key, value);
            }
        }
        return jsonObject;
    }

    public static Map<String, Object> JsonStringToMap(String jsonString, boolean flatten) throws JSONException
    {
        JSONObject jsonObject = JsonStringToJson(jsonString, flatten);
        return JsonToMap(jsonObject);
    }

    public static Bundle JsonToBundle(JSONObject json, boolean flatten) throws JSONException
    {
        Bundle bundle = new Bundle();
        Iterator iter = json.keys();
        while (iter.hasNext())
        {
            String key = (String) iter.next();
            Object element = json.get(key);
            AddElementToBundle(bundle, key, element, flatten);
        }
        return bundle;
    }

    public static Map<String, Object> JsonToMap(JSONObject json) throws JSONException
    {
        Map<String, Object> retMap = new HashMap<String, Object>();

        if (json != JSONObject.NULL)
        {
            retMap = RecursiveJsonToMap(json);
        }
        return retMap;
    }

    public static List<Object> RecursiveJsonToList(JSONArray array) throws JSONException
    {
        List<Object> another_list_items = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++)
        {
            Object element = array.get(i);
            if (element instanceof JSONArray)
            {
                element = RecursiveJsonToList((JSONArray)element);
            }
            else if (element instanceof JSONObject)
            {
                element = RecursiveJsonToMap((JSONObject)element);
            }
            another_list_items.add(element);
        }
        return another_list_items;
    }

    public static Map<String, Object> RecursiveJsonToMap(JSONObject json) throws JSONException
    {
        Map<String, Object> retMap = new HashMap<String, Object>();

        Iterator<String> keysItr = json.keys();
        while (keysItr.hasNext())
        {
            String key = keysItr.next();
            Object value = json.get(key);

            if (value instanceof JSONArray)
            {
                value = JSONHelper.RecursiveJsonToList((JSONArray)value);
            }
            else if (value instanceof JSONObject)
            {
                value = JSONHelper.RecursiveJsonToMap((JSONObject)value);
            }
            retMap.put(key, value);
        }
        return retMap;
    }
}
