/*
 * Shows the local-file half of the OPML import screen: a list of found OPML files with a styled
 * header and a footer of per-app migration instructions. After the view is created, afterViews
 * reuses the presenter held by ImportActivity, or creates one and stores it back, so both share
 * one instance. A tap on the header link or on a file row first passes ImportUploadGate. On
 * Android Q and above the presenter picks a file; below it, the presenter searches storage and
 * reports back through the ImportView callbacks that toggle the loading, result and empty views.
 */
package fm.player.importing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import fm.player.App;
import fm.player.R;
import fm.player.databinding.OpmlImportHeaderBinding;
import fm.player.importing.opml.OpmlHelper;
import fm.player.importing.opml.OpmlMigrateInstruction;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.Typefaces;

import java.io.File;
import java.util.ArrayList;

import unnamed.MiscUtils;

/**
 * Hosts the header and footer as non-selectable list header and footer views, so every view field
 * is bound in onCreateView before afterViews reads it.
 */
public class ImportOpmlFragment extends Fragment implements ImportView {

    private static final String TAG = "ImportOpmlFragment";

    ListView mFilesList;
    View mLoading;
    View mEmpty;
    TextView mOpmlLocalFilesDescription;
    TextView mOpmlAnotherAppInfo;
    View mHeaderContentContainerRoundedCornersTop;
    View mHeaderContentContainer;
    TextView mSearchFilesFound;
    View mFooterRoundedCornersTop;

    /**
     * Replaced wholesale by filesLoaded rather than updated in place.
     */
    private FilesAdapter mAdapter;
    private ImportPresenter mImportPresenter;
    private LinearLayout mImportFromAnotherAppInsctructionsContainer;
    private ImportActivity.IFragmentInflated mFragmentInflatedListener;
    /**
     * Theme background read once in afterViews and reused for the header, footer and every row, so
     * filesLoaded must not run before afterViews.
     */
    private int mContentBackgroundColor;

