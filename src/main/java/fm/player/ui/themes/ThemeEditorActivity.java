/*
 * Lets the user pick a theme from a horizontal strip of custom and bundled themes, create or copy
 * custom themes, change each colour slot of the selected custom theme, and share, rename, import
 * or delete themes. Every colour edit takes one path: read the stored custom theme for the light
 * or dark slot chosen by mDarkModeTheme, change one field, then saveTheme writes it to Settings,
 * rewrites the custom-themes JSON file, optionally uploads it, and calls loadSettings to rebuild
 * all previews. ActiveTheme keeps a cached theme instance, so most steps reset and reinitialise it
 * before reading colours. Leaving through back or home goes through applyNewTheme, which either
 * just finishes or restarts the main screen so the new choice takes effect.
 */
package fm.player.ui.themes;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jrummyapps.android.colorpicker.ColorPickerDialog;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.config.Features;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestHelperUtils;
import fm.player.data.common.CurrencyTransactionsHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.CurrencyTransaction;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.settings.Settings;
import fm.player.databinding.ThemeEditorActivityBinding;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.PremiumPlanTourActivity;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.premium.ThemeWarningDialogFragment;
import fm.player.premium.promo.PremiumPromos;
import fm.player.ui.BaseActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.customviews.DotsIndicatorView;
import fm.player.ui.drawable.RainbowDrawable;
import fm.player.ui.fragments.dialog.CreateThemeOfflineWarningDialogFragment;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.settings.display.DisplaySettingsActivity;
import fm.player.ui.themes.views.ImageViewTintToolbarTextColor;
import fm.player.ui.themes.views.TextViewTintAccentColor;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.DialogUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;
import fm.player.utils.ShareUtils;
import fm.player.utils.ThemesCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;

/**
 * All handlers share the theme lists and two theme references: mCurrentTheme is the theme active
 * when the editor opened, and mThemeToApply is the one picked since. applyNewTheme compares the
 * two when the user leaves to decide whether a restart is needed.
 */
public class ThemeEditorActivity extends BaseActivity {

    /**
     * Used as the log tag for Alog calls and returned as the banner log tag.
     */
    private static final String TAG = "ThemeEditorActivity";

    /**
     * Intent extra keys, each read once in onCreate. The static factory methods below are the only
     * places in this class that put them into an Intent.
     */
    private static final String ARG_CREATE_NEW_THEME = "ARG_CREATE_NEW_THEME";
    private static final String ARG_STARTED_FROM_MAIN = "ARG_STARTED_FROM_MAIN";
    private static final String ARG_STARTED_FROM_TOUR = "ARG_STARTED_FROM_TOUR";
    private static final String ARG_STARTED_FROM_THEMES_SWITCHER = "ARG_STARTED_FROM_THEMES_SWITCHER";
    private static final String ARG_THEME_ID_TO_PRESELECT = "ARG_THEME_ID_TO_PRESELECT";
    private static final String ARG_DARK_MODE_THEME = "ARG_DARK_MODE_THEME";

    /**
     * Keys of the three-entry option menus (palette, primary colour, custom colour). They are map
     * keys handed to the menu dialog and come back as which in onMenuItemSelected, so the values
     * must stay distinct. selectColorForPlayer, detailsColor and toolbarTextColor use their own
     * literal keys instead.
     */
    private static final int MENU_ITEM_BASED_ON_PALETE_ID = 0;
    private static final int MENU_ITEM_PRIMARY_COLOR_ID = 1;
    private static final int MENU_ITEM_CUSTOM_COLOR_ID = 2;

    /**
     * Name of the JSON array file in the app's internal files directory. saveCustomThemes writes
     * it; loadThemes and shareAllCustomThemes read it.
     */
    public static final String CUSTOM_THEMES_FILE_NAME = "custom_themes.json";

    /**
     * Result extra set to true when the editor returns to a themes-switcher caller instead of
     * restarting the main screen itself.
     */
    public static final String EXTRA_RESTART = "EXTRA_RESTART";

    /**
     * Preset swatches offered by most of the colour pickers; PRESETS_BACKGROUND_COLORS is used
     * only by the background picker. Both are passed to ColorPickerDialog.Builder.setPresets as
     * packed ARGB ints.
     */
    private static final int[] PRESETS_COLORS = new int[]{-3071685, -1499549, -6543440, -10011977, -12627531, -14575885, -16537100, -16728876, -16738680, -11751600, -7617718, -43230, -8825528, -14606047, -16777216, -1};
    private static final int[] PRESETS_BACKGROUND_COLORS = new int[]{-1, -1644826, -12434878, -16777216, -131264, -9050, -5890, -524545};

    /**
     * Returns false to the BaseActivity hook. This activity colours its own toolbar, status bar
     * and panels in updatePreview and loadSettings.
     */
    @Override
    public boolean isSetTheme() {
        return false;
    }

    /**
     * Created while the activity is constructed, so it is bound to the main looper.
     * importThemeString uses it to move loadSettings back onto the UI thread when an import runs
     * on a worker thread.
     */
    Handler mHandler = new Handler();

    View mMainView;
    LinearLayout mExistingThemes;
    TextView mThemeName;
    TextView mPalette;

    View mPrimaryColorPreview;
    View mAccentColorPreview;
    TextView mAccentColorDesc;
    View mBackgroundColorPreview;
    View mTextColorPreview;
    TextView mTextColorDesc;
    View mPlayButtonColorPreview;
    TextView mPlayButtonColorDesc;
    ViewGroup mEditorContainer;

    View mFullscreenPlayerPreview;
    View mMiniPlayerPreview;
    View mDetailsColorPreview;
    TextView mDetailsColorDesc;
    TextView mFullscreenPlayerDesc;
    TextView mMiniPlayerDesc;
    View mToolbarTextPreview;
    TextView mToolbarTextPreviewDesc;
    View mBottomNavigationBackgroundPreview;
    TextView mBottomNavigationBackgroundDesc;
    View mBottomNavigationSelectedPreview;
    TextView mBottomNavigationSelectedDesc;
    View mBottomNavigationUnSelectedPreview;
    TextView mBottomNavigationUnSelectedDesc;

    TextView mFeatures;

    /**
     * Shown while the server creates a new theme. It is dismissed from a main-looper post once the
     * worker thread has an answer.
     */
    private MaterialDialog mThemeCreationProgressDialog;

    /**
     * Filled by loadPreview's background query and stays null until that query completes.
     * updatePreview hands it to each new PreviewAdapter.
     */
    private ArrayList<Episode> mEpisodes;

    /**
     * Theme id from the switcher intent. onCreate uses it to select that theme, and
     * updateThemesDial uses it to decide whether to scroll the strip to the active tile.
     */
    private String mThemeIdToPreselect;

    private PreviewAdapter mPreviewAdapter;

    /**
     * Captured in onCreate and never reassigned here. mThemeToApply starts equal to it and changes
     * whenever a tile is chosen.
     */
    private Theme mCurrentTheme;
    /**
     * Set by uploadUpdate after any edit that stamps an update. It makes applyNewTheme restart
     * even when the same theme stays selected but its colours changed.
     */
    private boolean mCurrentThemeUpdated;
    boolean mStartedFromMain;
    private boolean mStartedFromPremiumTour;
    private boolean mStartedFromThemesSwitcher;
    /**
     * Theme the user tapped without access. It is kept until ThemeWarningDialogFragment posts a
     * continue event, and then onEvent applies it.
     */
    private Theme mSwitchToThemeAfterWarning;
    /**
     * Set first in onDestroy so that a late loadPreview result stores its episodes but does not
     * touch views.
     */
    private boolean mDestroyed;
    /**
     * Chooses which settings slot (dark-mode custom theme or regular custom theme) every read and
     * write goes to when dark mode is available.
     */
    private boolean mDarkModeTheme;

    /**
     * Decided once in onCreate from the active background colour. It switches the editor's own
     * chrome, menus and text to the dark palette; it is not the theme being edited.
     */
    private boolean mUiColorStyleDark;
    View mThemeEditRow;
    TextView mThemeEditRowTitle;
    TextView mThemeEditRowSubtitle;
    View mThemeNameRow;
    View mThemesPromo;
    DotsIndicatorView mPreviewIndicator;
    View mPreviewIndicatorBackground;
    ViewPager mViewPagerPreview;
    HorizontalScrollView mExistingThemesScrollView;
    ImageViewTintToolbarTextColor mOverflowMenuIcon;

    /**
     * System themes come from the bundled asset and custom themes from the JSON file. Both start
     * empty so the loops in updateThemesDial work even when loading fails.
     */
    private ArrayList<Theme> mSystemThemes = new ArrayList<>();
    private ArrayList<Theme> mCustomThemes = new ArrayList<>();

    /**
     * Theme to be treated as chosen on exit. Tile clicks, selectTheme and updateActiveTheme set
     * it, and applyNewTheme compares it with mCurrentTheme.
     */
    private Theme mThemeToApply;

    /**
     * Last preview page the user selected. updatePreview restores it after replacing the adapter,
     * which would otherwise reset the pager to page 0.
     */
    private int mPreviewSelectedIndex = 0;

    /**
     * Menu labels cached from resources in bindViews and reused by every option menu.
     */
    String stringBasedOnPalette;
    String stringPrimaryColor;
    String stringCustomColor;

    /**
     * Opened from the main screen. applyNewTheme then restarts only MainActivity and does not
     * reopen a settings screen.
     */
    public static Intent newIntent(Context context, boolean startedFromMain) {
        Intent intent = new Intent(context, ThemeEditorActivity.class);
        intent.putExtra(ARG_STARTED_FROM_MAIN, startedFromMain);
        return intent;
    }

    /**
     * Opened from the premium plan tour. After a restart applyNewTheme reopens
     * PremiumPlanTourActivity on top of the main screen.
     */
    public static Intent newIntentPremiumPlanTour(Context context) {
        Intent intent = new Intent(context, ThemeEditorActivity.class);
        intent.putExtra(ARG_STARTED_FROM_TOUR, true);
        return intent;
    }

    /**
     * Opened from the themes switcher with a theme to select on entry. onCreate searches system
     * themes, then custom themes, for this id.
     */
    public static Intent newIntentThemesSwitcher(Context context, String themeId, boolean darkModeTheme) {
        Intent intent = new Intent(context, ThemeEditorActivity.class);
        intent.putExtra(ARG_STARTED_FROM_THEMES_SWITCHER, true);
        intent.putExtra(ARG_THEME_ID_TO_PRESELECT, themeId);
        intent.putExtra(ARG_DARK_MODE_THEME, darkModeTheme);
        return intent;
    }

    public static Intent newIntentThemesSwitcher(Context context, boolean darkModeTheme) {
        Intent intent = new Intent(context, ThemeEditorActivity.class);
        intent.putExtra(ARG_STARTED_FROM_THEMES_SWITCHER, true);
        intent.putExtra(ARG_DARK_MODE_THEME, darkModeTheme);
        return intent;
    }

    /**
     * Also sets the switcher flag, so after creating the theme the exit path behaves as if the
     * editor had been opened from the themes switcher.
     */
    public static Intent newIntentCreateNewTheme(Context context, boolean darkModeTheme) {
        Intent intent = new Intent(context, ThemeEditorActivity.class);
        intent.putExtra(ThemeEditorActivity.ARG_STARTED_FROM_THEMES_SWITCHER, true);
        intent.putExtra(ThemeEditorActivity.ARG_CREATE_NEW_THEME, true);
        intent.putExtra(ARG_DARK_MODE_THEME, darkModeTheme);
        return intent;
    }

