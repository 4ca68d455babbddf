/*
 * Lets the user walk the device's folders one level at a time and pick a readable, writable folder
 * as the downloads location. openFolder records the current folder and updates the path,
 * permission notice and buttons. It then starts loadFolders, which lists subdirectories on a
 * background thread and hands them to filesLoaded; filesLoaded posts the list back through
 * mHandler to fill the list view. A chosen folder, whether picked in the browser or returned as a
 * document tree to onActivityResult, goes to
 * SelectDownloadsFolderActivity.checkExistingFilesInSelectedFolder with this activity as listener,
 * and its onFinished call closes the screen. mCurrentFolder and mFolders are shared between the
 * click handlers, the dialog callback and the loader callback.
 */
package fm.player.ui.settings.downloads;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.App;
import fm.player.R;
import fm.player.databinding.ActivityBrowseFoldersBinding;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.FileUtils;
import fm.player.utils.IOHelper;

import java.io.File;
import java.util.ArrayList;

import unnamed.DocumentUtils;
import unnamed.MiscUtils;

public class BrowseFoldersActivity extends SettingsBaseActivity implements SelectFolderListener {

    /**
     * Shows the subfolders of mCurrentFolder; item positions index into mFolders, because both
     * come from the same list in filesLoaded.
     */
    ListView mFilesList;

    View mEmpty;

    View mLoading;

    TextView mCurrentFolderPath;

    ImageView mToParent;

    Button mUseThisFolder;

    View mContent;

    /**
     * Read and write access is checked again at click time. On success this activity is passed as
     * both context and listener, so onFinished is called back once the selection is handled.
     */
    public void useFolder() {
        // check we have write acess to the folder
        if (mCurrentFolder.canRead() && mCurrentFolder.canWrite()) {
            SelectDownloadsFolderActivity.checkExistingFilesInSelectedFolder(this, mCurrentFolder, this);
        } else {
            App.getApp().showToast(getResources().getString(R.string.downloads_custom_folder_no_write_permission));
        }
    }

    @Override
    public void onFinished() {
        // Called by the selection flow when the chosen folder has been handled; finishing returns
        // to the previous screen.
        finish();
    }

    TextView mPermission;

    View mCurrentFolderContainer;

    Button mCreateFolderButton;

    /**
     * Replaced as a whole in filesLoaded on the main thread; it stays null until the first listing
     * arrives, which is why the item click handler checks it.
     */
    private ArrayList<File> mFolders;
    /**
     * Set only by openFolder, and read by useFolder, createFolder, upToParent and the new-folder
     * dialog; it is null before the first openFolder call.
     */
    private File mCurrentFolder;

