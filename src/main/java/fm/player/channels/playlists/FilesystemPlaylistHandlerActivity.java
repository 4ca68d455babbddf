/*
 * Receives files shared with or opened by this app and hands them to MainActivity for adding to a
 * local playlist. onCreate gathers URIs according to the intent action, logs the URI grant flags,
 * then checks read permission on each URI for the calling pid and uid. If any check reports
 * granted, it shows a themed notice and finishes once that notice is closed. Otherwise it forwards
 * the list to MainActivity and finishes at once.
 */
package fm.player.channels.playlists;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.MainActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Alog;

import java.util.ArrayList;

public class FilesystemPlaylistHandlerActivity extends AppCompatActivity {

    private static final String TAG = "LocalPlaylistHandlerAct";

    /**
     * Wraps the single EXTRA_STREAM URI in a list; if the extra is missing, the list holds one
     * null entry.
     */
    public ArrayList<Uri> handleSend(Intent intent) {
        Uri fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

        ArrayList<Uri> fileUris = new ArrayList<>();
        fileUris.add(fileUri);
        return fileUris;
    }

    /**
     * Returns the extra list as is, which is null when the extra is absent; that null is what
     * makes onCreate finish early.
     */
    public ArrayList<Uri> handleSendMultiple(Intent intent) {
        ArrayList<Uri> fileUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

        return fileUris;
    }

    public ArrayList<Uri> handleView(Intent intent) {
        Uri fileUri = intent.getData();

        ArrayList<Uri> fileUris = new ArrayList<>();
        fileUris.add(fileUri);
        return fileUris;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An unrecognized action leaves this list empty, so the loop below does nothing and zero
        // URIs are forwarded.
        ArrayList<Uri> fileUris = new ArrayList<>();

        // Get intent and action
        Intent intent = getIntent();
        String action = intent.getAction();

        if (Intent.ACTION_SEND.equals(action)) {
            fileUris = handleSend(intent);
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            fileUris = handleSendMultiple(intent);
        } else if (Intent.ACTION_VIEW.equals(action)) {
            fileUris = handleView(intent);
        }

        // Only the SEND_MULTIPLE path can yield null here; it ends the activity without forwarding
        // anything.
        if (fileUris == null) {
            finish();
            return;
        }

        // The grant flags are only logged; they do not affect the decision below.
        int grantFlags = intent.getFlags();
        if ((grantFlags & Intent.FLAG_GRANT_READ_URI_PERMISSION) == Intent.FLAG_GRANT_READ_URI_PERMISSION) {
            Alog.addLogMessage(TAG, "only temporary permission to access file - FLAG_GRANT_READ_URI_PERMISSION");
        }
        if ((grantFlags & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == Intent.FLAG_GRANT_WRITE_URI_PERMISSION) {
            Alog.addLogMessage(TAG, "only temporary permission to access file - FLAG_GRANT_WRITE_URI_PERMISSION");
        }
        if ((grantFlags & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) == Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) {
            Alog.addLogMessage(TAG, "permission to access file - FLAG_GRANT_PERSISTABLE_URI_PERMISSION");
        }
        if ((grantFlags & Intent.FLAG_GRANT_PREFIX_URI_PERMISSION) == Intent.FLAG_GRANT_PREFIX_URI_PERMISSION) {
            Alog.addLogMessage(TAG, "permission to access file - FLAG_GRANT_PREFIX_URI_PERMISSION");
        }

        // Set when any one URI reports PERMISSION_GRANTED; a single granted URI among several is
        // enough to take the dialog path.
        boolean onlyTemporaryPermission = false;
        for (Uri fileUri : fileUris) {
            // The pid and uid come from Binder for each URI and are checked for read access only.
            int callingPid = android.os.Binder.getCallingPid();
            int callingUid = android.os.Binder.getCallingUid();
            int res = checkUriPermission(fileUri, callingPid, callingUid, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (res == PackageManager.PERMISSION_DENIED) {
                Alog.addLogMessage(TAG, "onCreate: PERMISSION_DENIED");
            }
            if (res == PackageManager.PERMISSION_GRANTED) {
                Alog.addLogMessage(TAG, "onCreate: PERMISSION_GRANTED");
                onlyTemporaryPermission = true;
            }
        }

        if (onlyTemporaryPermission) {
            Alog.addLogMessage(TAG, "onCreate: onlyTemporaryPermission: " + onlyTemporaryPermission);

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

            builder.backgroundColor(ActiveTheme.getBackgroundColor(this));
            builder.titleColor(ActiveTheme.getBodyText1Color(this));
            builder.contentColor(ActiveTheme.getBodyText1Color(this));
            int accentColor = ActiveTheme.getAccentColor(this);
            builder.positiveColor(accentColor);
            builder.negativeColor(accentColor);
            builder.neutralColor(accentColor);

            builder.title(R.string.filesystem_playlists_no_permission_title);
            builder.content(R.string.filesystem_playlists_no_permission);
            builder.positiveText(R.string.ok);
            // Both OK and cancelling the dialog finish the activity, so it does not stay open
            // behind the closed notice.
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }
            });
            builder.cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            builder.show();
            // Returns so the URIs are not forwarded while the notice is shown.
            return;
        }

        Alog.addLogMessage(TAG, "onCreate: MainActivity.newIntentAddToLocalPlaylist: " + fileUris.size());
        // The activity finishes right after forwarding, whatever MainActivity then does with the
        // list.
        startActivity(MainActivity.newIntentAddToLocalPlaylist(this, fileUris));
        finish();
    }
}
