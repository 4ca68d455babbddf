/*
 * Reads and writes the whole action list as one JSON array in the file se.json, using Gson and
 * FileUtils. UserActionsHistory calls both methods from its disk executor.
 */
package fm.player.subscriptionsengine;

import com.google.gson.Gson;

import fm.player.App;
import fm.player.utils.FileUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UserActionsStorage {

    public static final String TAG = "UserActionsStorage";
    public static final String FILE_NAME = "se.json";

    public static ArrayList<UserAction> retrieve() {
        ArrayList<UserAction> userActions = new ArrayList<UserAction>();
        Gson gson = new Gson();

        // The anonymous TypeToken keeps the generic element type, so Gson builds UserAction
        // elements.
        Type userActionType = new TypeToken<ArrayList<UserAction>>() {
        }.getType();
        Object object =  FileUtils.readJsonFile(App.getApp(), FILE_NAME, gson, userActionType);

        // A null read becomes an empty list, so callers never receive null.
        if (object != null) {
            userActions.addAll((ArrayList<UserAction>) object);
        }

        String message = "retrieve: parsed: " + userActions.size();

        return userActions;
    }

    public static void store(ArrayList<UserAction> userActions) {
        Gson gson = new Gson();
        Type userActionType = new TypeToken<ArrayList<UserAction>>() {
        }.getType();
        String json = gson.toJson(userActions, userActionType);
        FileUtils.writeJsonFile(App.getApp(), FILE_NAME, json);

        String message = "store: end: userActions: " + userActions.size();
    }
}
