/*
 * Lets the user pick where downloaded episodes are stored. Each time the screen resumes or a
 * choice is saved, showFolders rebuilds a radio list with one row per folder from DownloadUtils
 * and, where allowed, a custom row that opens BrowseFoldersActivity. Tapping a folder row checks
 * read and write access first. Internal storage is saved at once; other storage first goes through
 * checkExistingFilesInSelectedFolder, which asks for confirmation when the folder already holds
 * episodes. Saving goes through folderSelected, which persists the path and calls back onFinished
 * so the list is redrawn with the new selection checked.
 */
package fm.player.ui.settings.downloads;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.App;
import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.ActivitySelectDownloadsFolderBinding;
import fm.player.downloads.DownloadUtils;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.FileUtils;
import fm.player.utils.IOHelper;
import fm.player.utils.Phrase;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class SelectDownloadsFolderActivity extends SettingsBaseActivity implements SelectFolderListener{

    private static final String TAG = "SelectDownloadsFolderAc";
    /**
     * Both flags start true and are never reassigned in this class. mIsKitkat decides whether
     * afterViews sets up the SD card notice, and mIsLollipop decides whether that notice stays
     * hidden.
     */
    private boolean mIsKitkat = true;
    private boolean mIsLollipop = true;

    /**
     * Filled by bindViews from the generated binding; they are null until onCreate has run it, so
     * afterViews and showFolders must come later.
     */
    TextView mCurrentSetting;
    View mContentKitkat;

    RadioGroup mRadioGroupOptions;

    TextView mKitkatSdcardPermission;

    /**
     * Copies the binding's views into fields and wires the select-folder button to
     * openFolderBrowser through DebouncingOnClickListener.
     */
    private void bindViews(ActivitySelectDownloadsFolderBinding binding) {
        mCurrentSetting = binding.currentSetting;
        mContentKitkat = binding.contentKitkat;
        mRadioGroupOptions = binding.kitkatFoldersGroup;
        mKitkatSdcardPermission = binding.kitkatSdcardPermission;

        binding.selectFolder.setOnClickListener(DebouncingOnClickListener.wrap(view -> openFolderBrowser()));
    }

    /**
     * Hides the permission notice first so it also stays hidden when mIsKitkat is false; onKitkat
     * may then show it again.
     */
    public void afterViews() {

        mKitkatSdcardPermission.setVisibility(View.GONE);
        if (mIsKitkat) {
            onKitkat();
        }
    }

    /**
     * Stores the path through Settings and saves it before notifying the listener, so a listener
     * that rereads the downloads folder, as onFinished does, sees the new value. A null listener
     * just skips the callback.
     */
    private static void folderSelected(Context context, File file, SelectFolderListener listener) {
        Settings.getInstance(context).setDownloadsCustomPath(file.getPath());
        Settings.getInstance(context).save();
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * Saves dir directly when it holds no earlier episodes, otherwise only after the user
     * confirms. It returns without saving or showing anything when dir is null or not a directory.
     */
    public static void checkExistingFilesInSelectedFolder(final Context context, final File dir, final SelectFolderListener listener) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        String path = dir.getAbsolutePath();

        int filesCount = 0;
        String[] list = dir.list();

        // Only entries inside an "episodes" subfolder count; files lying directly in dir are
        // ignored. Example: episodes holding .nomedia, a.mp3 and b.mp3 gives filesCount 2 and the
        // warning; an episodes folder holding only .nomedia gives 0, and the folder is saved
        // straight away.
        if (list != null && Arrays.asList(list).contains("episodes")) {
            String episodesPath = dir.getAbsolutePath() + "/episodes";
            File episodesDir = new File(episodesPath);

            if (episodesDir.isDirectory()) {
                String[] filesList = episodesDir.list();

                if (filesList != null) {
                    for (String file : filesList) {
                        if (!".nomedia".equals(file)) {
                            filesCount++;
                        }
                    }
                }
            }
        }

        if (filesCount > 0) {
            // Warn that the selected folder already contains episodes
            final MaterialDialog.Builder alertBuilder = new MaterialDialog.Builder(context);
            alertBuilder.backgroundColor(ActiveTheme.getBackgroundColor(context));
            alertBuilder.titleColor(ActiveTheme.getBodyText1Color(context));
            alertBuilder.contentColor(ActiveTheme.getBodyText1Color(context));
            alertBuilder.title(R.string.downloads_select_folder_not_empty_warning_title);
            alertBuilder.content(R.string.downloads_select_folder_not_empty_warning_description);
            alertBuilder.positiveText(R.string.yes);
            alertBuilder.negativeText(R.string.cancel);
            // Only the Yes button saves; Cancel leaves the setting unchanged and the listener is
            // not called.
            alertBuilder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    folderSelected(context, dir, listener);
                }
            });
            int color = ActiveTheme.getAccentColor(context);
            alertBuilder.positiveColor(color);
            alertBuilder.negativeColor(color);
            alertBuilder.widgetColor(color);
            alertBuilder.show();
        } else {
            folderSelected(context, dir, listener);
        }

    }

    /**
     * Turns the {start-link} and {end-link} markers into an HTML anchor, and LinkMovementMethod
     * makes that link tappable inside the TextView.
     */
    private void onKitkat() {
        String text = getString(R.string.downloads_custom_folder_kitkat_sdcard_permission)
                .replace("{start-link}", "<a href=\"http://www.androidcentral.com/kitkat-sdcard-changes\">")
                .replace("{end-link}", "</a>");
        mKitkatSdcardPermission.setText(Html.fromHtml(text));
        mKitkatSdcardPermission.setMovementMethod(LinkMovementMethod.getInstance());
        // The notice appears only when mIsLollipop is false.
        mKitkatSdcardPermission.setVisibility(mIsLollipop ? View.GONE : View.VISIBLE);
    }


    @Override
    public void loadSettings() {
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    /**
     * Rebuilds the whole option list on every call, so each radio state comes from the saved path
     * and not from earlier taps.
     */
    private void showFolders() {
        mContentKitkat.setVisibility(View.VISIBLE);

        final String currentSetting = IOHelper.getDownloadsFolderPath(this);

        if (!TextUtils.isEmpty(currentSetting)) {
            mCurrentSetting.setText(Phrase.from(this, R.string.downloads_custom_folder_current_setting)
                    .put("path_value", currentSetting)
                    .format());
        } else {
            // An empty path from IOHelper is shown as a folder-creation failure instead of a blank
            // value.
            mCurrentSetting.setText(R.string.download_settings_failed_to_create_folder);
        }

        List<File> datas = DownloadUtils.getDownloadPodcastsFolders(this);

        // Clearing first keeps rows from piling up, because this runs on every resume and after
        // every selection.
        mRadioGroupOptions.removeAllViews();

        for (final File dir : datas) {

            View container = LayoutInflater.from(this).inflate(R.layout.view_settings_storage_radiobutton, null);
            final RadioButton rbButton = (RadioButton) container.findViewById(R.id.radio_button);

            TextView title = (TextView) container.findViewById(R.id.title);
            TextView description = (TextView) container.findViewById(R.id.description);

            // Null entries in the folder list get no row.
            if (dir != null) {
                description.setText(dir.getPath());
                String path = dir.getPath();
                if (DownloadUtils.isInternalStorage(dir)) {
                    title.setText(R.string.storage_internal);
                } else {
                    title.setText(R.string.storage_sdcard);
                }

                // Rows are checked by exact string match against the saved path, so only the row
                // equal to the current setting appears selected.
                if (path.equals(currentSetting)) {
                    rbButton.setChecked(true);
                } else {
                    rbButton.setChecked(false);
                }

                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Access is checked when the row is tapped, not while listing, so an
                        // unwritable folder produces a toast and nothing is saved.
                        if (dir.canRead() && dir.canWrite() && FileUtils.isWrittable(dir)) {
                            if (DownloadUtils.isInternalStorage(dir)) {
                                folderSelected(SelectDownloadsFolderActivity.this, dir, SelectDownloadsFolderActivity.this);
                            } else {
                                checkExistingFilesInSelectedFolder(SelectDownloadsFolderActivity.this, dir, SelectDownloadsFolderActivity.this);
                            }
                        } else {
                            App.getApp().showToast(getResources().getString(R.string.downloads_custom_folder_no_write_permission));
                        }

                    }
                });

                mRadioGroupOptions.addView(container);
            }
        }

        // On Android Q and later the custom option is shown only for a folder that is not one of the listed ones
        String customFolder = currentSetting;
        // File.equals compares path names. Example: a saved path of "/x/Podcasts" that also
        // appears in datas makes customFolder null, so on Q and later no custom row is added.
        if (currentSetting != null && datas.contains(new File(currentSetting))) {
            customFolder = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && TextUtils.isEmpty(customFolder)) {
            return;
        }

        // Below Q this row is always added; with an empty customFolder its description is hidden
        // and its radio stays unchecked.
        View container = LayoutInflater.from(this).inflate(R.layout.view_settings_storage_radiobutton, null);
        final RadioButton listItemRadionButton = (RadioButton) container.findViewById(R.id.radio_button);
        TextView listItemTitleTextView = (TextView) container.findViewById(R.id.title);
        TextView listItemDescriptionTextView = (TextView) container.findViewById(R.id.description);

        listItemDescriptionTextView.setText(customFolder);
        if (TextUtils.isEmpty(customFolder)) {
            listItemDescriptionTextView.setVisibility(View.GONE);
        } else {
            listItemDescriptionTextView.setVisibility(View.VISIBLE);
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFolderBrowser();
            }
        });
        listItemTitleTextView.setText(R.string.storage_custom);

        // The row is checked whenever a saved path exists that is not one of the listed folders.
        if (!TextUtils.isEmpty(customFolder)) {
            // Custom folder
            listItemRadionButton.setChecked(true);
        } else {
            listItemRadionButton.setChecked(false);
        }

        listItemRadionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecks at once so the row does not look selected before a folder is actually
                // chosen; the next showFolders sets the real state.
                listItemRadionButton.setChecked(false);
                openFolderBrowser();
            }
        });
        mRadioGroupOptions.addView(container);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtil.hasWriteExternalStoragePermission(this)) {
            openFolderBrowser();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_downloads_folder);
        ActivitySelectDownloadsFolderBinding binding = ActivitySelectDownloadsFolderBinding.bind(getContentRoot());
        bindViews(binding);
        afterViews();
    }

    @Override
    public void onResume() {
        // Refreshing here picks up a folder chosen in BrowseFoldersActivity once the user comes
        // back.
        super.onResume();
        showFolders();
    }

    @Override
    public void onFinished() {
        showFolders();
    }

    /**
     * Without write permission it requests the permission instead, and onRequestPermissionsResult
     * calls this again once it is granted, so the user does not have to tap twice.
     */
    public void openFolderBrowser() {
        if (PermissionUtil.hasWriteExternalStoragePermission(this)) {
            startActivity(new Intent(this, BrowseFoldersActivity.class), true);
            overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
        } else {
            PermissionUtil.requestWriteExternalStoragePermission(this);
        }
    }
}
