/*
 * Lets the user play a local audio or video file picked through the system document picker, or
 * open a dialog to play from a URL. A tap first checks the read-media permission and then starts
 * the picker with a request code. onActivityResult collects the returned URIs and passes them to
 * handlePickedFiles after a short delay on a main-thread handler. That handler is cleared in
 * onDestroy, so a pending hand-off never runs after the fragment is gone. Picked files either go
 * to a playlist dialog or, in the usual case, the first one is played.
 */
package fm.player.importing;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fm.player.R;
import fm.player.channels.playlists.FileSystemPlaylistsDialogFragment;
import fm.player.databinding.FragmentImportLocalFilesBinding;
import fm.player.permissions.PermissionUtil;
import fm.player.playback.PlaybackHelper;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;

import java.util.ArrayList;

public class ImportLocalFilesFragment extends Fragment {

    private static final String TAG = ImportLocalFilesFragment.class.getSimpleName();

    /**
     * Request codes that let onActivityResult tell the document picker's result apart from the
     * in-app file browser's; any other code goes to the superclass.
     */
    private static final int PICK_FILES_API_19_REQUEST = 1;
    private static final int PICK_FILES_REQUEST = 2;

    private static final boolean sStorageAccessFrameworkSupported = true;

    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Decides what the picker allows and what handlePickedFiles does: with the premium playlist
     * feature it permits several files and offers them to a playlist dialog. A tap on the
     * local-file button resets it to false, so that path plays a single file.
     */
    private boolean mAddToPlaylistAction;

    TextView mPlayLocalFile;

    TextView mPlayFromUrl;

