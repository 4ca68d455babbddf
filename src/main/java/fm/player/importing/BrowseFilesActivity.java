/*
 * Lets the user browse external storage, tick playable files and hand their file Uris back to the
 * calling activity. Opening a folder shows a loading state and starts a worker thread that lists
 * the folder's children. filesLoaded then posts back to the main thread through mHandler, drops
 * non-folder entries the media player does not support, and installs a new adapter over the
 * filtered list. mFolders keeps that list so a clicked row position can be mapped to its File.
 * mSelectedFiles gathers choices across folders until the choose button returns them with
 * RESULT_OK.
 */
package fm.player.importing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.ActivityBrowseFilesBinding;
import fm.player.mediaplayer.player.CustomMediaPlayer;
import fm.player.ui.BaseActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.utils.DebouncingOnClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class BrowseFilesActivity extends BaseActivity {

    /**
     * Extra key under which returnResult stores the ArrayList of selected Uris in the result
     * Intent.
     */
    public static final String KEY_EXTRA_RESULT = "KEY_EXTRA_RESULT";

    private static final String TAG = BrowseFilesActivity.class.getSimpleName();


    View mLayout;
    ListView mFilesList;
    View mEmpty;
    View mLoading;
    TextView mCurrentFolderPath;
    ImageView mToParent;
    View mContent;
    View mCurrentFolderContainer;
    Button mChooseSelected;
    private File mCurrentFolder;
    /**
     * Filtered entries of the current folder, in the same order as the adapter rows. It stays null
     * until the first load finishes, which the click listener checks for.
     */
    private ArrayList<File> mFolders;

    /**
     * Selected file Uris. They are kept when the user moves to another folder, so one result can
     * hold files from several folders.
     */
    private ArrayList<Uri> mSelectedFiles = new ArrayList<>();

    /**
     * Created during construction on the main thread, so runnables posted from the loader thread
     * run where views may be touched.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_files);
        // Binds to the content root that setContentView has already inflated, rather than
        // inflating the layout a second time.
        final ActivityBrowseFilesBinding binding = ActivityBrowseFilesBinding.bind(getContentRoot());
        bindViews(binding);
        afterViews();
    }



    /**
     * Each row shows a folder icon for a directory and a checkbox for any other file, so only
     * files can be ticked.
     */
    public class FilesAdapter extends ArrayAdapter<File> {

        private ArrayList<File> mFiles;

        public FilesAdapter(Context context, int resource, ArrayList<File> files) {
            super(context, resource, files);
            mFiles = files;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row only when the list has no recycled view to reuse.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.list_item_file, null);
            }

            File file = mFiles.get(position);

            TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
            View folderIcon = convertView.findViewById(R.id.folder_image);
            View mCheckbox = convertView.findViewById(R.id.checkbox);

            if (file.isDirectory()) {
                folderIcon.setVisibility(View.VISIBLE);
                mCheckbox.setVisibility(View.GONE);
            } else {
                folderIcon.setVisibility(View.GONE);
                mCheckbox.setVisibility(View.VISIBLE);
                ((CheckBoxTintAccentColor) mCheckbox).setChecked(mSelectedFiles.contains(Uri.fromFile(file)));
            }
            text1.setText(file.getName());

            return convertView;
        }
    }

    /**
     * Binds views and sets up onClickListeners
     */
    private void bindViews(ActivityBrowseFilesBinding binding) {
        mLayout = binding.rootLayout;
        mFilesList = binding.filesList;
        mEmpty = binding.empty;
        mLoading = binding.loading;
        mCurrentFolderPath = binding.currentFolderPath;
        mToParent = binding.toParent;
        mContent = binding.content;
        mCurrentFolderContainer = binding.currentFolderContainer;
        mChooseSelected = binding.chooseSelectedFiles;

        mToParent.setOnClickListener(DebouncingOnClickListener.wrap(v -> handleToParentClick(v)));
        
        binding.chooseSelectedFiles.setOnClickListener(DebouncingOnClickListener.wrap(v -> handleChooseSelectedClick(v)));
    }

    private void handleToParentClick(View v) {
        upToParent();
    }

    private void handleChooseSelectedClick(View v) {
        returnResult();
    }

    public void returnResult() {
        Intent result = new Intent();
        result.putParcelableArrayListExtra(BrowseFilesActivity.KEY_EXTRA_RESULT, mSelectedFiles);

        setResult(Activity.RESULT_OK, result);
        // setResult is called before finish so the caller receives RESULT_OK with the Uri list.
        finish();
    }


    /**
     * Called after activity is created.
     */
    public void afterViews() {
        mLayout.setBackgroundColor(ActiveTheme.getBackgroundColor(this));

        mFilesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Ignores clicks that arrive before any folder load has filled mFolders.
                if (mFolders != null) {

                    File file = mFolders.get(position);
                    if (file.isDirectory()) {
                        openFolder(BrowseFilesActivity.this, file);
                    } else {

                        // Stores selections as file Uris. Uri equality lets a later remove or
                        // contains match an entry added earlier for the same path.
                        Uri fileRef = Uri.fromFile(file);

                        // Toggles the checkbox on the clicked row view itself, keeping it in step
                        // with mSelectedFiles.
                        CheckBoxTintAccentColor checkbox = (CheckBoxTintAccentColor) v.findViewById(R.id.checkbox);

                        if (checkbox.isChecked()) {
                            checkbox.setChecked(false);

                            mSelectedFiles.remove(fileRef);

                        } else {
                            checkbox.setChecked(true);

                            // Adds the Uri only if it is not already present, so ticking the same
                            // file again after revisiting its folder does not add a duplicate.
                            if (!mSelectedFiles.contains(fileRef) || mSelectedFiles.isEmpty()) {
                                mSelectedFiles.add(fileRef);
                            }
                        }
                        // The choose button is enabled only while at least one file is selected.
                        // For example, ticking then unticking a single file disables it again.
                        mChooseSelected.setEnabled(!mSelectedFiles.isEmpty());
                    }
                }
            }
        });

        // Hides the header and content until openFolder reveals them for the first folder.
        mCurrentFolderContainer.setVisibility(View.GONE);
        mToParent.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);

        // Browsing always starts at the external storage root.
        openFolder(this, Environment.getExternalStorageDirectory());
    }

    private void openFolder(Context context, File folder) {
        mCurrentFolderContainer.setVisibility(View.VISIBLE);
        mToParent.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.VISIBLE);

        mCurrentFolder = folder;
        mCurrentFolderPath.setText(mCurrentFolder.getPath());
        mFilesList.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        // Returns at once; the list or the empty view appears later, when filesLoaded runs.
        loadFolders(this, mCurrentFolder);

        // set to parent icon
        mToParent.setVisibility((mCurrentFolder.getParentFile() == null) ? View.GONE : View.VISIBLE);

        // this forces to call onCreateOptionsMenu to refresh action bar
        supportInvalidateOptionsMenu();
    }



    /**
     * Called on the main thread once the open folder's listing is ready; the filtering and view
     * work is posted to it.
     * For example, given a folder Music, song.mp3 and notes.txt, where the player rejects
     * notes.txt, the list keeps Music and song.mp3.
     */
    public void filesLoaded(final ArrayList<File> files) {
        mHandler.post(new Runnable() {
            public void run() {
                ArrayList<File> folders = new ArrayList<File>();
                Iterator<File> iterator = files.iterator();

                // remove unsupported files from list (except folders)
                while (iterator.hasNext()) {
                    File file = iterator.next();
                    // Directories are always kept so the user can keep navigating, even if they
                    // hold no playable files.
                    if (!file.isDirectory() && !CustomMediaPlayer.isFileTypeSupported(file.getPath())) {
                        continue;
                    }
                    folders.add(file);

                }

                mFolders = folders;
                FilesAdapter adapter = new FilesAdapter(BrowseFilesActivity.this, R.layout.list_item_file, folders);
                mFilesList.setAdapter(adapter);

                // An empty filtered list shows the empty view and leaves the list hidden. The
                // loading view is hidden in both cases.
                if (folders.isEmpty()) {
                    mEmpty.setVisibility(View.VISIBLE);
                } else {
                    mFilesList.setVisibility(View.VISIBLE);
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    public void upToParent() {
        // At the filesystem root getParentFile returns null, so the click does nothing.
        if (mCurrentFolder != null && mCurrentFolder.getParentFile() != null) {
            openFolder(this, mCurrentFolder.getParentFile());
        }
    }

    /**
     * Load folders.
     */
    public void loadFolders(final Context context, final File dir) {
        // Listing runs on a new worker thread for each opened folder, which keeps disk access off
        // the UI thread.
        Thread loadFoldersThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<File> files = new ArrayList<File>();
                // A missing path, a plain file, or an unreadable folder whose listFiles returns
                // null yields an empty list. filesLoaded then shows the empty view.
                if (dir != null && dir.exists() && dir.isDirectory()) {
                    File[] children = dir.listFiles();
                    if (children != null) {
                        for (int i = 0; i < children.length; i++) {
                            files.add(children[i]);
                        }
                    }
                }
                // Only the listing of the folder still open is shown; older results are dropped.
                mHandler.post(() -> {
                    if (dir == mCurrentFolder) {
                        filesLoaded(files);
                    }
                });
            }
        });
        loadFoldersThread.start();
    }
}
