/*
 * Reads the instruction list from the JSON asset with Gson, marks each entry as installed by
 * asking PackageManager for its package, and returns a new list in three groups: entries matching
 * openedFromApp, then installed apps, then the rest. The installed and not-installed groups keep
 * the asset's order. An unreadable or unparsable asset is logged and gives an empty list. The
 * entries themselves are changed in place, since their installed and expanded flags are set here.
 */
package fm.player.importing.opml;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import fm.player.utils.Alog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * The OPML export instructions of other podcast apps, read from the asset
 * opml_migrate_instructions.json. Installed apps come first; the app the user came from (its
 * package or name) comes first of all and opens expanded.
 */
public class OpmlHelper {

    private static final String TAG = "OpmlHelper";
    private static final String INSTRUCTIONS_ASSET = "opml_migrate_instructions.json";

    public static ArrayList<OpmlMigrateInstruction> getInstructions(Context context, String openedFromApp) {
        ArrayList<OpmlMigrateInstruction> instructions = null;
        // Try-with-resources closes the reader, and so the asset stream, on both paths. The
        // charset is named so the result does not depend on the device default.
        try (Reader reader = new InputStreamReader(context.getAssets().open(INSTRUCTIONS_ASSET), "UTF-8")) {
            instructions = new Gson().fromJson(reader, new TypeToken<ArrayList<OpmlMigrateInstruction>>() {
            }.getType());
        } catch (IOException | JsonParseException e) {
            Alog.e(TAG, "instructions not readable: " + e.getMessage());
        }
        ArrayList<OpmlMigrateInstruction> sorted = new ArrayList<>();
        // Gson returns null for an empty asset, and instructions stays null after a caught error;
        // both end in an empty list.
        if (instructions == null) {
            return sorted;
        }
        PackageManager packageManager = context.getPackageManager();
        ArrayList<OpmlMigrateInstruction> notInstalled = new ArrayList<>();
        for (OpmlMigrateInstruction instruction : instructions) {
            instruction.installed = isInstalled(packageManager, instruction.appPackageName);
            // A match is case-insensitive and may be against the package or the display name. A
            // null openedFromApp matches nothing.
            boolean openedFrom = openedFromApp != null
                    && (openedFromApp.equalsIgnoreCase(instruction.appPackageName) || openedFromApp.equalsIgnoreCase(instruction.appName));
            if (openedFrom) {
                instruction.expanded = true;
                // Insertion at index 0 puts the match ahead of installed entries added before it.
                // If two entries match, the later one ends up first.
                sorted.add(0, instruction);
            } else if (instruction.installed) {
                sorted.add(instruction);
            } else {
                notInstalled.add(instruction);
            }
        }
        // Appending the not-installed entries only now keeps them behind every installed entry,
        // whatever their order in the asset.
        sorted.addAll(notInstalled);
        return sorted;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is absent, and that is read
     * as not installed. A null package name is never installed.
     */
    private static boolean isInstalled(PackageManager packageManager, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