    TextView mPlayLocalFileDescription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_local_files, container, false);
        bindViews(FragmentImportLocalFilesBinding.bind(view));
        return view;
    }

    private void bindViews(FragmentImportLocalFilesBinding binding) {
        mPlayLocalFile = binding.playLocalFile;
        mPlayFromUrl = binding.playFromUrl;
        mPlayLocalFileDescription = binding.playLocalFileDescription;
        binding.playLocalFileContainer.setOnClickListener(DebouncingOnClickListener.wrap(view -> playLocalFileClicked()));
        binding.playFromUrlContainer.setOnClickListener(DebouncingOnClickListener.wrap(view -> playFromUrl()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    @Override
    public void onDestroy() {
        // Removes any pending 400 ms hand-off so handlePickedFiles cannot run against a destroyed
        // fragment.
        mMainThreadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void afterViews() {
        int accentColor = ActiveTheme.getAccentColor(getContext());
        // Each button gets its own drawable, because a Drawable instance keeps one set of bounds
        // and one callback and should not be shared between two views. Both ends of the gradient
        // use the accent colour, which gives a flat fill with rounded corners.
        GradientDrawable shape =  new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {accentColor,accentColor});
        shape.setCornerRadius(16);
        GradientDrawable shape2 =  new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {accentColor,accentColor});
        shape2.setCornerRadius(16);

        mPlayLocalFile.setBackground(shape);
        mPlayFromUrl.setBackground(shape2);

        // The label text and start icons use a colour picked to contrast with the accent fill.
        int accentTextColor = ColorUtils.getColoredButtonTextColor(getContext(), accentColor);
        mPlayLocalFile.setTextColor(accentTextColor);
        mPlayFromUrl.setTextColor(accentTextColor);

        Drawable localFileBefore = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_folder_open_white_36dp, accentTextColor);
        Drawable urlBefore = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_globe, accentTextColor);
        // The end icons are tinted in the accent colour, the same as the fill, so they blend into
        // the background while still taking up the same width as the start icon.
        Drawable localFileAfter = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_folder_open_white_36dp, accentColor);
        Drawable urlAfter = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_globe, accentColor);

        mPlayLocalFile.setCompoundDrawablesRelativeWithIntrinsicBounds(localFileBefore, null, localFileAfter, null);
        mPlayFromUrl.setCompoundDrawablesRelativeWithIntrinsicBounds(urlBefore, null, urlAfter, null);

    }

    public void playFromUrl() {
        DialogFragmentUtils.showDialog(PlayFromUrlDialogFragment.newInstance(), "PlayFromUrlDialogFragment", getActivity());
    }

    public void playLocalFileClicked() {
        mAddToPlaylistAction = false;
        checkPermissionAndBrowseFiles();
    }

    private void checkPermissionAndBrowseFiles() {
        // Where runtime permission applies and is missing, this call only asks for it; the picker
        // is not opened in that case.
        if (PermissionUtil.API_23) {
            if (!PermissionUtil.hasReadMediaPermission(getActivity())) {
                PermissionUtil.requestReadMediaPermission(getActivity());
            } else {
                browseFiles();
            }
        } else {
            browseFiles();
        }
    }

    private void browseFiles() {
        if (sStorageAccessFrameworkSupported) {

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // A broad type combined with EXTRA_MIME_TYPES limits the picker to audio and video
            // documents, and CATEGORY_OPENABLE keeps it to items that can be opened as a stream.
            intent.setType("*/*");
            String[] extraMimeTypes = new String[] { "audio/*", "video/*" };
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mime.getMimeTypeFromExtension("mp3");
            mime.getMimeTypeFromExtension("m4a");
            mime.getMimeTypeFromExtension("3gp");
            mime.getMimeTypeFromExtension("mp4");
            mime.getMimeTypeFromExtension("aac");
            mime.getMimeTypeFromExtension("ogg");

            intent.putExtra(Intent.EXTRA_MIME_TYPES, extraMimeTypes);
            // Multiple selection is allowed only when both the premium playlist feature and
            // mAddToPlaylistAction are on; otherwise the picker returns a single URI in getData.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PremiumFeatures.filesystemPlaylists(getContext()) && mAddToPlaylistAction);

            startActivityForResult(intent, PICK_FILES_API_19_REQUEST);
        } else {
            Intent intent = new Intent(getActivity(), BrowseFilesActivity.class);
            startActivityForResult(intent, PICK_FILES_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == PICK_FILES_API_19_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final ArrayList<Uri> filesUris = new ArrayList<>();
                // With several picks the URIs arrive in ClipData; a single pick usually leaves
                // ClipData null and puts the URI in getData, so both shapes end up in one list.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        filesUris.add(clipData.getItemAt(i).getUri());
                    }
                } else {
                    Uri uri = data.getData();
                    filesUris.add(uri);
                }

                // Handle the picked files after a short delay
                mMainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handlePickedFiles(filesUris);
                    }
                }, 400);

            }
        } else if (requestCode == PICK_FILES_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The in-app browser returns its selection as a parcelable list under this extra
                // key.
                final ArrayList<Uri> filesUris = data.getParcelableArrayListExtra("KEY_EXTRA_RESULT");

                // Handle the picked files after a short delay
                mMainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handlePickedFiles(filesUris);
                    }
                }, 400);

            }
        } else {
            // Cancelled picks and unknown request codes end up here without touching the handler.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * An empty list does nothing. With the playlist action every URI goes to the playlist dialog;
     * otherwise only the first is played, so three URIs from a multi-pick would play just the
     * first. The URI travels in the intent's data for playGeneralAudio.
     */
    private void handlePickedFiles(ArrayList<Uri> filesUris) {
        if (!filesUris.isEmpty()) {

            if (PremiumFeatures.filesystemPlaylists(getContext()) && mAddToPlaylistAction) {
                DialogFragmentUtils.showDialog(FileSystemPlaylistsDialogFragment.newInstanceFiles(filesUris), "LocalPlaylistsDialogFragment", getActivity());
            } else {
                Uri uri = filesUris.get(0);
                Intent intent = new Intent();
                intent.setData(uri);
                PlaybackHelper.getInstance(getContext()).playGeneralAudio(getActivity(), intent);
            }
        }
    }
}
