/*
 * Lists the files in the episode download directory, with each file's name and size. afterViews
 * shows the loading view, and loadFiles scans the directory on the disk IO executor. filesLoaded
 * then posts the result through mHandler, so showFilesList changes views on the activity's own
 * thread. A missing directory, or one with no files, ends on the empty view.
 */
package fm.player.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.ActivityListDownloadedFilesBinding;
import fm.player.utils.AppExecutors;
import fm.player.utils.FileUtils;
import fm.player.utils.IOHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ListDownloadedFilesActivity extends BaseActivity {

    ListView mFilesList;
    View mEmpty;
    View mLoading;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it posts to
     * that thread's looper.
     */
    Handler mHandler = new Handler();

    private void bindViews(ActivityListDownloadedFilesBinding binding) {
        mFilesList = binding.downloadFiles;
        mEmpty = binding.empty;
        mLoading = binding.loading;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_downloaded_files);
        bindViews(ActivityListDownloadedFilesBinding.bind(getContentRoot()));
        afterViews();
    }

    public void afterViews() {

        // The list and empty views stay hidden until the scan finishes, so only the loading view
        // shows.
        mFilesList.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

        loadFiles(this);
    }

    public void filesLoaded(final ArrayList<File> files) {

        // Posting moves the view updates off the executor thread that calls this method.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showFilesList(files);
            }
        });
    }

    public void loadFiles(final Context context) {

        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                scanDownloadedFiles(context);
            }
        });
    }

    private void showFilesList(ArrayList<File> files) {
        FilesAdapter adapter = new FilesAdapter(
                this,
                R.layout.list_item_downloaded_file,
                files);
        mFilesList.setAdapter(adapter);

        // Exactly one of the empty view and the list becomes visible, and then the loading view is
        // hidden.
        if (files == null || files.isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mFilesList.setVisibility(View.VISIBLE);
        }

        mLoading.setVisibility(View.GONE);
    }

    private void scanDownloadedFiles(Context context) {
        ArrayList<File> files = new ArrayList<>();
        File downloadDir = new File(IOHelper.getDownloadEpisodesPath(context));
        // When the path is missing or is not a directory, the list stays empty.
        if (downloadDir.exists() && downloadDir.isDirectory()) {
            File[] listed = downloadDir.listFiles();
            if (listed != null) {
                files.addAll(Arrays.asList(listed));
            }
        }

        filesLoaded(files);
    }


    public class FilesAdapter extends ArrayAdapter<File> {

        private ArrayList<File> mFiles;

        public FilesAdapter(Context context, int layoutResourceId, ArrayList<File> files) {
            super(context, layoutResourceId, files);
            mFiles = files;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row is disabled, so the items are for display only and do not respond to
            // clicks.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;

            // Recycled rows are reused, and new rows are inflated without being attached to the
            // parent.
            if (v == null) {
                LayoutInflater vi = LayoutInflater.from(parent.getContext());
                v = vi.inflate(R.layout.list_item_downloaded_file, parent, false);
            }

            // Rows read from the same list that was handed to the ArrayAdapter constructor.
            File f = mFiles.get(position);

            ((TextView) v.findViewById(android.R.id.text1)).setText(f.getName());
            ((TextView) v.findViewById(android.R.id.text2)).setText(FileUtils.humanReadableByteCount(f.length()));

            return v;
        }
    }
}