    /**
     * Order matters here: the launch flags must be read before the ActiveTheme instance is built
     * for the right mode, and loadThemes must run before loadSettings, because loadSettings ends
     * by filling the theme strip from those lists. Preselection and theme creation come last
     * because both save through saveTheme, which calls loadSettings again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.theme_editor_activity);

        ThemeEditorActivityBinding binding = ThemeEditorActivityBinding.bind(getContentRoot());
        bindViews(binding);

        // Read before ActiveTheme.reset below, so it reflects whatever theme the cache held when
        // the editor opened.
        mUiColorStyleDark = ColorUtils.isColorVeryDark(ActiveTheme.getBackgroundColor(getContext()));

        mStartedFromMain = getIntent().getBooleanExtra(ARG_STARTED_FROM_MAIN, false);
        mStartedFromPremiumTour = getIntent().getBooleanExtra(ARG_STARTED_FROM_TOUR, false);
        mStartedFromThemesSwitcher = getIntent().getBooleanExtra(ARG_STARTED_FROM_THEMES_SWITCHER, false);

        mThemeIdToPreselect = getIntent().getStringExtra(ARG_THEME_ID_TO_PRESELECT);
        mDarkModeTheme = getIntent().getBooleanExtra(ARG_DARK_MODE_THEME, false);

        // With dark mode available, the cache is rebuilt for the requested mode and the matching
        // light or dark instance is taken. Both references start on the same theme, so leaving
        // without a change just finishes.
        if (ThemeUtils.darkModeAvailable()) {
            ActiveTheme.reset();
            initThemeInstance();
            if (mDarkModeTheme) {
                mThemeToApply = mCurrentTheme = ActiveTheme.instanceDarkMode(this);
            } else {
                mThemeToApply = mCurrentTheme = ActiveTheme.instanceLightMode(this);
            }
        } else {
            mThemeToApply = mCurrentTheme = ActiveTheme.instance(this);
        }

        // loadThemes fills both lists; loadSettings then colours the editor and calls
        // updateThemesDial, which reads those lists.
        loadThemes();
        loadSettings();

        // First adapter has no episodes. updatePreview replaces it once loadPreview's query
        // returns.
        mPreviewAdapter = new PreviewAdapter(this, mDarkModeTheme);
        mViewPagerPreview.setAdapter(mPreviewAdapter);

        mPreviewIndicator.setDotsCount(mPreviewAdapter.getCount());
        mPreviewIndicator.selectPosition(0);

        // when there is selection on DotsIndicatorView bring this to ViewPager as well
        mPreviewIndicator.setSelectionListener(new DotsIndicatorView.DotSelectionListener() {
            @Override
            public void onSelected(int position) {
                mViewPagerPreview.setCurrentItem(position);
            }
        });

        // Clears existing listeners so this listener is the only one that recolours the toolbar on
        // page changes.
        mViewPagerPreview.clearOnPageChangeListeners();
        mViewPagerPreview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Mirrors the page into the dot indicator and picks a toolbar colour for it. The page
            // at index 1 follows the details colour option: "series" uses the first-colour result
            // from the series colours of an episode the adapter offers, or the toolbar colour when
            // there is none; "palette" uses the toolbar colour; "custom" uses the stored details
            // colour. Any other option value leaves color at -1, and the toolbar keeps its
            // previous colour.
            @Override
            public void onPageSelected(int position) {
                mPreviewIndicator.selectPosition(position);

                int color = -1;
                mPreviewSelectedIndex = position;
                if (position == 1) {
                    switch (ActiveTheme.getDetailsColorOption(getApplicationContext(), mDarkModeTheme)) {
                        case "series":
                            Episode episode = mPreviewAdapter.getEpisodeWithSeriesColor();
                            if (episode != null) {
                                Series series = episode.series;
                                int[] colors = ActiveTheme.getDetailScreenColor(getApplicationContext(), series.color1(), series.color2(), mDarkModeTheme);
                                color = colors[0];
                                int secondaryColor = colors[1];
                            } else {
                                color = ActiveTheme.getToolbarColor(getApplicationContext(), mDarkModeTheme);
                            }

                            break;
                        case "palette":
                            color = ActiveTheme.getToolbarColor(getApplicationContext(), mDarkModeTheme);
                            break;
                        case "custom":
                            color = ActiveTheme.getDetailsColor(getApplicationContext(), mDarkModeTheme);
                            break;
                        default:
                    }
                } else {
                    color = ActiveTheme.getToolbarColor(getApplicationContext(), mDarkModeTheme);
                }
                // -1 marks "no colour chosen", so the banner and toolbar are recoloured only when
                // a case above assigned a value.
                if (color != -1) {
                    setBannerContainerBackground(color);
                    mActionBarToolbar.setBackgroundColor(color);
                }
            }
        });

        // The promo block shows only when PremiumPromos allows it and upsells are enabled. The
        // view is logged to analytics at that moment.
        if (PremiumPromos.themeEditor(this) && Features.upsellsEnabled()) {
            FA.sawThemeEditorPromo(this);
            mThemesPromo.setVisibility(View.VISIBLE);
        } else {
            mThemesPromo.setVisibility(View.GONE);
        }

        // loadPreview returns at once and fills the pager later. handleIntent may start an import
        // or a theme reset from the launching data URI.
        loadPreview();
        handleIntent(getIntent());

        // The first id match wins, and system themes are searched before custom ones. selectTheme
        // does nothing when the match is already the current theme; if no theme has this id,
        // nothing is selected.
        if (!TextUtils.isEmpty(mThemeIdToPreselect)) {
            boolean found = false;
            // if it's system theme
            for (Theme theme : mSystemThemes) {
                if (mThemeIdToPreselect.equals(theme.getId())) {
                    selectTheme(theme);
                    found = true;
                    break;
                }
            }
            // if it's custom theme
            if (!found) {
                for (Theme theme : mCustomThemes) {
                    if (mThemeIdToPreselect.equals(theme.getId())) {
                        selectTheme(theme);
                        break;
                    }
                }
            }
        }

        // Builds a new default theme right away for the "create new theme" entry; fromExisting
        // false means it does not copy the active theme.
        if (getIntent().getBooleanExtra(ARG_CREATE_NEW_THEME, false)) {
            createNewTheme(false, null);
        }
    }

    /**
     * Copies every bound view into its field and wires each editor row to its handler. Each
     * listener is wrapped by DebouncingOnClickListener.wrap. The three menu strings are read from
     * the binding's context here, so menus opened later reuse them.
     */
    private void bindViews(ThemeEditorActivityBinding binding) {
        mMainView = binding.main;
        mExistingThemesScrollView = binding.existingThemesScrollView;
        mExistingThemes = binding.existingThemes;
        mViewPagerPreview = binding.previewViewpager;
        mPreviewIndicator = binding.previewIndicator;
        mPreviewIndicatorBackground = binding.previewIndicatorBackground;
        mThemesPromo = binding.promoContainer;
        mEditorContainer = binding.editorContainer;
        mThemeEditRow = binding.themeEditRow;
        mThemeEditRowTitle = binding.themeEditRowTitle;
        mThemeEditRowSubtitle = binding.themeEditRowSubtitle;
        mThemeNameRow = binding.themeNameRow;
        mThemeName = binding.themeNameValue;
        mPalette = binding.palette;
        mPrimaryColorPreview = binding.primaryColorPreview;
        mAccentColorPreview = binding.accentColorPreview;
        mAccentColorDesc = binding.accentColorDesc;
        mBackgroundColorPreview = binding.backgroundColorPreview;
        mTextColorPreview = binding.textColorPreview;
        mTextColorDesc = binding.textColorDesc;
        mPlayButtonColorPreview = binding.playButtonPreview;
        mPlayButtonColorDesc = binding.playButtonDesc;
        mFeatures = binding.features;
        mFullscreenPlayerPreview = binding.fullscreenPlayerColorPreview;
        mMiniPlayerPreview = binding.miniPlayerColorPreview;
        mDetailsColorPreview = binding.detailsColorPreview;
        mDetailsColorDesc = binding.detailsColorDesc;
        mFullscreenPlayerDesc = binding.fullscreenPlayerColorDesc;
        mMiniPlayerDesc = binding.miniPlayerColorDesc;
        mToolbarTextPreviewDesc = binding.toolbarTextColorDesc;
        mToolbarTextPreview = binding.toolbarTextColorPreview;
        mBottomNavigationBackgroundDesc = binding.bottomNavigationBackgroundDesc;
        mBottomNavigationBackgroundPreview = binding.bottomNavigationBackgroundPreview;
        mBottomNavigationSelectedDesc = binding.bottomNavigationSelectedColorDesc;
        mBottomNavigationSelectedPreview = binding.bottomNavigationSelectedColorPreview;
        mBottomNavigationUnSelectedDesc = binding.bottomNavigationUnselectedColorDesc;
        mBottomNavigationUnSelectedPreview = binding.bottomNavigationUnselectedColorPreview;
        mOverflowMenuIcon = binding.overflowMenu;

        stringBasedOnPalette = binding.getRoot().getContext().getString(R.string.settings_theme_editor_based_on_palette);
        stringPrimaryColor = binding.getRoot().getContext().getString(R.string.settings_theme_editor_color_main);
        stringCustomColor = binding.getRoot().getContext().getString(R.string.settings_theme_editor_color_select_custom);

        binding.overflowMenu.setOnClickListener(DebouncingOnClickListener.wrap(v -> overflowMenuClicked()));
        binding.promoView.setOnClickListener(DebouncingOnClickListener.wrap(v -> promoClicked()));
        binding.themeEditRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> editSystemTheme()));
        binding.primaryColorRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> editPrimaryColor()));
        binding.accentColorRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> editAccentColor()));
        binding.backgroundColorRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> editBackgroundColor()));
        binding.textColorRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> editTextColor()));
        binding.playButtonRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> playButtonColor()));
        binding.fullscreenPlayerColorRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> fullscreenPlayerColor()));
        binding.miniPlayerColorRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> miniPlayerColor()));
        binding.detailsColorRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> detailsColor()));
        binding.toolbarTextColorRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> toolbarTextColor()));
        binding.bottomNavigationBackgroundRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> bottomNavigationBackground()));
        binding.bottomNavigationSelectedColorRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> bottomNavigationSelected()));
        binding.bottomNavigationUnselectedColorRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> bottomNavigationUnSelected()));
    }

    /**
     * Rebuilds ActiveTheme's cache for the mode in effect. Callers pair it with ActiveTheme.reset
     * so the getters afterwards read the latest saved settings.
     */
    private void initThemeInstance() {
        if (ThemeUtils.darkModeAvailable()) {
            ActiveTheme.instance(ThemeEditorActivity.this, true, mDarkModeTheme);
        } else {
            ActiveTheme.instance(this);
        }
    }

    /**
     * Exit path for back and home. A different chosen theme records a currency transaction. With
     * no change and no edits the activity only finishes. Otherwise it either returns RESULT_OK
     * with EXTRA_RESTART to a themes-switcher caller, or shows a toast and, after 200 ms, restarts
     * MainActivity and stacks the screen the user came from on top.
     */
    private void applyNewTheme() {
        // Theme equality here uses Theme.equals, so only picking a theme that is not equal to the
        // one active at entry records the transaction.
        if (!mCurrentTheme.equals(mThemeToApply)) {
            CurrencyTransaction transaction = new CurrencyTransaction(20, "Theme was changed");
            CurrencyTransactionsHelper.insertCurrencyTransactionWithContentValuesAsync(getApplicationContext(), transaction);
        }

        // mCurrentThemeUpdated is true after any edit, so editing the active custom theme still
        // takes the restart branch even though the selection did not change.
        if (mCurrentTheme.equals(mThemeToApply) && !mCurrentThemeUpdated) {
            finish();
            overridePendingTransition(R.anim.settings_slide_in_left, R.anim.settings_slide_out_right);
        } else {
            ActiveTheme.reset();
            initThemeInstance();

            // enabledDarkModeTheme is true exactly when the slot being edited is not the mode now
            // in effect: dark mode on and editing the light slot gives true, dark mode off and
            // editing the dark slot gives true, and matching cases give false. A themes-switcher
            // caller is then only told to restart, and no toast or restart happens here.
            if (!mStartedFromMain && ThemeUtils.darkModeAvailable()) {
                boolean enabledDarkModeTheme = (ThemeUtils.isDarkModeEnabled(getContext()) ? !mDarkModeTheme : mDarkModeTheme);
                if (enabledDarkModeTheme && mStartedFromThemesSwitcher) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(EXTRA_RESTART, true);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    overridePendingTransition(R.anim.settings_slide_in_left, R.anim.settings_slide_out_right);
                    return;
                }
            }

            UiUtils.showApplyingSettingToast(this, ActiveTheme.getLocalisedName(this, mDarkModeTheme));

            final Context context = getApplicationContext();

            // The 200 ms delay lets the toast show before the restart. From the main screen only
            // MainActivity is restarted. Otherwise MainActivity restarts (the settings-selecting
            // variant for switcher callers) and then the premium tour, the themes switcher or
            // display settings opens on top, in that order of checks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mStartedFromMain) {
                        Intent intent = MainActivity.newInstanceRestart(context);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        return;
                    } else {
                        Intent intent = MainActivity.newInstanceRestart(context);
                        if (mStartedFromThemesSwitcher) {
                            intent = MainActivity.newInstanceRestartSelectSettings(context);
                        }

                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        if (mStartedFromPremiumTour) {
                            startActivity(PremiumPlanTourActivity.newIntent(getContext()));
                        } else {
                            if (mStartedFromThemesSwitcher) {
                                startActivity(new Intent(getContext(), ThemesSwitcherActivity.class));
                            } else {
                                Intent displaySettingsIntent = new Intent(context, DisplaySettingsActivity.class);
                                startActivity(displaySettingsIntent);
                            }
                        }
                    }
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    /**
     * Custom themes are read only when premium themes are enabled. A missing file keeps the empty
     * list, and a null parse result is replaced with an empty list. If parsing throws, the error
     * is logged and mCustomThemes keeps its initial empty list. System themes come from the
     * "themes.json" asset.
     */
    private void loadThemes() {
        if (PremiumFeatures.themes(this)) {
            try {
                if (getCustomThemesFile().exists()) {
                    String json = FileUtils.getStringFromFile(getCustomThemesFile().getPath());
                    mCustomThemes = Theme.getThemesFromJson(json, this);
                }
                if (mCustomThemes == null) {
                    mCustomThemes = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Alog.e(TAG, "loadThemes custom themes failed", e);
            }
        }

        try {
            ArrayList<Theme> systemThemes = Theme.getThemesFromJson(FileUtils.getStringFromAssetsFile(getApplicationContext(), "themes.json"), this);
            if (systemThemes != null) {
                // Premium users get every bundled theme. Other users keep only themes whose id is
                // one of the strings "1" to "6", in asset order; a theme with id "7", for example,
                // is skipped.
                if (PremiumFeatures.themes(this)) {
                    mSystemThemes.addAll(systemThemes);
                } else {
                    for (Theme theme : systemThemes) {
                        if (String.valueOf(1).equals(theme.id())) {
                            mSystemThemes.add(theme);
                        } else if (String.valueOf(2).equals(theme.id())) {
                            mSystemThemes.add(theme);
                        } else if (String.valueOf(3).equals(theme.id())) {
                            mSystemThemes.add(theme);
                        } else if (String.valueOf(4).equals(theme.id())) {
                            mSystemThemes.add(theme);
                        } else if (String.valueOf(5).equals(theme.id())) {
                            mSystemThemes.add(theme);
                        } else if (String.valueOf(6).equals(theme.id())) {
                            mSystemThemes.add(theme);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Alog.e(TAG, "loadThemes system themes failed", e);
        }
    }

    /**
     * Writes the whole mCustomThemes list as a JSON array on a new thread and then refreshes
     * ThemesCache. With two themes A and B the text is "[" + A + ",\n" + B + "\n]"; an empty list
     * gives "[\n]". Nothing is written unless premium themes are enabled.
     */
    private void saveCustomThemes() {
        if (PremiumFeatures.themes(this)) {
            new Thread() {
                @Override
                public void run() {
                    String json = "[";
                    if (mCustomThemes != null) {
                        for (int i = 0; i < mCustomThemes.size(); i++) {
                            json += mCustomThemes.get(i).toShareableJson(true, true);

                            if (i < mCustomThemes.size() - 1) {
                                json += ",\n";
                            }
                        }
                    }
                    json += "\n]";

                    // The old file is deleted first so the write below starts from an empty file.
                    getCustomThemesFile().delete();
                    FileUtils.writeStringToFile(getCustomThemesFile(), json);

                    ThemesCache.updateThemes(getApplicationContext());
                }
            }.start();
        }
    }

    /**
     * A new File object each call, always under getFilesDir with the fixed
     * CUSTOM_THEMES_FILE_NAME.
     */
    private File getCustomThemesFile() {
        return new File(getFilesDir(), CUSTOM_THEMES_FILE_NAME);
    }

    /**
     * Runs QueryHelper.getLatest10SubscribedEpisodes on a ParallelAsyncTask. onPostExecute stores
     * the list and, unless the activity has been destroyed, calls updatePreview to rebuild the
     * pager with real episodes.
     */
    private void loadPreview() {
        new ParallelAsyncTask<Void, Void, ArrayList<Episode>>() {
            @Override
            public ArrayList<Episode> doInBackground(Void... params) {
                return QueryHelper.getLatest10SubscribedEpisodes(getApplicationContext());
            }

            @Override
            public void onPostExecute(ArrayList<Episode> episodes) {
                super.onPostExecute(episodes);
                mEpisodes = episodes;
                if (!mDestroyed) {
                    updatePreview();
                }
            }
        }.execute();
    }

    /**
     * Builds a fresh adapter on every call so the preview pages read the current ActiveTheme
     * colours, and restores mPreviewSelectedIndex without animation. Called from loadPreview and
     * from every loadSettings, it also recolours the toolbar, its icons, its title and the
     * overflow icon from the active toolbar colours.
     */
    private void updatePreview() {
        mPreviewAdapter = new PreviewAdapter(this, mDarkModeTheme);
        mPreviewAdapter.setEpisodes(mEpisodes);
        mViewPagerPreview.setAdapter(mPreviewAdapter);
        mViewPagerPreview.setCurrentItem(mPreviewSelectedIndex, false);
        mPreviewIndicator.setSelectedIndicatorColor(Color.WHITE);
        mPreviewIndicator.setUnselectedIndicatorColor(ColorUtils.adjustAlpha(Color.WHITE, 0.4f));

        // BOTTOM_TOP puts the first colour at the bottom: black scaled to 0.4 alpha at the bottom
        // fading to 0.01 at the top, drawn behind the white indicator dots.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{
                        ColorUtils.adjustAlpha(Color.BLACK, 0.4f),
                        ColorUtils.adjustAlpha(Color.BLACK, 0.01f),
                });
        gradientDrawable.setCornerRadius(0f);
        mPreviewIndicatorBackground.setBackground(gradientDrawable);

        int color = ActiveTheme.getToolbarColor(this, mDarkModeTheme);
        setBannerContainerBackground(color);
        mActionBarToolbar.setBackgroundColor(color);
        mActionBarToolbar.setTitleTextColor(ActiveTheme.getToolbarTextColor(this, mDarkModeTheme));
        setActionBarToolbarIcons(ActiveTheme.getToolbarTextColor(this, mDarkModeTheme));
        setActionBarTextColor(ActiveTheme.getToolbarTextColor(this, mDarkModeTheme));
        mOverflowMenuIcon.tint(ActiveTheme.getToolbarTextColor(this, mDarkModeTheme));
    }

    /**
     * Builds the "new theme" tile: a plus icon on the themed background attribute colour, with a
     * darker strip on top. Tapping it rebuilds the ActiveTheme cache and creates a fresh default
     * theme rather than a copy of the active one.
     */
    private View getNewThemeItem() {
        final View view = LayoutInflater.from(this).inflate(R.layout.view_theme_item, null);
        TextView themeName = (TextView) view.findViewById(R.id.theme_name);
        View primaryColor = view.findViewById(R.id.theme_primary_color);
        View backgroundColor = view.findViewById(R.id.theme_background_color);
        ImageView cardColor = (ImageView) view.findViewById(R.id.theme_card_color);

        themeName.setText(R.string.settings_theme_new);
        themeName.setAllCaps(true);
        // Text colour follows mUiColorStyleDark so the tile matches the editor chrome and not the
        // theme being previewed.
        themeName.setTextColor(getResources().getColor(mUiColorStyleDark ? R.color.themes_switcher_dark_ui_body_text_1 : R.color.body_text_1));
        primaryColor.setBackgroundColor(ColorUtils.darker(UiUtils.attributeToColor(this, R.attr.themedBackgroundColor)));
        backgroundColor.setBackgroundColor(UiUtils.attributeToColor(this, R.attr.themedBackgroundColor));
        cardColor.setBackgroundColor(UiUtils.attributeToColor(this, R.attr.themedBackgroundColor));
        cardColor.setImageDrawable(ImageUtils.getColoredVectorDrawable(this, R.drawable.ic_add_white_36dp_vector, getResources().getColor(R.color.body_text_1)));
        cardColor.setScaleType(ImageView.ScaleType.FIT_XY);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiveTheme.reset();
                initThemeInstance();

                createNewTheme(false, null);
            }
        });
        return view;
    }

    /**
     * Builds one strip tile showing a theme's primary and background colours and its localised
     * name. A tap applies the theme when access allows, otherwise stores it and shows the warning
     * dialog; a long press opens the menu for this tile's theme.
     */
    private View getThemeItemView(final Theme theme) {
        final View view = LayoutInflater.from(this).inflate(R.layout.view_theme_item, null);
        TextView themeName = (TextView) view.findViewById(R.id.theme_name);
        View themePrimaryColor = view.findViewById(R.id.theme_primary_color);
        View themeBackgroundColor = view.findViewById(R.id.theme_background_color);
        View themeCardColor = view.findViewById(R.id.theme_card_color);

        View themeBorder = view.findViewById(R.id.theme_item_border);
        if (mUiColorStyleDark) {
            themeBorder.setBackgroundResource(R.drawable.theme_item_border_white);
        }

        themePrimaryColor.setBackgroundColor(theme.getPrimaryColor());
        themeBackgroundColor.setBackgroundColor(theme.getBackgroundColor());
        themeCardColor.setBackgroundColor(theme.getBackgroundColor());

        themeName.setText(theme.getLocalisedName(this));
        int themeNameColor = getResources().getColor(mUiColorStyleDark ? R.color.themes_switcher_dark_ui_body_text_3 : R.color.body_text_3);
        // Blends the chrome text colour halfway (0.5) with the theme's own background so the name
        // on each tile is tinted toward that tile's colours.
        themeName.setTextColor(ColorUtils.blendColors(themeNameColor, theme.getBackgroundColor(), 0.5f));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses PremiumFeatures.themes or ActiveTheme.isFreeTheme. Both branches
                // that apply a theme do the same steps as onEvent and selectTheme: rebuild the
                // cache, set the display theme value 7, record mThemeToApply and save.
                if (PremiumFeatures.themes(getApplicationContext()) || ActiveTheme.isFreeTheme(getApplicationContext(), mDarkModeTheme)) {
                    ActiveTheme.reset();
                    initThemeInstance();

                    Settings.getInstance(getApplicationContext()).display().setTheme(7);
                    mThemeToApply = theme;
                    saveTheme(theme);
                } else {
                    mSwitchToThemeAfterWarning = theme;
                    DialogFragmentUtils.showDialog(ThemeWarningDialogFragment.newInstance(), "ThemeWarningDialogFragment", ThemeEditorActivity.this);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenuDialog(theme);
                return true;
            }
        });
        return view;
    }

    /**
     * Rebuilds the ActiveTheme cache from saved settings each time the editor pauses, so the cache
     * matches what has been saved so far.
     */
    @Override
    public void onPause() {
        super.onPause();
        ActiveTheme.reset();
        initThemeInstance();
    }

    /**
     * mDestroyed is set before super.onDestroy so a loadPreview callback arriving afterwards skips
     * updatePreview.
     */
    @Override
    public void onDestroy() {
        mDestroyed = true;
        ActiveTheme.reset();
        super.onDestroy();
    }

    /**
     * Acts only on a data URI. An https URI to the fixed control host with path /reset-theme
     * clears the custom theme slots, saves and reloads. Other https URIs import from the "theme"
     * query parameter. content URIs and plain paths are read on worker threads and handed to
     * importThemeStream. Every import branch runs only when PremiumFeatures.themes returns false.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            String scheme = intent.getData().getScheme();

            if (scheme.equals("https")) {
                String host = intent.getData().getHost();
                String path = intent.getData().getPath();

                if ("control.podcast-app.example".equals(host)) {
                    // Clears the regular slot and, when dark mode exists, the dark slot too, then
                    // saves. The early return skips the import branch below.
                    if ("/reset-theme".equals(path)) {
                        Alog.addLogMessage(TAG, "Reset theme to default");
                        Settings.getInstance(getApplicationContext()).display().setCustomTheme(null);
                        if (ThemeUtils.darkModeAvailable()) {
                            Settings.getInstance(getApplicationContext()).display().setCustomThemeDarkMode(null);
                        }
                        Settings.getInstance(getApplicationContext()).save();
                        loadSettings();

                        return;
                    }
                }
                if (!PremiumFeatures.themes(this)) {
                    String encodedJson = intent.getData().getQueryParameter("theme");
                    if (encodedJson != null) {
                        // The query parameter is URL-decoded before parsing, so an encoded JSON
                        // value such as %7B...%7D becomes plain JSON.
                        String json = Uri.decode(encodedJson);
                        importThemeString(json);
                    }
                }
            } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                if (!PremiumFeatures.themes(this)) {
                    final Uri uri = intent.getData();
                    if (uri != null) {
                        final Context context = getApplicationContext();
                        // Opening a content URI may block, so it runs off the main thread. A
                        // FileNotFoundException leaves inputStream null and the import is dropped
                        // without a message.
                        new Thread() {
                            @Override
                            public void run() {
                                ContentResolver resolver = context.getContentResolver();
                                InputStream inputStream = null;
                                try {
                                    inputStream = resolver.openInputStream(uri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (inputStream == null) {
                                    return;
                                }
                                importThemeStream(inputStream);
                            }
                        }.start();
                    }
                }
            } else {
                if (!PremiumFeatures.themes(this)) {
                    // The encoded path is treated as a local file path and opened on a worker
                    // thread. Files inside the app's own data directory are refused before any
                    // read.
                    String path = intent.getData().getEncodedPath();
                    if (!TextUtils.isEmpty(path)) {
                        getApplicationContext();
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    File file = new File(path);
                                    if (isInsideAppDataDir(file)) {
                                        return;
                                    }
                                    importThemeStream(new FileInputStream(file));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }
            }


        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the check. A
     * match requires the data directory itself or the directory followed by a separator:
     * "<dataDir>/files/x" matches, but a sibling such as "<dataDir>2/x" does not. If either path
     * cannot be resolved, the IOException makes it return true, so the caller skips the file.
     */
    private boolean isInsideAppDataDir(File file) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Reads the whole stream into a string, then closes it. A close failure is only logged, and
     * the JSON already read is still imported.
     */
    private void importThemeStream(InputStream inputStream) {
        String json = RestHelperUtils.readStream(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            Alog.e(TAG, "failed to close input stream in import theme", e);
            e.printStackTrace();
        }
        importThemeString(json);
    }

    /**
     * A null parse result ends the import silently. Otherwise the theme becomes a custom theme
     * with a fresh id from the current milliseconds, is appended and written to the file, and is
     * set as the regular custom theme and saved. loadSettings is posted through mHandler because
     * this can run on a worker thread started by handleIntent.
     */
    private void importThemeString(String json) {
        Theme theme = Theme.fromShareableJson(json, this);
        if (theme != null) {
            theme.setType("custom");
            theme.setId(String.valueOf(System.currentTimeMillis()));
            theme.getName();

            mCustomThemes.add(theme);

            saveCustomThemes();

            ActiveTheme.reset();
            initThemeInstance();
            Settings.getInstance(getApplicationContext()).display().setCustomTheme(theme);
            Settings.getInstance(getApplicationContext()).save();

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadSettings();
                }
            });
        }
    }

    public void onEventMainThread(Events.ThemeCreation event) {
        event.isSuccess();
    }

    /**
     * Fired when the user continues past ThemeWarningDialogFragment. It applies the theme stored
     * in mSwitchToThemeAfterWarning with the same steps a permitted tile tap uses.
     */
    public void onEvent(Events.ThemeWarningContinueEvent event) {
        ActiveTheme.reset();
        initThemeInstance();

        Settings.getInstance(getApplicationContext()).display().setTheme(7);
        mThemeToApply = mSwitchToThemeAfterWarning;
        saveTheme(mSwitchToThemeAfterWarning);
    }

    /**
     * Compares a tile's theme with the active theme for the current mode. On a match it shows a
     * check mark, records mThemeToApply, rebuilds the cache and writes the theme into the mode's
     * custom slot without calling Settings.save here, then returns true. Otherwise it clears the
     * tile's icon and returns false.
     */
    private boolean updateActiveTheme(View themeItem, Theme theme) {
        ImageView cardColor = (ImageView) themeItem.findViewById(R.id.theme_card_color);
        Theme activeTheme;
        if (ThemeUtils.darkModeAvailable()) {
            if (mDarkModeTheme) {
                activeTheme = ActiveTheme.instanceDarkMode(this);
            } else {
                activeTheme = ActiveTheme.instanceLightMode(this);
            }
        } else {
            activeTheme = ActiveTheme.instance(this);
        }

        activeTheme.getName();
        activeTheme.getId();

        if (activeTheme.equals(theme)) {
            mThemeToApply = theme;
            theme.getName();
            cardColor.setImageDrawable(ImageUtils.getColoredDrawable(this, R.drawable.ic_done_white_24dp, ActiveTheme.getBodyText1Color(this, mDarkModeTheme)));

            ActiveTheme.reset();
            initThemeInstance();
            if (ThemeUtils.darkModeAvailable()) {
                if (mDarkModeTheme) {
                    Settings.getInstance(getApplicationContext()).display().setCustomThemeDarkMode(theme);
                } else {
                    Settings.getInstance(getApplicationContext()).display().setCustomTheme(theme);
                }
            } else {
                Settings.getInstance(getApplicationContext()).display().setCustomTheme(theme);
            }

            return true;
        } else {
            theme.getName();
            cardColor.setImageDrawable(null);
        }

        return false;
    }

    /**
     * Rebuilds the whole strip: custom themes sorted by name, then (premium only) the new-theme
     * tile and a vertical divider, then system themes in asset order. The last tile that matches
     * the active theme is remembered for scrolling. Sorting reorders mCustomThemes itself, so the
     * next saveCustomThemes writes them in name order.
     */
    private void updateThemesDial() {
        mExistingThemes.removeAllViews();
        View activeThemeView = null;
        if (mCustomThemes != null) {
            Collections.sort(mCustomThemes, new Comparator<Theme>() {
                @Override
                public int compare(Theme t1, Theme t2) {
                    return t1.getName().compareTo(t2.getName());
                }
            });

            for (final Theme theme : mCustomThemes) {
                View themeItem = getThemeItemView(theme);
                if (updateActiveTheme(themeItem, theme)) {
                    mExistingThemes.addView(themeItem);
                    activeThemeView = themeItem;
                } else {
                    mExistingThemes.addView(themeItem);
                }
            }
        }
        if (PremiumFeatures.themes(this)) {
            mExistingThemes.addView(getNewThemeItem());

            // Divider is 1dp wide and 50dp tall with 4dp side and bottom margins and an 8dp top
            // margin. Its colour follows the editor chrome.
            View vertical = new View(this);
            vertical.setBackgroundColor(
                    mUiColorStyleDark ? getResources().getColor(R.color.themes_switcher_dark_ui_divider) : UiUtils.attributeToColor(this, R.attr.themedDividerColor)
            );
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    UiUtils.dpToPx(this, 1), UiUtils.dpToPx(this, 50));
            int margin = UiUtils.dpToPx(this, 4);
            layoutParams.setMargins(margin, margin * 2, margin, margin);
            vertical.setLayoutParams(layoutParams);
            mExistingThemes.addView(vertical);
        }
        if (mSystemThemes != null) {
            for (final Theme theme : mSystemThemes) {
                View themeItem = getThemeItemView(theme);
                if (updateActiveTheme(themeItem, theme)) {
                    mExistingThemes.addView(themeItem);
                    activeThemeView = themeItem;
                } else {
                    mExistingThemes.addView(themeItem);
                }
            }
        }
        // Scrolls only when a preselect id was given. Tile positions exist only after layout, so
        // the scroll waits for the first global layout and then removes its own listener. Example:
        // a tile at left 300px with 16dp = 48px gives scrollX 252; a tile nearer the start than
        // 16dp clamps to 0.
        if (activeThemeView != null) {
            if (!TextUtils.isEmpty(mThemeIdToPreselect)) {
                final View finalActiveView = activeThemeView;
                activeThemeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int scrollX = finalActiveView.getLeft() - UiUtils.dpToPx(getContext(), 16);
                        if (scrollX < 0) {
                            scrollX = 0;
                        }
                        finalActiveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mExistingThemesScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
    }

    /**
     * Back never calls super here; applyNewTheme decides whether to finish or restart.
     */
    @Override
    public void onBackPressed() {
        applyNewTheme();
    }

    /**
     * A null theme means onOptionSelected falls back to the stored custom theme for the current
     * mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onOptionSelected(item, null);
    }

    public void overflowMenuClicked() {
        showMenuDialog(null);
    }

    /**
     * Logs the promo click and the billing-button click with source "p_th_editor", then opens the
     * upgrade screen with the themes feature on top and no opening animation.
     */
    public void promoClicked() {
        FA.premiumPromoClicked(getContext());
        FA.openBillingScreenButtonClicked(getContext(), "p_th_editor");
        Intent intent = PremiumUpgradeActivity.newIntentFeatureOnTop(this, "p_th_editor", "themes");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Copies the active theme into a new custom theme; originalTheme null means "copy whatever is
     * active for this mode".
     */
    public void editSystemTheme() {
        createNewTheme(true, null);
    }

    /**
     * fromExisting copies originalTheme, or the active theme for the mode, through a JSON round
     * trip into a separate Theme object; otherwise it starts from the default red theme with the
     * localised custom name. Premium users need a network connection: the server assigns the id on
     * a worker thread, and the result is handled on the main looper. Other users get a local id
     * from the current milliseconds.
     */
    private void createNewTheme(final boolean fromExisting, final Theme originalTheme) {
        final Theme newTheme;
        if (fromExisting) {
            Theme defaultTheme = ThemeUtils.darkModeAvailable() ?
                    (mDarkModeTheme ? ActiveTheme.instanceDarkMode(this) : ActiveTheme.instanceLightMode(this)) : ActiveTheme.instance(this);
            newTheme = Theme.fromShareableJson((originalTheme != null ? originalTheme : defaultTheme).toShareableJson(), this);
        } else {
            newTheme = Theme.newInstanceDefaultRed(this);
            newTheme.setName(getString(R.string.settings_theme_name_custom));
        }
        newTheme.setType("custom");

        if (PremiumFeatures.themes(this)) {
            if (DeviceAndNetworkUtils.isOnline(this)) {
                mThemeCreationProgressDialog = DialogUtils.showIndeterminateProgressDialog(
                        this, getResources().getString(R.string.creating_theme_progress_dialog));

                new Thread(new Runnable() {
                    public void run() {
                        PlayerFmApiImpl api = new PlayerFmApiImpl(getApplicationContext());
                        final String themeId = api.createTheme(newTheme);
                        // A null id from createTheme counts as failure; the user sees the
                        // create_theme_failed toast and nothing is added.
                        final boolean created = themeId != null;
                        Alog.addLogMessage(TAG, "create new theme: success: " + created + ", themeId: " + themeId);

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mThemeCreationProgressDialog != null && mThemeCreationProgressDialog.isShowing()) {
                                    mThemeCreationProgressDialog.dismiss();
                                }

                                if (created) {
                                    newTheme.setId(themeId);

                                    mCustomThemes.add(newTheme);

                                    // Passes false because the server has just created the theme;
                                    // the timestamp is not stamped and no update is uploaded.
                                    saveTheme(newTheme, false);
                                } else {
                                    Toast.makeText(getContext(), R.string.create_theme_failed, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).start();
            } else {
                DialogFragmentUtils.showDialog(CreateThemeOfflineWarningDialogFragment.newInstance(), "CreateThemeOfflineWarningDialogFragment", this);
            }
        } else {
            newTheme.setId(String.valueOf(System.currentTimeMillis()));
            mCustomThemes.add(newTheme);

            saveTheme(newTheme, false);
        }
    }

    /**
     * Picker starts at the active primary colour with the shared presets and no alpha slider. The
     * picked colour goes into the stored custom theme for this mode, or into a new Theme when that
     * slot is empty, and saveTheme uploads the change.
     */
    public void editPrimaryColor() {
        ColorPickerDialog.Builder colorPickerBuilder = ColorPickerDialog.newBuilder();
        colorPickerBuilder.setColor(ActiveTheme.getPrimaryColor(this, mDarkModeTheme));
        colorPickerBuilder.setAllowPresets(true);
        colorPickerBuilder.setAllowCustom(true);
        colorPickerBuilder.setPresets(PRESETS_COLORS);
        colorPickerBuilder.setShowAlphaSlider(false);
        colorPickerBuilder.setDialogTitle(R.string.settings_theme_editor_color_main);

        if (mUiColorStyleDark) {
            colorPickerSetDarkUiColors(colorPickerBuilder);
        }

        ColorPickerDialog colorPickerDialog = colorPickerBuilder.create();
        colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                Theme theme = getCustomTheme();
                if (theme == null) {
                    theme = new Theme();
                }
                theme.setPrimaryColor(color);
                saveTheme(theme);
            }

            @Override
            public void onDialogDismissed(int dialogId) {
            }
        });
        colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");
    }

    /**
     * Called for every picker when mUiColorStyleDark is true; it leaves the builder unchanged.
     */
    private void colorPickerSetDarkUiColors(ColorPickerDialog.Builder colorPickerBuilder) {
        // The library's builder takes no dialog background or text colour (R.color
        // themes_switcher_dark_ui_background / _body_text_1): the picker shows in the activity's
        // dialog theme.
    }

    /**
     * Palette and primary only switch the accent option. Custom opens a picker seeded with the
     * active accent colour; on pick it sets option "custom", stores the colour and has the theme
     * derive its secondary accent before saving.
     */
    public void editAccentColor() {
        final LinkedHashMap<Integer, CharSequence> menuItems = new LinkedHashMap<>();
        menuItems.put(MENU_ITEM_BASED_ON_PALETE_ID, stringBasedOnPalette);
        menuItems.put(MENU_ITEM_PRIMARY_COLOR_ID, stringPrimaryColor);
        menuItems.put(MENU_ITEM_CUSTOM_COLOR_ID, stringCustomColor);

        DialogFragmentUtils.MenuDialogClickListener menuDialogClickListener = new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int which) {
                if (which == MENU_ITEM_BASED_ON_PALETE_ID) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setAccentColorOption("palette");
                    saveTheme(theme);
                } else if (which == MENU_ITEM_PRIMARY_COLOR_ID) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setAccentColorOption("primary");
                    saveTheme(theme);
                } else if (which == MENU_ITEM_CUSTOM_COLOR_ID) {
                    // The seed colour has its alpha removed by ColorUtils.removeAlpha, matching a
                    // picker that shows no alpha slider.
                    int backgroundColor = ColorUtils.removeAlpha(ActiveTheme.getAccentColor(getBaseContext(), mDarkModeTheme));
                    ColorPickerDialog.Builder colorPickerBuilder = ColorPickerDialog.newBuilder();
                    colorPickerBuilder.setColor(backgroundColor);
                    colorPickerBuilder.setAllowPresets(true);
                    colorPickerBuilder.setAllowCustom(true);
                    colorPickerBuilder.setPresets(PRESETS_COLORS);
                    colorPickerBuilder.setShowAlphaSlider(false);
                    colorPickerBuilder.setDialogTitle(R.string.settings_theme_editor_color_accent);

                    if (mUiColorStyleDark) {
                        colorPickerSetDarkUiColors(colorPickerBuilder);
                    }

                    ColorPickerDialog colorPickerDialog = colorPickerBuilder.create();
                    colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                        @Override
                        public void onColorSelected(int dialogId, int color) {
                            Theme theme = getCustomTheme();
                            if (theme == null) {
                                theme = new Theme();
                            }
                            theme.setAccentColorOption("custom");
                            theme.setAccentColor(color);
                            theme.calculateAccentSecondaryColor();
                            saveTheme(theme);
                        }

                        @Override
                        public void onDialogDismissed(int dialogId) {

                        }
                    });
                    colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");
                }
                return true;
            }
        };

        DialogFragmentUtils.getMenuDialogFragment(
                this,
                getString(R.string.settings_theme_editor_color_accent_v2),
                null,
                menuItems,
                menuDialogClickListener,
                getMenuBackgroundColor(),
                getMenuTextColor()).show();
    }

    /**
     * Returns the stored custom theme for the dark or regular slot. It can be null, so every edit
     * handler falls back to a new Theme.
     */
    private Theme getCustomTheme() {
        if (ThemeUtils.darkModeAvailable()) {
            if (mDarkModeTheme) {
                return Settings.getInstance(getApplicationContext()).display().getCustomThemeDarkMode();
            } else {
                return Settings.getInstance(getApplicationContext()).display().getCustomTheme();
            }
        } else {
            return Settings.getInstance(getApplicationContext()).display().getCustomTheme();
        }
    }

    /**
     * Picker uses the background presets. After a pick the theme derives its canvas colour from
     * the new background before saving, so both stay in step.
     */
    public void editBackgroundColor() {
        ColorPickerDialog.Builder colorPickerBuilder = ColorPickerDialog.newBuilder();
        colorPickerBuilder.setColor(ActiveTheme.getBackgroundColor(this, mDarkModeTheme));
        colorPickerBuilder.setAllowPresets(true);
        colorPickerBuilder.setAllowCustom(true);
        colorPickerBuilder.setPresets(PRESETS_BACKGROUND_COLORS);
        colorPickerBuilder.setShowAlphaSlider(false);
        colorPickerBuilder.setDialogTitle(R.string.settings_theme_editor_color_background);

        if (mUiColorStyleDark) {
            colorPickerSetDarkUiColors(colorPickerBuilder);
        }

        ColorPickerDialog colorPickerDialog = colorPickerBuilder.create();

        colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                Theme theme = getCustomTheme();
                if (theme == null) {
                    theme = new Theme();
                }

                theme.setBackgroundColor(color);
                theme.calculateBackgroundCanvasColor();
                saveTheme(theme);
            }

            @Override
            public void onDialogDismissed(int dialogId) {

            }
        });
        colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");
    }

    /**
     * Same three-option flow as the accent menu. Custom offers only two preset swatches and, after
     * a pick, has the theme recompute its body-text colour variants from the new text colour.
     */
    public void editTextColor() {
        final LinkedHashMap<Integer, CharSequence> menuItems = new LinkedHashMap<>();
        menuItems.put(MENU_ITEM_BASED_ON_PALETE_ID, stringBasedOnPalette);
        menuItems.put(MENU_ITEM_PRIMARY_COLOR_ID, stringPrimaryColor);
        menuItems.put(MENU_ITEM_CUSTOM_COLOR_ID, stringCustomColor);

        DialogFragmentUtils.MenuDialogClickListener menuDialogClickListener = new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int which) {
                if (which == MENU_ITEM_BASED_ON_PALETE_ID) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setTextColorOption("palette");
                    saveTheme(theme);
                } else if (which == MENU_ITEM_PRIMARY_COLOR_ID) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setTextColorOption("primary");
                    saveTheme(theme);
                } else if (which == MENU_ITEM_CUSTOM_COLOR_ID) {
                    int backgroundColor = ColorUtils.removeAlpha(ActiveTheme.getBodyText1Color(getBaseContext(), mDarkModeTheme));
                    ColorPickerDialog.Builder colorPickerBuilder = ColorPickerDialog.newBuilder();
                    colorPickerBuilder.setColor(backgroundColor);
                    colorPickerBuilder.setAllowPresets(true);
                    colorPickerBuilder.setAllowCustom(true);
                    colorPickerBuilder.setPresets(new int[]{0xff000000, 0xffffffff});
                    colorPickerBuilder.setShowAlphaSlider(false);
                    colorPickerBuilder.setDialogTitle(R.string.settings_theme_editor_color_text);

                    if (mUiColorStyleDark) {
                        colorPickerSetDarkUiColors(colorPickerBuilder);
                    }

                    ColorPickerDialog colorPickerDialog = colorPickerBuilder.create();
                    colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                        @Override
                        public void onColorSelected(int dialogId, int color) {
                            Theme theme = getCustomTheme();
                            if (theme == null) {
                                theme = new Theme();
                            }
                            theme.setTextColorOption("custom");
                            theme.setTextColor(color);
                            theme.calculateBodyText1ColorsVariant(getApplicationContext());
                            saveTheme(theme);
                        }

                        @Override
                        public void onDialogDismissed(int dialogId) {

                        }
                    });
                    colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");
                }
                return true;
            }
        };

        DialogFragmentUtils.getMenuDialogFragment(
                this,
                getString(R.string.settings_theme_editor_color_text),
                null,
                menuItems,
                menuDialogClickListener,
                getMenuBackgroundColor(),
                getMenuTextColor()).show();
    }

    /**
     * Same three-option flow for the play button. A custom colour is followed by
     * calculatePlayButtonColorsVariant so the derived variants match it.
     */
    public void playButtonColor() {
        final LinkedHashMap<Integer, CharSequence> menuItems = new LinkedHashMap<>();
        menuItems.put(MENU_ITEM_BASED_ON_PALETE_ID, stringBasedOnPalette);
        menuItems.put(MENU_ITEM_PRIMARY_COLOR_ID, stringPrimaryColor);
        menuItems.put(MENU_ITEM_CUSTOM_COLOR_ID, stringCustomColor);

        DialogFragmentUtils.MenuDialogClickListener menuDialogClickListener = new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int which) {
                if (which == MENU_ITEM_BASED_ON_PALETE_ID) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setPlayButtonColorOption("palette");
                    saveTheme(theme);
                } else if (which == MENU_ITEM_PRIMARY_COLOR_ID) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setPlayButtonColorOption("primary");
                    saveTheme(theme);
                } else if (which == MENU_ITEM_CUSTOM_COLOR_ID) {
                    int backgroundColor = ColorUtils.removeAlpha(ActiveTheme.getPlayButtonColor(getBaseContext(), mDarkModeTheme));
                    ColorPickerDialog.Builder colorPickerBuilder = ColorPickerDialog.newBuilder();
                    colorPickerBuilder.setColor(backgroundColor);
                    colorPickerBuilder.setAllowPresets(true);
                    colorPickerBuilder.setAllowCustom(true);
                    colorPickerBuilder.setPresets(PRESETS_COLORS);
                    colorPickerBuilder.setShowAlphaSlider(false);
                    colorPickerBuilder.setDialogTitle(R.string.settings_theme_editor_play_button);

                    if (mUiColorStyleDark) {
                        colorPickerSetDarkUiColors(colorPickerBuilder);
                    }

                    ColorPickerDialog colorPickerDialog = colorPickerBuilder.create();
                    colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                        @Override
                        public void onColorSelected(int dialogId, int color) {
                            Theme theme = getCustomTheme();
                            if (theme == null) {
                                theme = new Theme();
                            }
                            theme.setPlayButtonColorOption("custom");
                            theme.setPlayButtonColor(color);
                            theme.calculatePlayButtonColorsVariant(getApplicationContext());
                            saveTheme(theme);
                        }

                        @Override
                        public void onDialogDismissed(int dialogId) {

                        }
                    });
                    colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");
                }
                return true;
            }
        };

        DialogFragmentUtils.getMenuDialogFragment(
                this,
                getString(R.string.settings_theme_editor_play_button),
                null,
                menuItems,
                menuDialogClickListener,
                getMenuBackgroundColor(),
                getMenuTextColor()).show();
    }

    /**
     * Fullscreen and mini player share selectColorForPlayer; the flag picks which pair of setters
     * is used.
     */
    public void fullscreenPlayerColor() {
        selectColorForPlayer(false);
    }

    public void miniPlayerColor() {
        selectColorForPlayer(true);
    }

    /**
     * Four options with literal keys 0 to 3: palette, series, primary, custom. Choosing series
     * also resets the stored player colour to -1 before setting the option. A custom pick stores
     * the colour before the option, and the picker starts from the active player colour for the
     * chosen player.
     */
    private void selectColorForPlayer(final boolean miniPlayer) {
        final LinkedHashMap<Integer, CharSequence> menuItems = new LinkedHashMap<>();
        menuItems.put(0, stringBasedOnPalette);
        menuItems.put(1, getString(R.string.settings_theme_editor_color_use_series));
        menuItems.put(2, stringPrimaryColor);
        menuItems.put(3, stringCustomColor);

        DialogFragmentUtils.MenuDialogClickListener menuDialogClickListener = new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int which) {
                if (which == 0) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    if (miniPlayer) {
                        theme.setMiniPlayerColorOption("palette");
                    } else {
                        theme.setFullscreenPlayerColorOption("palette");
                    }
                    saveTheme(theme);
                } else if (which == 1) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    if (miniPlayer) {
                        theme.setMiniPlayerColor(-1);
                        theme.setMiniPlayerColorOption("series");
                    } else {
                        theme.setFullscreenPlayerColor(-1);
                        theme.setFullscreenPlayerColorOption("series");
                    }
                    saveTheme(theme);
                } else if (which == 2) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    if (miniPlayer) {
                        theme.setMiniPlayerColorOption("primary");
                    } else {
                        theme.setFullscreenPlayerColorOption("primary");
                    }
                    saveTheme(theme);
                } else if (which == 3) {

                    ColorPickerDialog.Builder colorPickerBuilder = ColorPickerDialog.newBuilder();
                    int initialColor = miniPlayer ? ActiveTheme.getMiniPlayerColor(getApplicationContext(), mDarkModeTheme) : ActiveTheme.getFullscreenPlayerColor(getApplicationContext(), mDarkModeTheme);
                    colorPickerBuilder.setColor(initialColor);
                    colorPickerBuilder.setAllowPresets(true);
                    colorPickerBuilder.setAllowCustom(true);
                    colorPickerBuilder.setPresets(PRESETS_COLORS);
                    colorPickerBuilder.setShowAlphaSlider(false);
                    colorPickerBuilder.setDialogTitle(miniPlayer ? R.string.settings_theme_editor_color_mini_player : R.string.settings_theme_editor_color_fullscreen_player);

                    if (mUiColorStyleDark) {
                        colorPickerSetDarkUiColors(colorPickerBuilder);
                    }

                    ColorPickerDialog colorPickerDialog = colorPickerBuilder.create();
                    colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                        @Override
                        public void onColorSelected(int dialogId, int color) {
                            Theme theme = getCustomTheme();
                            if (theme == null) {
                                theme = new Theme();
                            }
                            if (miniPlayer) {
                                theme.setMiniPlayerColor(color);
                                theme.setMiniPlayerColorOption("custom");
                            } else {
                                theme.setFullscreenPlayerColor(color);
                                theme.setFullscreenPlayerColorOption("custom");
                            }
                            saveTheme(theme);
                        }

                        @Override
                        public void onDialogDismissed(int dialogId) {

                        }
                    });
                    colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");
                }
                return true;
            }
        };

        DialogFragmentUtils.getMenuDialogFragment(
                this,
                getString(miniPlayer ? R.string.settings_theme_editor_color_mini_player : R.string.settings_theme_editor_color_fullscreen_player),
                null,
                menuItems,
                menuDialogClickListener,
                getMenuBackgroundColor(),
                getMenuTextColor()).show();
    }

    /**
     * Same four options for the details screen. Unlike the player menu, choosing series leaves the
     * stored details colour unchanged, and the custom picker is seeded with the details colour
     * without removing its alpha.
     */
    public void detailsColor() {
        final LinkedHashMap<Integer, CharSequence> menuItems = new LinkedHashMap<>();
        menuItems.put(0, stringBasedOnPalette);
        menuItems.put(1, getString(R.string.settings_theme_editor_color_use_series));
        menuItems.put(2, stringPrimaryColor);
        menuItems.put(3, stringCustomColor);

        DialogFragmentUtils.MenuDialogClickListener menuDialogClickListener = new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int which) {
                if (which == 0) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setDetailsColorOption("palette");
                    saveTheme(theme);
                } else if (which == 1) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setDetailsColorOption("series");
                    saveTheme(theme);
                } else if (which == 2) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setDetailsColorOption("primary");
                    saveTheme(theme);
                } else if (which == 3) {

                    ColorPickerDialog.Builder colorPickerBuilder = ColorPickerDialog.newBuilder();
                    colorPickerBuilder.setColor(ActiveTheme.getDetailsColor(getApplicationContext(), mDarkModeTheme));
                    colorPickerBuilder.setAllowPresets(true);
                    colorPickerBuilder.setAllowCustom(true);
                    colorPickerBuilder.setPresets(PRESETS_COLORS);
                    colorPickerBuilder.setShowAlphaSlider(false);
                    colorPickerBuilder.setDialogTitle(R.string.settings_theme_editor_color_details_series_color);

                    if (mUiColorStyleDark) {
                        colorPickerSetDarkUiColors(colorPickerBuilder);
                    }

                    ColorPickerDialog colorPickerDialog = colorPickerBuilder.create();
                    colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                        @Override
                        public void onColorSelected(int dialogId, int color) {
                            Theme theme = getCustomTheme();
                            if (theme == null) {
                                theme = new Theme();
                            }
                            theme.setDetailsColorOption("custom");
                            theme.setDetailsColor(color);
                            saveTheme(theme);
                        }

                        @Override
                        public void onDialogDismissed(int dialogId) {

                        }
                    });
                    colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");
                }
                return true;
            }
        };

        DialogFragmentUtils.getMenuDialogFragment(
                this,
                getString(R.string.settings_theme_editor_feature_details),
                null,
                menuItems,
                menuDialogClickListener,
                getMenuBackgroundColor(),
                getMenuTextColor()).show();
    }

    /**
     * Only two options here, so key 1 means custom, not primary as MENU_ITEM_PRIMARY_COLOR_ID does
     * in the other menus. A custom pick is followed by calculateToobarTextColor before saving.
     */
    public void toolbarTextColor() {
        final LinkedHashMap<Integer, CharSequence> menuItems = new LinkedHashMap<>();
        menuItems.put(0, stringBasedOnPalette);
        menuItems.put(1, stringCustomColor);

        DialogFragmentUtils.MenuDialogClickListener menuDialogClickListener = new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int which) {
                if (which == 0) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setToolbarTextColorOption("palette");
                    saveTheme(theme);
                } else if (which == 1) {
                    int backgroundColor = ColorUtils.removeAlpha(ActiveTheme.getToolbarTextColor(getApplicationContext(), mDarkModeTheme));
                    ColorPickerDialog.Builder colorPickerBuilder = ColorPickerDialog.newBuilder();
                    colorPickerBuilder.setColor(backgroundColor);
                    colorPickerBuilder.setAllowPresets(true);
                    colorPickerBuilder.setAllowCustom(true);
                    colorPickerBuilder.setPresets(PRESETS_COLORS);
                    colorPickerBuilder.setShowAlphaSlider(false);
                    colorPickerBuilder.setDialogTitle(R.string.settings_theme_editor_color_toolbar_text);

                    if (mUiColorStyleDark) {
                        colorPickerSetDarkUiColors(colorPickerBuilder);
                    }

                    ColorPickerDialog colorPickerDialog = colorPickerBuilder.create();
                    colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                        @Override
                        public void onColorSelected(int dialogId, int color) {
                            Theme theme = getCustomTheme();
                            if (theme == null) {
                                theme = new Theme();
                            }
                            theme.setToolbarTextColorOption("custom");
                            theme.setToolbarTextColor(color);
                            theme.calculateToobarTextColor(getApplicationContext());
                            saveTheme(theme);
                        }

                        @Override
                        public void onDialogDismissed(int dialogId) {

                        }
                    });
                    colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");
                }
                return true;
            }
        };

        DialogFragmentUtils.getMenuDialogFragment(
                this,
                getString(R.string.settings_theme_editor_color_toolbar_text),
                null,
                menuItems,
                menuDialogClickListener,
                getMenuBackgroundColor(),
                getMenuTextColor()).show();
    }

    /**
     * Three-option flow for the bottom navigation background. A custom pick has the theme
     * recompute its bottom-navigation variants from the new background.
     */
    public void bottomNavigationBackground() {
        final LinkedHashMap<Integer, CharSequence> menuItems = new LinkedHashMap<>();
        menuItems.put(MENU_ITEM_BASED_ON_PALETE_ID, stringBasedOnPalette);
        menuItems.put(MENU_ITEM_PRIMARY_COLOR_ID, stringPrimaryColor);
        menuItems.put(MENU_ITEM_CUSTOM_COLOR_ID, stringCustomColor);

        DialogFragmentUtils.MenuDialogClickListener menuDialogClickListener = new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int which) {
                if (which == MENU_ITEM_BASED_ON_PALETE_ID) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setBottomNavigationBackgroundOption("palette");
                    saveTheme(theme);
                } else if (which == MENU_ITEM_PRIMARY_COLOR_ID) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setBottomNavigationBackgroundOption("primary");
                    saveTheme(theme);
                } else if (which == MENU_ITEM_CUSTOM_COLOR_ID) {
                    int backgroundColor = ActiveTheme.getBottomNavigationBackgroundColor(getApplicationContext(), mDarkModeTheme);
                    int[] colors = PRESETS_COLORS;

                    ColorPickerDialog.Builder colorPickerBuilder = ColorPickerDialog.newBuilder();
                    colorPickerBuilder.setColor(backgroundColor);
                    colorPickerBuilder.setAllowPresets(true);
                    colorPickerBuilder.setAllowCustom(true);
                    colorPickerBuilder.setPresets(colors);
                    colorPickerBuilder.setShowAlphaSlider(false);
                    colorPickerBuilder.setDialogTitle(R.string.settings_theme_editor_bottom_navigation_background_text);

                    if (mUiColorStyleDark) {
                        colorPickerSetDarkUiColors(colorPickerBuilder);
                    }

                    ColorPickerDialog colorPickerDialog = colorPickerBuilder.create();
                    colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                        @Override
                        public void onColorSelected(int dialogId, int color) {
                            Theme theme = getCustomTheme();

                            if (theme == null) {
                                theme = new Theme();
                            }

                            theme.setBottomNavigationBackgroundOption("custom");
                            theme.setBottomNavigationBackgroundColor(color);
                            theme.calculateBottomNavigationColorsVariant(getApplicationContext());

                            saveTheme(theme);
                        }

                        @Override
                        public void onDialogDismissed(int dialogId) {

                        }
                    });
                    colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");
                }
                return true;
            }
        };

        DialogFragmentUtils.getMenuDialogFragment(
                this,
                getString(R.string.settings_theme_editor_bottom_navigation_background_text),
                null,
                menuItems,
                menuDialogClickListener,
                getMenuBackgroundColor(),
                getMenuTextColor()).show();
    }

    /**
     * Three-option flow for the selected bottom-navigation item colour; a custom pick stores only
     * that colour, with nothing derived from it.
     */
    public void bottomNavigationSelected() {
        final LinkedHashMap<Integer, CharSequence> menuItems = new LinkedHashMap<>();
        menuItems.put(MENU_ITEM_BASED_ON_PALETE_ID, stringBasedOnPalette);
        menuItems.put(MENU_ITEM_PRIMARY_COLOR_ID, stringPrimaryColor);
        menuItems.put(MENU_ITEM_CUSTOM_COLOR_ID, stringCustomColor);

        DialogFragmentUtils.MenuDialogClickListener menuDialogClickListener = new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int which) {
                if (which == MENU_ITEM_BASED_ON_PALETE_ID) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setBottomNavigationSelectedOption("palette");
                    saveTheme(theme);
                } else if (which == MENU_ITEM_PRIMARY_COLOR_ID) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setBottomNavigationSelectedOption("primary");
                    saveTheme(theme);
                } else if (which == MENU_ITEM_CUSTOM_COLOR_ID) {
                    int selectedColor = ActiveTheme.getBottomNavigationSelectedColor(getApplicationContext(), mDarkModeTheme);
                    int[] colors = PRESETS_COLORS;

                    ColorPickerDialog.Builder colorPickerBuilder = ColorPickerDialog.newBuilder();
                    colorPickerBuilder.setColor(selectedColor);
                    colorPickerBuilder.setAllowPresets(true);
                    colorPickerBuilder.setAllowCustom(true);
                    colorPickerBuilder.setPresets(colors);
                    colorPickerBuilder.setShowAlphaSlider(false);
                    colorPickerBuilder.setDialogTitle(R.string.settings_theme_editor_bottom_navigation_selected_color_text);

                    if (mUiColorStyleDark) {
                        colorPickerSetDarkUiColors(colorPickerBuilder);
                    }

                    ColorPickerDialog colorPickerDialog = colorPickerBuilder.create();
                    colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                        @Override
                        public void onColorSelected(int dialogId, int color) {
                            Theme theme = getCustomTheme();

                            if (theme == null) {
                                theme = new Theme();
                            }

                            theme.setBottomNavigationSelectedOption("custom");
                            theme.setBottomNavigationSelectedColor(color);

                            saveTheme(theme);
                        }

                        @Override
                        public void onDialogDismissed(int dialogId) {

                        }
                    });
                    colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");
                }
                return true;
            }
        };

        DialogFragmentUtils.getMenuDialogFragment(
                this,
                getString(R.string.settings_theme_editor_bottom_navigation_selected_color_text),
                null,
                menuItems,
                menuDialogClickListener,
                getMenuBackgroundColor(),
                getMenuTextColor()).show();
    }

    /**
     * Three-option flow for unselected bottom-navigation items; the picker seed has its alpha
     * removed, unlike the selected-colour picker.
     */
    public void bottomNavigationUnSelected() {
        final LinkedHashMap<Integer, CharSequence> menuItems = new LinkedHashMap<>();
        menuItems.put(MENU_ITEM_BASED_ON_PALETE_ID, stringBasedOnPalette);
        menuItems.put(MENU_ITEM_PRIMARY_COLOR_ID, stringPrimaryColor);
        menuItems.put(MENU_ITEM_CUSTOM_COLOR_ID, stringCustomColor);

        DialogFragmentUtils.MenuDialogClickListener menuDialogClickListener = new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int which) {
                if (which == MENU_ITEM_BASED_ON_PALETE_ID) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setBottomNavigationUnSelectedOption("palette");
                    saveTheme(theme);
                } else if (which == MENU_ITEM_PRIMARY_COLOR_ID) {
                    Theme theme = getCustomTheme();
                    if (theme == null) {
                        theme = new Theme();
                    }
                    theme.setBottomNavigationUnSelectedOption("primary");
                    saveTheme(theme);
                } else if (which == MENU_ITEM_CUSTOM_COLOR_ID) {
                    int unSelectedColor = ColorUtils.removeAlpha(ActiveTheme.getBottomNavigationUnSelectedColor(getApplicationContext(), mDarkModeTheme));
                    int[] colors = PRESETS_COLORS;

                    ColorPickerDialog.Builder colorPickerBuilder = ColorPickerDialog.newBuilder();
                    colorPickerBuilder.setColor(unSelectedColor);
                    colorPickerBuilder.setAllowPresets(true);
                    colorPickerBuilder.setAllowCustom(true);
                    colorPickerBuilder.setPresets(colors);
                    colorPickerBuilder.setShowAlphaSlider(false);
                    colorPickerBuilder.setDialogTitle(R.string.settings_theme_editor_bottom_navigation_unselected_color_text);

                    if (mUiColorStyleDark) {
                        colorPickerSetDarkUiColors(colorPickerBuilder);
                    }

                    ColorPickerDialog colorPickerDialog = colorPickerBuilder.create();
                    colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                        @Override
                        public void onColorSelected(int dialogId, int color) {
                            Theme theme = getCustomTheme();

                            if (theme == null) {
                                theme = new Theme();
                            }

                            theme.setBottomNavigationUnSelectedOption("custom");
                            theme.setBottomNavigationUnSelectedColor(color);

                            saveTheme(theme);
                        }

                        @Override
                        public void onDialogDismissed(int dialogId) {

                        }
                    });
                    colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");
                }
                return true;
            }
        };

        DialogFragmentUtils.getMenuDialogFragment(
                this,
                getString(R.string.settings_theme_editor_bottom_navigation_unselected_color_text),
                null,
                menuItems,
                menuDialogClickListener,
                getMenuBackgroundColor(),
                getMenuTextColor()).show();
    }

    /**
     * Shared dispatcher for toolbar menu items. A null theme falls back to the stored custom
     * theme, which may itself still be null. Edit and copy both create a copy through
     * createNewTheme; unknown ids go to the superclass.
     */
    private boolean onOptionSelected(MenuItem item, Theme theme) {
        if (theme == null) {
            theme = getCustomTheme();
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                applyNewTheme();
                return true;
            case R.id.share:
                shareTheme(true, theme);
                return true;
            case R.id.share_text:
                shareTheme(false, theme);
                return true;
            case R.id.rename:
                editThemeName(theme);
                return true;
            case R.id.edit:
            case R.id.copy:
                createNewTheme(true, theme);
                return true;
            case R.id.delete:
                deleteTheme(theme);
                return true;
            case R.id.share_all_custom:
                shareAllCustomThemes();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares the raw file contents as text. If reading fails, the exception is printed and json
     * stays null when handed to ShareUtils.shareText.
     */
    public void shareAllCustomThemes() {
        String json = null;
        try {
            json = FileUtils.getStringFromFile(getCustomThemesFile().getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareUtils.shareText(this, "All custom themes", json);
    }

    /**
     * A null theme shares nothing. As a file, the JSON is written to "<name>.theme.json" in the
     * external files directory, replacing an existing file, and shared with the localised name
     * plus, when Features.themeShareAsLink is on, a link carrying the URI-encoded JSON. Otherwise
     * the JSON is shared as plain text.
     */
    public void shareTheme(final boolean asFile, Theme theme) {
        if (theme == null) {
            return;
        }
        String json = theme.toShareableJson();
        if (asFile) {
            File dir = getExternalFilesDir(null);
            File file = new File(dir, theme.getName() + ".theme.json");
            if (file.exists()) {
                file.delete();
                file = new File(dir, theme.getName() + ".theme.json");
            }
            FileUtils.writeStringToFile(file, json);
            String appLink = Features.themeShareAsLink() ? "https://themes.podcast-app.example?theme=" + Uri.encode(json) : "";
            ShareUtils.shareFile(this, getResources().getString(R.string.settings_theme_editor_share_title), getResources().getString(R.string.settings_theme_editor_share_title) + "\n" + theme.getLocalisedName(this) + "\n" + appLink, file);
        } else {
            ShareUtils.shareText(this, getResources().getString(R.string.settings_theme_editor_share_title) + "\n" + theme.getLocalisedName(this), json);
        }
    }

    /**
     * The dialog receives the theme serialised with toJson.
     */
    public void editThemeName(final Theme theme) {
        DialogFragmentUtils.showDialog(EditThemeNameDialogFragment.newInstance(theme.toJson()), "EditThemeNameDialogFragment", this);
    }

    /**
     * A null theme means the active theme for this mode. The id is read before removal for the
     * later server call. If the deleted theme was active, the first system theme goes into the
     * mode's custom slot and settings are saved. Premium custom themes are also deleted on the
     * server from a worker thread.
     */
    private void deleteTheme(Theme theme) {
        final Theme activeTheme = ThemeUtils.darkModeAvailable() ?
                (mDarkModeTheme ? ActiveTheme.instanceDarkMode(this) : ActiveTheme.instanceLightMode(this)) : ActiveTheme.instance(this);

        if (theme == null) {
            theme = activeTheme;
        }
        final String themeToDeleteId = theme.id();
        boolean __activeThemeDeleted = activeTheme.equals(theme);

        // Removal finds the list entry with Theme.equals, so the passed object need not be the
        // same instance as the one in mCustomThemes.
        int customThemeIndex = mCustomThemes.indexOf(theme);
        mCustomThemes.remove(customThemeIndex);
        saveCustomThemes();

        if (__activeThemeDeleted) {
            if (ThemeUtils.darkModeAvailable()) {
                if (mDarkModeTheme) {
                    Settings.getInstance(getApplicationContext()).display().setCustomThemeDarkMode(mSystemThemes.get(0));
                } else {
                    Settings.getInstance(getApplicationContext()).display().setCustomTheme(mSystemThemes.get(0));
                }
            } else {
                Settings.getInstance(getApplicationContext()).display().setCustomTheme(mSystemThemes.get(0));
            }
            Settings.getInstance(getApplicationContext()).save();
        }

        loadSettings();

        if (PremiumFeatures.themes(this) && "custom".equals(theme.getType())) {
            new Thread(new Runnable() {
                public void run() {
                    PlayerFmApiImpl api = new PlayerFmApiImpl(getApplicationContext());
                    api.deleteTheme(themeToDeleteId);
                }
            }).start();
        }
    }

    /**
     * Renames the list entry equal to the given theme (or the active theme when null), stamps
     * updatedAt in seconds, writes the file, refreshes the screen and uploads the change.
     */
    public void rename(Theme theme, final String newThemeName) {
        final Theme activeTheme = ThemeUtils.darkModeAvailable() ?
                (mDarkModeTheme ? ActiveTheme.instanceDarkMode(this) : ActiveTheme.instanceLightMode(this)) : ActiveTheme.instance(this);

        if (theme == null) {
            theme = activeTheme;
        }
        int customThemeIndex = mCustomThemes.indexOf(theme);
        Theme customTheme = mCustomThemes.get(customThemeIndex);
        customTheme.setName(newThemeName);
        // Seconds since the epoch cast to int, the same unit saveTheme uses.
        customTheme.setUpdatedAt((int) (System.currentTimeMillis() / 1000));
        saveCustomThemes();
        loadSettings();
        uploadUpdate(customTheme);
    }

    /**
     * Default save stamps updatedAt and uploads the change.
     */
    private void saveTheme(Theme theme) {
        saveTheme(theme, true);
    }

    /**
     * Stamps updatedAt in seconds only when uploading, stores the theme in the dark or regular
     * slot, saves Settings, rewrites the custom-themes file and refreshes every preview before the
     * optional upload. Settings are saved before loadSettings so its ActiveTheme rebuild reads the
     * new theme.
     */
    private void saveTheme(Theme theme, boolean uploadUpdate) {
        int ts = (int) (System.currentTimeMillis() / 1000);
        if (uploadUpdate) {
            theme.setUpdatedAt(ts);
        }

        if (ThemeUtils.darkModeAvailable()) {
            if (mDarkModeTheme) {
                Settings.getInstance(getApplicationContext()).display().setCustomThemeDarkMode(theme);
            } else {
                Settings.getInstance(getApplicationContext()).display().setCustomTheme(theme);
            }
        } else {
            Settings.getInstance(getApplicationContext()).display().setCustomTheme(theme);
        }

        Settings.getInstance(getApplicationContext()).save();
        saveCustomThemes();
        loadSettings();

        if (uploadUpdate) {
            uploadUpdate(theme);
        }
    }

    /**
     * Always marks the current theme as updated, so applyNewTheme restarts on exit. The server
     * update runs on a worker thread only when themes were uploaded before, premium themes are
     * enabled and the theme is custom.
     */
    private void uploadUpdate(final Theme theme) {
        mCurrentThemeUpdated = true;
        if (PrefUtils.isThemesUploaded(this) && PremiumFeatures.themes(this) && "custom".equals(theme.getType())) {
            new Thread(new Runnable() {
                public void run() {
                    PlayerFmApiImpl api = new PlayerFmApiImpl(getApplicationContext());
                    api.updateTheme(theme);
                }
            }).start();
        }
    }

    /**
     * Central refresh after every change: rebuilds the ActiveTheme cache, colours the editor
     * chrome for the dark or light editor style, enables the editor only for a custom theme with
     * premium access, fills every colour preview and description, then recolours the action and
     * status bars and rebuilds the pager and theme strip.
     */
    public void loadSettings() {
        ActiveTheme.reset();
        initThemeInstance();

        int backgroundColor;
        int windowBackgroundColor;

        if (mUiColorStyleDark) {
            backgroundColor = Color.parseColor("#212121"); // background color for views
            windowBackgroundColor = Color.parseColor("#373737"); // window background color
        } else {
            backgroundColor = Color.WHITE; // background color for views
            windowBackgroundColor = Color.parseColor("#F7F7F7"); // window background color
        }

        mMainView.setBackgroundColor(windowBackgroundColor);

        Drawable backgroundDrawable;

        // Each panel gets its own coloured drawable from a separate getColoredDrawable call rather
        // than sharing one instance.
        backgroundDrawable = ImageUtils.getColoredDrawable(this, R.drawable.rounded_rectangle_12dp, backgroundColor);
        mExistingThemesScrollView.setBackground(backgroundDrawable);

        backgroundDrawable = ImageUtils.getColoredDrawable(this, R.drawable.rounded_rectangle_12dp, backgroundColor);
        mThemeEditRow.setBackground(backgroundDrawable);

        backgroundDrawable = ImageUtils.getColoredDrawable(this, R.drawable.rounded_rectangle_12dp, backgroundColor);
        View paletteContainer = findViewById(R.id.palette_section_container);
        paletteContainer.setBackground(backgroundDrawable);

        backgroundDrawable = ImageUtils.getColoredDrawable(this, R.drawable.rounded_rectangle_12dp, backgroundColor);
        View featuresContainer = findViewById(R.id.features_section_container);
        featuresContainer.setBackground(backgroundDrawable);

        backgroundDrawable = ImageUtils.getColoredDrawable(this, R.drawable.rounded_rectangle_12dp, getResources().getColor(R.color.amber_700));
        mThemesPromo.setBackground(backgroundDrawable);

        int primaryTextColor = (mUiColorStyleDark ? getResources().getColor(R.color.themes_switcher_dark_ui_body_text_1) : getResources().getColor(R.color.body_text_1));
        int secondaryTextColor = (mUiColorStyleDark ? getResources().getColor(R.color.themes_switcher_dark_ui_body_text_2) : getResources().getColor(R.color.body_text_2));

        if (mUiColorStyleDark) {
            mPalette.setTextColor(secondaryTextColor);
            mFeatures.setTextColor(secondaryTextColor);
        }

        // Editing is enabled only when the active theme is custom and premium themes are on.
        // Otherwise all text switches to the disabled colour and the edit-system-theme row is
        // shown instead.
        if (ActiveTheme.isCustom(this, mDarkModeTheme) && PremiumFeatures.themes(this)) {
            mEditorContainer.setVisibility(View.VISIBLE);
            mThemeEditRow.setVisibility(View.GONE);
            UiUtils.setEnabled(true, mEditorContainer);
        } else {
            primaryTextColor = (mUiColorStyleDark ? getResources().getColor(R.color.themes_switcher_dark_ui_body_text_disabled) : getResources().getColor(R.color.body_text_disabled));
            secondaryTextColor = (mUiColorStyleDark ? getResources().getColor(R.color.themes_switcher_dark_ui_body_text_disabled) : getResources().getColor(R.color.body_text_disabled));
            UiUtils.setEnabled(false, mEditorContainer);
            mThemeEditRow.setVisibility(View.VISIBLE);
        }

        // Non-premium users never see the edit row, even though the editor stays disabled.
        if (!PremiumFeatures.themes(this)) {
            mThemeEditRow.setVisibility(View.GONE);
        }

        // Applies the chosen primary and secondary colours to views tagged "bodyText1" or
        // "bodyText2" inside the editor container.
        setTextColorToTextViews(this.mEditorContainer, primaryTextColor, secondaryTextColor);

        if (mUiColorStyleDark) {
            mThemeEditRowTitle.setTextColor(primaryTextColor);
            mThemeEditRowSubtitle.setTextColor(secondaryTextColor);
            ((AppCompatImageView) findViewById(R.id.theme_edit_row_expando_icon)).setImageTintList(ColorStateList.valueOf(primaryTextColor));
        }

        mThemeName.setText(ActiveTheme.getLocalisedName(this, mDarkModeTheme));

        mActionBar.setTitle(ActiveTheme.getLocalisedName(this, mDarkModeTheme));

        if (mUiColorStyleDark) {
            int borderColor = getResources().getColor(R.color.themes_switcher_dark_ui_border);
            ((ViewGroup) mPrimaryColorPreview.getParent()).setBackgroundColor(borderColor);
            ((ViewGroup) mAccentColorPreview.getParent()).setBackgroundColor(borderColor);
            ((ViewGroup) mBackgroundColorPreview.getParent()).setBackgroundColor(borderColor);
            ((ViewGroup) mTextColorPreview.getParent()).setBackgroundColor(borderColor);
            ((ViewGroup) mPlayButtonColorPreview.getParent()).setBackgroundColor(borderColor);

            ((ViewGroup) mToolbarTextPreview.getParent()).setBackgroundColor(borderColor);
            ((ViewGroup) mBottomNavigationBackgroundPreview.getParent()).setBackgroundColor(borderColor);
            ((ViewGroup) mBottomNavigationSelectedPreview.getParent()).setBackgroundColor(borderColor);
            ((ViewGroup) mBottomNavigationUnSelectedPreview.getParent()).setBackgroundColor(borderColor);

            ((ViewGroup) mFullscreenPlayerPreview.getParent()).setBackgroundColor(borderColor);
            ((ViewGroup) mMiniPlayerPreview.getParent()).setBackgroundColor(borderColor);
            ((ViewGroup) mDetailsColorPreview.getParent()).setBackgroundColor(borderColor);
        }

        mPrimaryColorPreview.setBackgroundColor(ActiveTheme.getPrimaryColor(this, mDarkModeTheme));
        mAccentColorPreview.setBackgroundColor(ActiveTheme.getAccentColor(this, mDarkModeTheme));
        mBackgroundColorPreview.setBackgroundColor(ActiveTheme.getBackgroundColor(this, mDarkModeTheme));
        mTextColorPreview.setBackgroundColor(ActiveTheme.getBodyText1Color(this, mDarkModeTheme));

        mPlayButtonColorPreview.setBackgroundColor(ActiveTheme.getPlayButtonColor(this, mDarkModeTheme));

        // None of these switches has a default, so an option value not listed leaves the previous
        // description text in place.
        switch (ActiveTheme.getAccentColorOption(this, mDarkModeTheme)) {
            case "primary":
                mAccentColorDesc.setText(R.string.settings_theme_editor_color_main);
                break;
            case "custom":
                mAccentColorDesc.setText(R.string.settings_theme_editor_value_desc_custom_color);
                break;
            case "palette":
                mAccentColorDesc.setText(R.string.settings_theme_editor_based_on_palette);
                break;
        }

        switch (ActiveTheme.getTextColorOption(this, mDarkModeTheme)) {
            case "primary":
                mTextColorDesc.setText(R.string.settings_theme_editor_color_main);
                break;
            case "custom":
                mTextColorDesc.setText(R.string.settings_theme_editor_value_desc_custom_color);
                break;
            case "palette":
                mTextColorDesc.setText(R.string.settings_theme_editor_based_on_palette);
                break;
        }

        switch (ActiveTheme.getPlayButtonColorOption(this, mDarkModeTheme)) {
            case "primary":
                mPlayButtonColorDesc.setText(R.string.settings_theme_editor_color_main);
                break;
            case "custom":
                mPlayButtonColorDesc.setText(R.string.settings_theme_editor_value_desc_custom_color);
                break;
            case "palette":
                mPlayButtonColorDesc.setText(R.string.settings_theme_editor_based_on_palette);
                break;
        }

        // With the "palette" option a rainbow preview is shown when the palette uses series
        // colours; "series" always shows the rainbow, and "primary" shows the primary colour
        // rather than the stored player colour.
        switch (ActiveTheme.getFullscreenPlayerColorOption(this, mDarkModeTheme)) {
            case "palette":
                mFullscreenPlayerDesc.setText(R.string.settings_theme_editor_based_on_palette);
                boolean useSeries = ActiveTheme.isFullscreenPlayerUseSeriesColor(this, mDarkModeTheme);
                if (useSeries) {
                    setRainbowDrawableBackground(mFullscreenPlayerPreview);
                } else {
                    mFullscreenPlayerPreview.setBackgroundColor(ActiveTheme.getFullscreenPlayerColor(this, mDarkModeTheme));
                }

                break;
            case "custom":
                mFullscreenPlayerPreview.setBackgroundColor(ActiveTheme.getFullscreenPlayerColor(this, mDarkModeTheme));
                mFullscreenPlayerDesc.setText(R.string.settings_theme_editor_color_fullscreen_player_desc);
                break;
            case "series":
                setRainbowDrawableBackground(mFullscreenPlayerPreview);
                mFullscreenPlayerDesc.setText(R.string.settings_theme_editor_color_use_series);
                break;
            case "primary":
                mFullscreenPlayerPreview.setBackgroundColor(ActiveTheme.getPrimaryColor(this, mDarkModeTheme));
                mFullscreenPlayerDesc.setText(R.string.settings_theme_editor_color_main);
                break;
        }

        switch (ActiveTheme.getMiniPlayerColorOption(this, mDarkModeTheme)) {
            case "palette":
                mMiniPlayerDesc.setText(R.string.settings_theme_editor_based_on_palette);
                boolean useSeries = ActiveTheme.isMiniPlayerUseSeriesColor(this, mDarkModeTheme);
                if (useSeries) {
                    setRainbowDrawableBackground(mMiniPlayerPreview);
                } else {
                    mMiniPlayerPreview.setBackgroundColor(ActiveTheme.getMiniPlayerColor(this, mDarkModeTheme));
                }

                break;
            case "custom":
                mMiniPlayerPreview.setBackgroundColor(ActiveTheme.getMiniPlayerColor(this, mDarkModeTheme));
                mMiniPlayerDesc.setText(R.string.settings_theme_editor_color_mini_player_desc);
                break;
            case "series":
                setRainbowDrawableBackground(mMiniPlayerPreview);
                mMiniPlayerDesc.setText(R.string.settings_theme_editor_color_use_series);
                break;
            case "primary":
                mMiniPlayerPreview.setBackgroundColor(ActiveTheme.getPrimaryColor(this, mDarkModeTheme));
                mMiniPlayerDesc.setText(R.string.settings_theme_editor_color_main);
                break;
        }

        switch (ActiveTheme.getDetailsColorOption(this, mDarkModeTheme)) {
            case "palette":
                boolean useSeries = ActiveTheme.isDetailUseSeriesColor(this, mDarkModeTheme);
                if (useSeries) {
                    setRainbowDrawableBackground(mDetailsColorPreview);
                } else {
                    // Null series colours ask getDetailScreenColor for the non-series colour pair;
                    // only the first entry fills the preview.
                    int[] colors = ActiveTheme.getDetailScreenColor(this, null, null, mDarkModeTheme);
                    mDetailsColorPreview.setBackgroundColor(colors[0]);
                }

                mDetailsColorDesc.setText(R.string.settings_theme_editor_based_on_palette);
                break;
            case "custom":
                mDetailsColorPreview.setBackgroundColor(ActiveTheme.getDetailsColor(this, mDarkModeTheme));
                mDetailsColorDesc.setText(R.string.settings_theme_editor_feature_details_desc);
                break;
            case "series":
                setRainbowDrawableBackground(mDetailsColorPreview);
                mDetailsColorDesc.setText(R.string.settings_theme_editor_color_use_series);
                break;
            case "primary":
                mDetailsColorPreview.setBackgroundColor(ActiveTheme.getPrimaryColor(this, mDarkModeTheme));
                mDetailsColorDesc.setText(R.string.settings_theme_editor_color_main);
                break;
        }

        switch (ActiveTheme.getToolbarTextColorOption(this, mDarkModeTheme)) {
            case "custom":
                mToolbarTextPreviewDesc.setText(R.string.settings_theme_editor_value_desc_custom_color);
                break;
            case "palette":
                mToolbarTextPreviewDesc.setText(R.string.settings_theme_editor_based_on_palette);
                break;
        }
        // The swatch always shows the resolved toolbar text colour; only the description depends
        // on the option.
        mToolbarTextPreview.setBackgroundColor(ActiveTheme.getToolbarTextColor(this, mDarkModeTheme));

        switch (ActiveTheme.getBottomNavigationBackgroundOption(this, mDarkModeTheme)) {
            case "custom":
                mBottomNavigationBackgroundDesc.setText(R.string.settings_theme_editor_value_desc_custom_color);
                break;
            case "palette":
                mBottomNavigationBackgroundDesc.setText(R.string.settings_theme_editor_based_on_palette);
                break;
            case "primary":
                mBottomNavigationBackgroundDesc.setText(R.string.settings_theme_editor_color_main);
                break;
        }
        mBottomNavigationBackgroundPreview.setBackgroundColor(ActiveTheme.getBottomNavigationBackgroundColor(this, mDarkModeTheme));

        switch (ActiveTheme.getBottomNavigationSelectedOption(this, mDarkModeTheme)) {
            case "custom":
                mBottomNavigationSelectedDesc.setText(R.string.settings_theme_editor_value_desc_custom_color);
                break;
            case "palette":
                mBottomNavigationSelectedDesc.setText(R.string.settings_theme_editor_based_on_palette);
                break;
            case "primary":
                mBottomNavigationSelectedDesc.setText(R.string.settings_theme_editor_color_main);
                break;
        }
        mBottomNavigationSelectedPreview.setBackgroundColor(ActiveTheme.getBottomNavigationSelectedColor(this, mDarkModeTheme));

        switch (ActiveTheme.getBottomNavigationUnSelectedOption(this, mDarkModeTheme)) {
            case "custom":
                mBottomNavigationUnSelectedDesc.setText(R.string.settings_theme_editor_value_desc_custom_color);
                break;
            case "palette":
                mBottomNavigationUnSelectedDesc.setText(R.string.settings_theme_editor_based_on_palette);
                break;
            case "primary":
                mBottomNavigationUnSelectedDesc.setText(R.string.settings_theme_editor_color_main);
                break;
        }
        mBottomNavigationUnSelectedPreview.setBackgroundColor(ActiveTheme.getBottomNavigationUnSelectedColor(this, mDarkModeTheme));

        // Status bar gets a darker version of the toolbar colour, computed by ColorUtils.darker.
        int toolbarColor = ActiveTheme.getToolbarColor(this, mDarkModeTheme);
        setActionBarColor(toolbarColor);
        setStatusBarColor(ColorUtils.darker(ActiveTheme.getToolbarColor(this, mDarkModeTheme)));

        // updatePreview runs before updateThemesDial; updateThemesDial may rebuild the ActiveTheme
        // cache again through updateActiveTheme.
        updatePreview();
        updateThemesDial();
    }

    /**
     * Shows a RainbowDrawable rather than one colour for options whose colour comes from each
     * series. A null view is ignored.
     */
    private void setRainbowDrawableBackground(View view) {
        if (view != null) {
            view.setBackground(new RainbowDrawable(this));
        }
    }

    /**
     * The banner container may be null, so its background is only matched to the toolbar colour
     * when one exists.
     */
    private void setBannerContainerBackground(int color) {
        if (mBannerAdContainer != null) {
            mBannerAdContainer.setupBackground(color);
        }
    }

    /**
     * Returns early when the theme equals the current one, so no save or upload happens. Otherwise
     * it applies the theme exactly as a permitted tile tap does.
     */
    private void selectTheme(Theme theme) {
        if (mCurrentTheme.equals(theme)) {
            return;
        }
        ActiveTheme.reset();
        initThemeInstance();
        Settings.getInstance(getApplicationContext()).display().setTheme(7);
        mThemeToApply = theme;
        saveTheme(theme);
    }

    /**
     * Menu items depend on the theme: share entries need the internal sharing flag and premium
     * access, while rename, copy and delete need a custom theme and premium access. With no theme
     * and no stored custom theme the menu is empty. LinkedHashMap keeps insertion order as menu
     * order, and the title is always the active theme's name, even for a long-pressed tile.
     */
    private void showMenuDialog(final Theme theme) {
        final LinkedHashMap<Integer, CharSequence> menuItems = new LinkedHashMap<>();

        Theme _theme = theme != null ? theme : getCustomTheme();
        boolean isCustom = false;
        if (_theme != null) {
            isCustom = "custom".equals(_theme.getType());
            if (Features.shareThemesInternal() && PremiumFeatures.themes(this)) {
                menuItems.put(R.id.share, getString(R.string.settings_theme_editor_share));
                menuItems.put(R.id.share_text, getString(R.string.settings_theme_editor_share_json));
            }
            if (isCustom && PremiumFeatures.themes(this)) {
                menuItems.put(R.id.rename, getString(R.string.settings_theme_editor_rename));
            }
            if (isCustom && PremiumFeatures.themes(this)) {
                menuItems.put(R.id.copy, getString(R.string.settings_theme_editor_copy));
            }
            if (isCustom && PremiumFeatures.themes(this)) {
                menuItems.put(R.id.delete, getString(R.string.settings_theme_editor_delete));
            }

            boolean showShareAllThemesOption = Features.shareThemesInternal() && PremiumFeatures.themes(this);
            if (showShareAllThemesOption) {
                menuItems.put(R.id.share_all_custom, "Share all custom themes(Alpha)");
            }
        }

        final Theme finalTheme = _theme;
        DialogFragmentUtils.MenuDialogClickListener menuDialogClickListener = new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int which) {
                // Re-reads the stored custom theme at click time when the menu was opened without
                // one.
                Theme __theme = finalTheme;
                if (__theme == null) {
                    __theme = getCustomTheme();
                }

                if (which == android.R.id.home) {
                    applyNewTheme();
                    return true;
                } else if (which == R.id.share) {
                    shareTheme(true, __theme);
                    return true;
                } else if (which == R.id.share_text) {
                    shareTheme(false, __theme);
                    return true;
                } else if (which == R.id.rename) {
                    editThemeName(__theme);
                    return true;
                } else if (which == R.id.edit || which == R.id.copy) {
                    createNewTheme(true, __theme);
                    return true;
                } else if (which == R.id.delete) {
                    deleteTheme(__theme);
                    return true;
                } else if (which == R.id.share_all_custom) {
                    shareAllCustomThemes();
                    return true;
                }
                return true;
            }
        };

        String themeName = ActiveTheme.getLocalisedName(this, mDarkModeTheme);
        DialogFragmentUtils.getMenuDialogFragment(
                this,
                themeName,
                null,
                menuItems,
                menuDialogClickListener,
                getMenuBackgroundColor(),
                getMenuTextColor()).show();
    }

    /**
     * Walks the view tree recursively, visiting children from last to first. Only views tagged
     * "bodyText1" or "bodyText2" change: TextViews get the matching colour, except
     * TextViewTintAccentColor, which keeps its own. AppCompatImageViews are tinted only for
     * "bodyText1", and untagged views are left as they are.
     */
    public void setTextColorToTextViews(ViewGroup v, int bodyText1Color, int bodyText2Color) {
        for (int i = v.getChildCount() - 1; i >= 0; i--) {
            final View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTextColorToTextViews((ViewGroup) child, bodyText1Color, bodyText2Color);
            } else if (child != null) {
                if (child instanceof TextView && !(child instanceof TextViewTintAccentColor)) {
                    Object tagObj = child.getTag();
                    if (tagObj != null && tagObj.toString().equals("bodyText1")) {
                        ((TextView) child).setTextColor(bodyText1Color);
                    } else if (tagObj != null && tagObj.toString().equals("bodyText2")) {
                        ((TextView) child).setTextColor(bodyText2Color);
                    }
                } else if (child instanceof AppCompatImageView) {
                    Object tagObj = child.getTag();
                    if (tagObj != null && tagObj.toString().equals("bodyText1")) {
                        ((AppCompatImageView) child).setImageTintList(ColorStateList.valueOf(bodyText1Color));
                    }
                }
            }
        }
    }

    /**
     * Menu text and background colours follow the editor's dark or light chrome, not the theme
     * being edited.
     */
    private int getMenuTextColor() {
        return getResources().getColor(mUiColorStyleDark ? R.color.themes_switcher_dark_ui_body_text_1 : R.color.body_text_1);
    }

    private int getMenuBackgroundColor() {
        return getResources().getColor(mUiColorStyleDark ? R.color.themes_switcher_dark_ui_background : R.color.white);
    }

}