    private LayoutInflater mLayoutInflater;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * loader thread run on the UI thread.
     */
    Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_folders);
        // bindViews must run before afterViews, since afterViews uses the bound view fields.
        bindViews(ActivityBrowseFoldersBinding.bind(getContentRoot()));
        afterViews();
    }

    private void bindViews(ActivityBrowseFoldersBinding binding) {
        mFilesList = binding.downloadFiles;
        mEmpty = binding.empty;
        mLoading = binding.loading;
        mCurrentFolderPath = binding.currentFolderPath;
        mToParent = binding.toParent;
        mUseThisFolder = binding.useThisFolder;
        mPermission = binding.permission;
        mContent = binding.content;
        mCurrentFolderContainer = binding.currentFolderContainer;
        mCreateFolderButton = binding.createNewFolder;
        binding.toParent.setOnClickListener(DebouncingOnClickListener.wrap(view -> upToParent()));
        binding.useThisFolder.setOnClickListener(DebouncingOnClickListener.wrap(view -> useFolder()));
        binding.createNewFolder.setOnClickListener(DebouncingOnClickListener.wrap(view -> createFolder()));
    }

    public void afterViews() {
        mLayoutInflater = LayoutInflater.from(this);

        mFilesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks made before any listing has arrived are ignored.
                if (mFolders != null) {
                    openFolder(BrowseFoldersActivity.this, mFolders.get(position));
                }
            }
        });

        // Starts at the configured downloads path; an empty path falls back to the root. Example:
        // an empty string gives new File("/"), which has no parent, so openFolder hides the
        // to-parent arrow.
        String downloads = IOHelper.getDownloadsFolderPath(this);

        // These panels start hidden; openFolder below makes them visible again.
        mCurrentFolderContainer.setVisibility(View.GONE);
        mToParent.setVisibility(View.GONE);
        mPermission.setVisibility(View.GONE);
        mUseThisFolder.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);

        openFolder(BrowseFoldersActivity.this, TextUtils.isEmpty(downloads) ? new File("/") : new File(downloads));

        // Show create folder button
        if (mCurrentFolder != null && mCurrentFolder.canRead() && mCurrentFolder.canWrite()
                && FileUtils.isWrittable(mCurrentFolder)) {
            // Visibility is decided once, for the starting folder; openFolder does not change it
            // when the user navigates, so createFolder checks permissions again on each click.
            mCreateFolderButton.setVisibility(View.VISIBLE);
        } else {
            mCreateFolderButton.setVisibility(View.GONE);
        }

        int accentColor = ActiveTheme.getAccentColor(this);
        mCreateFolderButton.setTextColor(accentColor);
    }

    public void createFolder() {
        // The same checks as canUseFolder apart from the null test, run against whatever folder is
        // open at the moment of the click.
        if (!mCurrentFolder.canRead() || !mCurrentFolder.canWrite() || !FileUtils.isWrittable(mCurrentFolder)) {
            App.getApp().showToast(getResources().getString(R.string.downloads_custom_folder_no_write_permission));
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        // Colors
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        // A custom dialog body: its message view is hidden and an EditText for the folder name is
        // added to its content frame.
        View title = LayoutInflater.from(this).inflate(R.layout.md_dialog_layout, null);

        builder.title(R.string.menu_select_downloads_folder_new_folder);

        final TextView message = (TextView) title.findViewById(R.id.message);
        message.setVisibility(View.GONE);

        ViewGroup content = (FrameLayout) title.findViewById(R.id.content);

        final EditText folderName = new EditText(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        folderName.setHint(R.string.menu_save_folder_enter_folder_name);
        content.addView(folderName, lp);

        builder.customView(title, true);

        builder.positiveText(R.string.menu_save_folder);
        builder.negativeText(R.string.cancel);

        // With autoDismiss off, a button press leaves the dialog open, so onPositive can show an
        // error on the field and return; each branch that should close calls dismiss itself.
        builder.autoDismiss(false);

        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                if (TextUtils.isEmpty(folderName.getText())) {
                    folderName.setError(getString(R.string.menu_save_folder_enter_folder_name_empty_alert));
                    return;
                }

                // The name is resolved against mCurrentFolder, and mkdirs also creates
                // intermediate folders, so entering "a/b" creates both levels.
                File newFolder = new File(mCurrentFolder, folderName.getText().toString());

                // check if path doesn't already exist
                if (!newFolder.exists()) {
                    // On success the browser moves into the new folder; on failure only a toast
                    // appears. Either way the dialog closes, while an existing name keeps it open
                    // with an error on the field.
                    if (newFolder.mkdirs()) {
                        openFolder(BrowseFoldersActivity.this, newFolder);
                    } else {
                        App.getApp().showToast("Error creating folder");
                    }
                    dialog.dismiss();
                } else {
                    folderName.setError(getString(R.string.menu_save_folder_enter_folder_name_exist_alert));
                }
            }
        });

        int accentColor = ActiveTheme.getAccentColor(this);
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        builder.cancelable(true);
        builder.canceledOnTouchOutside(true);

        builder.show();
    }

    /**
     * Makes the browser panels visible and enables the use button only when canUseFolder passes.
     * It shows the path and a loading state, then starts the asynchronous listing; filesLoaded
     * decides later whether the list or the empty view appears.
     */
    private void openFolder(Context context, File file) {
        mCurrentFolderContainer.setVisibility(View.VISIBLE);
        mToParent.setVisibility(View.VISIBLE);
        mPermission.setVisibility(View.VISIBLE);
        mUseThisFolder.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.VISIBLE);

        mCurrentFolder = file;

        // check we have write acess to the folder and disable button if we don't
        if (canUseFolder(mCurrentFolder)) {
            mUseThisFolder.setEnabled(true);
            mPermission.setVisibility(View.GONE);
        } else {
            mUseThisFolder.setEnabled(false);
            mPermission.setVisibility(View.VISIBLE);
        }

        mCurrentFolderPath.setText(file.getPath());

        // The list and the empty view stay hidden while loading, so rows from the previous folder
        // cannot be seen or clicked until the new listing arrives.
        mFilesList.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

        loadFolders(this, file);

        // The root has no parent, so the up arrow is hidden there; upToParent guards the same
        // case.
        mToParent.setVisibility(mCurrentFolder.getParentFile() == null ? View.GONE : View.VISIBLE);

        supportInvalidateOptionsMenu();
    }

    /**
     * Passes only when the folder is non-null and canRead, canWrite and FileUtils.isWrittable all
     * hold. It sets both the use button's enabled state and the permission notice.
     */
    private boolean canUseFolder(File folder) {
        return folder != null && folder.canRead() && folder.canWrite() && FileUtils.isWrittable(folder);
    }

    /**
     * Does nothing before the first folder is opened or when at the root; otherwise it reopens the
     * parent, which reloads the parent's listing.
     */
    public void upToParent() {
        if (mCurrentFolder == null) {
            return;
        }

        if (mCurrentFolder.getParentFile() == null) {
            return;
        }

        openFolder(BrowseFoldersActivity.this, mCurrentFolder.getParentFile());
    }

    /**
     * Called from the loader thread, so every change to views and to mFolders is posted to the
     * main thread. A null or empty list shows the empty view instead of the list, and the loading
     * view is hidden in both cases.
     */
    public void filesLoaded(final ArrayList<File> folders) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFolders = folders;
                FilesAdapter adapter = new FilesAdapter(BrowseFoldersActivity.this, R.layout.list_item_folder, folders);
                mFilesList.setAdapter(adapter);

                if (folders == null || folders.isEmpty()) {
                    mEmpty.setVisibility(View.VISIBLE);
                } else {
                    mFilesList.setVisibility(View.VISIBLE);
                }

                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps only the direct subdirectories of f and skips plain files. A missing path, a
     * non-directory, or a null listFiles result (as for an unreadable folder) gives an empty list,
     * so filesLoaded always receives a non-null list.
     */
    public void loadFolders(Context context, final File f) {
        // list the subfolders off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<File> files = new ArrayList<File>();
                if (f != null && f.exists() && f.isDirectory()) {
                    File[] list = f.listFiles();
                    if (list != null) {
                        for (int i = 0; i < list.length; i++) {
                            if (list[i].isDirectory()) {
                                files.add(list[i]);
                            }
                        }
                    }
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the listing for the folder that is still open is shown.
                        if (f == mCurrentFolder) {
                            filesLoaded(files);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Renders each folder by its name into the text1 view of list_item_folder, reusing convertView
     * when one is supplied.
     */
    public class FilesAdapter extends ArrayAdapter<File> {

        private ArrayList<File> mFiles;

        public FilesAdapter(Context context, int textViewResourceId, ArrayList<File> files) {
            super(context, textViewResourceId, files);

            mFiles = files;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = mLayoutInflater.inflate(R.layout.list_item_folder, null);
            }

            File file = mFiles.get(position);

            TextView name = (TextView) v.findViewById(android.R.id.text1);
            name.setText(file.getName());
            return v;
        }

    }

    @Override
    public void loadSettings() {

    }

    /**
     * Only RESULT_OK is handled; other results are ignored. The picked tree is turned into a
     * document URI for its root. That URI is accepted only when the app holds read and write URI
     * permission on it and a MIME type can be queried for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (resultCode == Activity.RESULT_OK) {
            Uri treeUri = resultData.getData();
            treeUri.toString();
            Uri buildDocumentUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(treeUri,
                                                        DocumentsContract.getTreeDocumentId(treeUri));

            if (checkCallingOrSelfUriPermission(buildDocumentUriUsingTree, Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED
                    && !TextUtils.isEmpty(DocumentUtils.queryForString(BrowseFoldersActivity.this, buildDocumentUriUsingTree, DocumentsContract.Document.COLUMN_MIME_TYPE))
                    && checkCallingOrSelfUriPermission(buildDocumentUriUsingTree, Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED) {

                boolean mIsDirectory = false;

                String mimeType = DocumentUtils.queryForString(BrowseFoldersActivity.this, buildDocumentUriUsingTree, DocumentsContract.Document.COLUMN_MIME_TYPE);
                ContentResolver resolver = getContentResolver();
                Cursor cursor = null;
                // flagsValue stays 0 when the query throws or the column is null; every flag test
                // below then fails and the toast is shown.
                long flagsValue = 0L;

                try {
                    cursor = resolver.query(buildDocumentUriUsingTree, new String[]{DocumentsContract.Document.COLUMN_FLAGS}, null, null, null);
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        flagsValue = cursor.getLong(0);
                    }
                } catch (Exception e) {
                    Log.w("DocumentFile", "Failed query: " + e);
                } finally {
                    MiscUtils.closeQuietly(cursor);
                }

                int flags = (int) flagsValue;

                // Accepted when the root supports delete, or is a directory that supports creating
                // children, or supports write. Example: a root with MIME_TYPE_DIR and
                // FLAG_DIR_SUPPORTS_CREATE set passes through the second branch.
                if (!TextUtils.isEmpty(mimeType)
                        && ((flags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0
                        || (DocumentsContract.Document.MIME_TYPE_DIR.equals(mimeType) && (flags & DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0)
                        || (!TextUtils.isEmpty(mimeType) && (flags & DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0))) {

                    mIsDirectory = true;
                }


                if (mIsDirectory) {
                    // The tree's document id is "volume:path": the primary volume is the external
                    // storage directory, another (an SD card) is mounted under /storage by its id.
                    String[] volumeAndPath = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
                    File selectedDownloadsFolder = new File("primary".equalsIgnoreCase(volumeAndPath[0]) ? Environment.getExternalStorageDirectory() : new File("/storage", volumeAndPath[0]),
                            volumeAndPath.length > 1 ? volumeAndPath[1] : "");

                    SelectDownloadsFolderActivity.checkExistingFilesInSelectedFolder(this, selectedDownloadsFolder, this);
                    // Returning here skips the toast below; every other path through an OK result
                    // ends with the no-write-permission toast.
                    return;
                }
            }

            App.getApp().showToast(getResources().getString(R.string.downloads_custom_folder_no_write_permission));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
