/*
 * Finds OPML subscription files on the device and hands a chosen file or feed URL to the import
 * screens. A permission check in loadFiles or setView leads to searchOpmlFiles, which starts one
 * background thread running loadFilesInThread. That thread walks storage directories, stores the
 * list in mFiles and posts it to the view on the main looper. mRunning keeps a second search from
 * starting while one runs, and onStop sets mCancelBackround so the recursive walk returns early. A
 * file picked through the system chooser comes back through onActivityResult, which starts
 * ImportOpmlActivity with the file's URI.
 */
package fm.player.importing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import fm.player.App;
import fm.player.R;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.presenters.FragmentPresenter;
import fm.player.utils.Alog;
import fm.player.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class ImportPresenter extends FragmentPresenter {

    private static final String TAG = "ImportPresenter";

    /**
     * Request code that onActivityResult matches to recognise the result of the chooser started in
     * pickAndImportOpmlFile.
     */
    private static final int REQUEST_CODE_CHOOSE_OPML_IMPORT_PATH = 1;

    private ImportView mView;
    /**
     * Last search result, set by the background thread. setView reuses it so a re-attached view
     * gets the list without a new search; it stays null until the first search finishes.
     */
    private ArrayList<File> mFiles;
    /**
     * True from the moment searchOpmlFiles starts a thread until loadFilesInThread has stored its
     * result; it keeps searches from running in parallel.
     */
    private boolean mRunning;
    /**
     * Set by onStop and cleared at the start of each background search. It is checked on entry to
     * every recursive directory call, so a stopped screen cuts the walk short and the result is
     * partial.
     */
    private boolean mCancelBackround = false;
    /**
     * Chooses how onActivityResult starts the OPML import and is forwarded to it as an extra.
     */
    private boolean mFromOnboarding = false;

    public ImportPresenter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Reads the value of the access parameter, up to the next ampersand, and accepts only public,
     * protected or unsure. For example "...&access=protected&x=1" gives protected, while a
     * missing, empty or other value such as access=private gives unsure. Only the form preceded by
     * an ampersand is found, so a URL whose first parameter is access counts as having none.
     */
    private String parseFeedAccessParamFallbackToUnsure(String url) {
        String feedAccessValue = null;
        if(url.contains("&access=")){
            feedAccessValue = url.substring(url.indexOf("&access=")+"&access=".length());
            if(feedAccessValue.contains("&")){
                feedAccessValue = feedAccessValue.substring(0,feedAccessValue.indexOf("&"));
            }
        }
        if (TextUtils.isEmpty(feedAccessValue) || (!"public".equals(feedAccessValue) && !"protected".equals(feedAccessValue) && !"unsure".equals(feedAccessValue))) {
            feedAccessValue = "unsure";
        }
        return feedAccessValue;
    }

    /**
     * Validates and normalises the URL, takes the access parameter out of it and starts the feed
     * import screen in a new task with auto-subscribe on. An invalid URL only shows an error
     * toast, and only when the App instance exists.
     */
    public void autoImportFeedAndAutoSubscribe(String url) {
        final RssUrlValidator rssUrlValidator = new RssUrlValidator(url);
        if (rssUrlValidator.isValid()) { // check if url is valid
            url = rssUrlValidator.getUrl();
            String feedAccessValue = parseFeedAccessParamFallbackToUnsure(url);
            String newUrl = url;
            if(url.contains("&access=")){
                // Removes the first "&access=" pair carrying the accepted value. When the value
                // fell back to unsure but the URL held another value, such as access=private, the
                // pattern does not match and the URL is passed on unchanged.
                newUrl = url.replaceFirst("&access=" + feedAccessValue,"");
            }

            final Intent intent = new Intent();
            intent.setClass(getActivity().getApplicationContext(), ImportYourFeedsActivity.class);
            intent.setAction("fm.player.EXTRAS_ACTION_IMPORT_RSS_FEED_URL");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fm.player.EXTRAS_RSS_FEED_URL_VALUE", newUrl);
            intent.putExtra("fm.player.EXTRAS_IMPORT_FEED_ACCESS", feedAccessValue);
            intent.putExtra("fm.player.EXTRAS_ARG_AUTO_SUBSCRIBE", true);
            getActivity().startActivity(intent);
        } else {
            if (App.getApp() != null) {
                App.getApp().showToast(mFragment.getString(R.string.error_type_invalid_explanation), false, false);
            }
        }
    }

    public ImportView getView() {
        return mView;
    }

    /**
     * Starts a search only when storage can be read. On API 23 and later without the read
     * permission, it shows the load button and asks for permission. A grant returns through
     * onReadExternalStoragePermissionGranted, which calls this method again.
     */
    public void loadFiles() {
        if (PermissionUtil.API_23) {
            if (!PermissionUtil.hasReadExternalStoragePermission(getActivity())) {
                if (mView != null) {
                    mView.showLoadFilesButton();
                }
                PermissionUtil.requestReadExternalStoragePermission(getActivity());
                return;
            }
        }
        searchOpmlFiles();
    }

    /**
     * Runs on the worker thread started by searchOpmlFiles. It collects .opml files from external
     * storage when that is mounted, and from the data and download cache directories. It then adds
     * any .xml file on external storage whose start, read with a limit of 1000, contains "<opml".
     * View calls are posted to the main looper so they run on the UI thread.
     */
    public void loadFilesInThread() {
        // Cleared here so a search started after an earlier onStop is not cancelled at once.
        mCancelBackround = false;
        ArrayList<File> result = new ArrayList<File>();

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {

            result.addAll(searchFilesRecursively(Environment.getExternalStorageDirectory(), ".opml"));
        } else {
            // Unmounted external storage is reported to the view, but the search still goes on
            // with the other directories.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.onStorageNotMounted();
                    }
                }
            });

        }


        result.addAll(searchFilesRecursively(Environment.getDataDirectory(), ".opml"));
        result.addAll(searchFilesRecursively(Environment.getDownloadCacheDirectory(), ".opml"));


        // Search for any XML files that start with an "<opml" node
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {

            ArrayList<File> xmlFiles = searchFilesRecursively(Environment.getExternalStorageDirectory(), ".xml");
            if (xmlFiles != null && !xmlFiles.isEmpty()) {
                for (File xmlFile : xmlFiles) {
                    try {
                        // read the start of the file and check for "<opml"
                        String xmlFileStart = FileUtils.getStringFromFile(xmlFile.getPath(), 1000);
                        if (xmlFileStart.contains("<opml")) {
                            result.add(xmlFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        // mRunning is cleared only after the result is stored, so a searchOpmlFiles call in
        // between returns early instead of starting a duplicate walk. A result cut short by onStop
        // is not stored, so setView searches again later.
        final ArrayList<File> files = result;
        if (!mCancelBackround) {
            mFiles = result;
        }
        mRunning = false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    // The view gets the list found by this search.
                    mView.filesLoaded(files);
                }
            }
        });
    }

    /**
     * Search the directory and all sub directories for all files ending with the given suffix.
     *
     * @param directory The directory to search.
     * @param suffix The lower case suffix the file names must end with.
     *
     * @return A list of files with the specified suffix.
     */
    private ArrayList<File> searchFilesRecursively(File directory, String suffix) {

        ArrayList<File> result = new ArrayList<File>();

        // Checked at every level, so cancelling stops descent into further directories but keeps
        // the files already found.
        if (mCancelBackround) {
            return result;
        }

        try {
            if (directory == null || !directory.exists() || !directory.isDirectory()) {
                return result;
            }

            // listFiles can return null, for example for an unreadable directory; such a directory
            // adds nothing.
            File[] files = directory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        result.addAll(searchFilesRecursively(files[i], suffix));
                    }
                    else {
                        // The name is lower-cased before matching, so FEEDS.OPML matches ".opml";
                        // the suffix itself must already be lower case.
                        if (files[i].getName().toLowerCase().endsWith(suffix)) {
                            result.add(files[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception at this level is logged, and the files gathered here so far are still
            // returned to the caller.
            Alog.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    public void onReadExternalStoragePermissionGranted() {
        loadFiles();
    }

    /**
     * Opens the system content chooser for any openable file type, and the result comes back to
     * the fragment under REQUEST_CODE_CHOOSE_OPML_IMPORT_PATH. When no app handles the intent,
     * only a stack trace is printed.
     */
    public void pickAndImportOpmlFile() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mFragment.startActivityForResult(intent, REQUEST_CODE_CHOOSE_OPML_IMPORT_PATH);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {

    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        // The background thread is not interrupted; it sees this flag, stops descending and still
        // posts its partial result.
        mCancelBackround = true;
    }

    /**
     * Returns true only for a successful chooser result that carries a URI, which tells the caller
     * the result was consumed. The URI string goes into the file path extra. From onboarding the
     * import activity is started for a result, otherwise as a plain activity.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_CHOOSE_OPML_IMPORT_PATH && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Intent intent = new Intent(getActivity(), ImportOpmlActivity.class);
                    intent.putExtra("fm.player.EXTRAS_ARG_IMPORT_FEED_FILE_PATH", uri.toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    intent.putExtra("fromOnboarding", mFromOnboarding);
                    if (mFromOnboarding) {
                        getActivity().startActivityForResult(intent, 13999);
                    } else {
                        getActivity().startActivity(intent);
                    }
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onDestroy() {
        // With the view gone, later posts from the background thread find null and skip the
        // update.
        mView = null;
    }

    public void setFromOnboarding(boolean fromOnboarding) {
        mFromOnboarding = fromOnboarding;
    }

    /**
     * Shows a cached list at once. With no cache, it repeats the permission check of loadFiles and
     * starts a search when reading is allowed.
     */
    public void setView(ImportView view) {
        mView = view;
        if (mView != null) {
            if (mFiles != null) {
                mView.filesLoaded(mFiles);
            } else {
                if (PermissionUtil.API_23) {
                    if (!PermissionUtil.hasReadExternalStoragePermission(getActivity())) {
                        mView.showLoadFilesButton();
                        return;
                    }
                }
                searchOpmlFiles();
            }
        }
    }

    private void searchOpmlFiles() {
        // The loading state is shown even when a search is already running, so a newly attached
        // view shows progress until filesLoaded arrives.
        if (mView != null) {
            mView.showLoadingFiles();
        }

        // don't start new thread if another one is still running
        if (mRunning) {
            return;
        }

        mRunning = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFilesInThread();
            }
        }).start();
    }
}