    private void afterViews() {
        mContentBackgroundColor = ActiveTheme.getBackgroundColor(getContext());
        mHeaderContentContainerRoundedCornersTop.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rectangle_rounded_corners_top_12dp, mContentBackgroundColor));
        mHeaderContentContainer.setBackgroundColor(mContentBackgroundColor);
        mFooterRoundedCornersTop.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rectangle_rounded_corners_bottom_12dp, mContentBackgroundColor));

        // Taking the presenter from the activity first lets it outlive this fragment's view; a new
        // one is created only when the activity holds none.
        mImportPresenter = ((ImportActivity) getActivity()).getImportPresenter();

        if (mImportPresenter == null) {
            mImportPresenter = new ImportPresenter(this);
        }

        ((ImportActivity) getActivity()).setImportPresenter(mImportPresenter);

        mAdapter = new FilesAdapter(getContext(), R.layout.list_item_import_feed_file, new ArrayList<File>(), mContentBackgroundColor);

        mFilesList.setAdapter(mAdapter);
        // FilesAdapter.isEmpty always returns false, so the ListView never hides itself in favour
        // of mEmpty; mEmpty's visibility is driven by hand in filesLoaded and showLoadingFiles.
        mFilesList.setEmptyView(mEmpty);

        String rawDescription = getString(R.string.import_opml_local_file_description);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ActiveTheme.getAccentColor(getContext()));

        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The gate runs on every tap, and the import action runs only once it allows it.
                checkUploadAllowed(() -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mImportPresenter.pickAndImportOpmlFile();
                    } else {
                        searchOpmlFiles();
                    }
                });
            }

            // Not calling super skips ClickableSpan's default link colour and underline; the
            // colour comes from the separate ForegroundColorSpan instead.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Both spans are given for the text marked by the "{start-link}" token, so that part of
        // the description is both coloured and tappable.
        CharSequence styledDescription = StringUtils.setSpanBetweenTokens2(rawDescription, "{start-link}", foregroundColorSpan, linkSpan);

        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        mOpmlLocalFilesDescription.setMovementMethod(LinkMovementMethod.getInstance());
        mOpmlLocalFilesDescription.setText(styledDescription);

        Intent intent;
        Typeface typeface = Typefaces.getAppFontRegularItalic(getContext());

        // Falls back to an italic style on the default font when the app font cannot be loaded.
        if (typeface != null) {
            mOpmlAnotherAppInfo.setTypeface(typeface);
        } else {
            mOpmlAnotherAppInfo.setTypeface(null, Typeface.ITALIC);
        }

        String openedFromApp = null;

        if (getActivity() != null) {
            intent = getActivity().getIntent();
        } else {
            intent = null;
        }

        // When the activity or its intent is missing, openedFromApp stays null and is passed on as
        // null to OpmlHelper.getInstructions.
        if (intent != null) {
            openedFromApp = intent.getStringExtra("ARG_IMPORT_INSTRUCTIONS_ANOTHER_APP");
            boolean featureImportOpml = intent.getBooleanExtra("ARG_IMPORT_OPML_FILE", false);

            // Attaches this fragment as the presenter's view only when the activity was opened to
            // import an OPML file.
            if (featureImportOpml) {
                mImportPresenter.setView(this);
            }
        }

        ArrayList<OpmlMigrateInstruction> opmlMigrateInstructions = OpmlHelper.getInstructions(getContext(), openedFromApp);

        // Cleared first so the container holds exactly one item per instruction.
        mImportFromAnotherAppInsctructionsContainer.removeAllViews();

        int pos = 0;
        int dpToPx16 = UiUtils.dpToPx(getContext(), 16.0f);

        for (OpmlMigrateInstruction opmlMigrateInstruction : opmlMigrateInstructions) {
            ImportOpmlOtherAppItem importOpmlAnotherAppItem = new ImportOpmlOtherAppItem(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Post-increment leaves the first item (pos 0) without a margin; every later one gets
            // 16dp above it.
            if (pos++ > 0) {
                layoutParams.topMargin = dpToPx16;
            }

            importOpmlAnotherAppItem.setLayoutParams(layoutParams);
            importOpmlAnotherAppItem.bind(opmlMigrateInstruction);
            // Instructions flagged as expanded open at once through expand(), which sets the final
            // state without animating.
            if(opmlMigrateInstruction.expanded) {
                importOpmlAnotherAppItem.expand();
            }
            mImportFromAnotherAppInsctructionsContainer.addView(importOpmlAnotherAppItem);
        }
    }

    private void bindViews(OpmlImportHeaderBinding binding) {
        mEmpty = binding.empty;
        mHeaderContentContainerRoundedCornersTop = binding.headerContentContainerRoundedCornersTop;
        mHeaderContentContainer = binding.headerContentContainer;
        mOpmlLocalFilesDescription = binding.importOpmlLocalFileDescription;
        mOpmlAnotherAppInfo = binding.importOpmlAnotherAppInfo;
        mSearchFilesFound = binding.searchFilesFound;
        mLoading = binding.progressContainer;
    }

    /**
     * The activity is captured now so the blocked dialog still has it when the callback comes
     * later.
     */
    private void checkUploadAllowed(Runnable onAllowed) {
        final FragmentActivity activity = getActivity();
        ImportUploadGate.check(activity, getContext(), new ImportUploadGate.Callback() {
            @Override public boolean isActive() { return true; }
            @Override public void onAllowed() {
                // The callback may arrive after the fragment is detached; the action is dropped
                // then rather than run against a missing host.
                if (isAdded()) onAllowed.run();
            }
            @Override public void onBlocked(boolean showDialog) {
                ImportUploadGate.showBlockedDialog(activity, showDialog);
            }
        });
    }

    /**
     * Loads files only when the presenter already has a view; otherwise it only attaches this
     * fragment with setView.
     */
    private void searchOpmlFiles() {
        ImportView view = mImportPresenter.getView();

        if (view != null) {
            mImportPresenter.loadFiles();
        } else {
            mImportPresenter.setView(this);
        }
    }

    @Override
    public void filesLoaded(ArrayList<File> files) {
        // A new adapter is built on the delivered list, so earlier rows are discarded rather than
        // merged.
        mAdapter = new FilesAdapter(getContext(), R.layout.list_item_import_feed_file, files, mContentBackgroundColor);
        mFilesList.setAdapter(mAdapter);
        mLoading.setVisibility(View.GONE);

        // A null list counts as zero; for example, 3 files give count 3, the plural result text
        // and a hidden empty view.
        int count = files != null ? files.size() : 0;

        if (count > 0) {
            mSearchFilesFound.setText(MiscUtils.formatQuantityPhrase(R.plurals.import_opml_local_file_search_results, count, count, getResources(), "count"));
            mSearchFilesFound.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        } else {
            mSearchFilesFound.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets the first chance at the result; the superclass sees it only when
        // there is no presenter or the presenter returns false.
        if (mImportPresenter == null || !mImportPresenter.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_opml, container, false);

        mFilesList = (ListView) view.findViewById(android.R.id.list);

        final View opmlHeader = inflater.inflate(R.layout.opml_import_header, null);

        OpmlImportHeaderBinding opmlImportHeaderBinding = OpmlImportHeaderBinding.bind(opmlHeader);

        bindViews(opmlImportHeaderBinding);

        final View opmlFooter = inflater.inflate(R.layout.opml_import_footer, null);
        mFooterRoundedCornersTop = opmlFooter.findViewById(R.id.footer_rounded_corners_top);
        mImportFromAnotherAppInsctructionsContainer = (LinearLayout) opmlFooter.findViewById(R.id.import_opml_another_app_instructions_container);

        mFilesList.addHeaderView(opmlHeader, null, false);
        mFilesList.addFooterView(opmlFooter, null, false);

        return view;
    }

    @Override
    public void onDestroy() {
        mImportPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Permission results go to PermissionUtil with the presenter; the superclass handles them
        // only when PermissionUtil reports them unhandled.
        if (!PermissionUtil.onReadExternalStorageActivityRequestPermissionsResult(mImportPresenter, requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs after super.onStop, and on the presenter set in afterViews.
        mImportPresenter.onStop();
    }

    @Override
    public void onStorageNotMounted() {
        App.getApp().showToast(getResources().getString(R.string.import_storage_not_mounted));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views from onCreateView are bound by now; the inflated listener is told only after setup
        // has finished.
        afterViews();

        if (mFragmentInflatedListener != null) {
            mFragmentInflatedListener.fragmentInflated();
        }
    }

    public void setFragmentInflatedListener(ImportActivity.IFragmentInflated fragmentInflatedListener) {
        mFragmentInflatedListener = fragmentInflatedListener;
    }

    @Override
    public void showLoadFilesButton() {
        // Hides both the result count and the spinner.
        mSearchFilesFound.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingFiles() {
        mLoading.setVisibility(View.VISIBLE);
        mSearchFilesFound.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
    }

    /**
     * Row adapter for found files; each row carries the shared background colour and opens the
     * import screen for its file.
     */
    public class FilesAdapter extends ArrayAdapter<File> {
        private final ArrayList<File> mFiles;
        private final int mItemBackgroundColor;

        public FilesAdapter(Context context, int resource, ArrayList<File> files, int itemBackgroundColor) {
            super(context, resource, files);
            mFiles = files;
            mItemBackgroundColor = itemBackgroundColor;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Inflates a new row only when no recycled convertView is given.
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.list_item_import_feed_file, null);
            }

            // Set on every call, because a recycled row keeps whatever it had before.
            view.setBackgroundColor(mItemBackgroundColor);

            File file = mFiles.get(position);

            final TextView text = (TextView) view.findViewById(android.R.id.text1);
            text.setText(file.getName());

            // The listener captures this row's file, so a recycled row is re-pointed to its
            // current file on each bind.
            view.setOnClickListener(view1 -> {
                checkUploadAllowed(() -> {
                    Intent intent = new Intent(getContext(), ImportOpmlActivity.class);
                    // Passes the absolute path so ImportOpmlActivity can open the file directly.
                    intent.putExtra("fm.player.EXTRAS_ARG_IMPORT_FEED_FILE_PATH", file.getAbsolutePath());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                });
            });

            return view;
        }

        /**
         * Always false, so the ListView keeps showing its header and footer even when no files are
         * listed.
         */
        @Override
        public boolean isEmpty() {
            return false;
        }
    }
}
