/*
 * Shows a grid of selectable color themes for the light-mode slot, with a header card for the
 * active theme, an app-icon carousel, and premium promo and upgrade rows for free users. After the
 * views exist, afterViews reads cached theme lists and preview episodes, or loads them on worker
 * threads from the custom themes JSON file, the bundled themes.json asset and the latest
 * subscribed episodes, and each stage posts back to the main thread. setupPreviews then splits the
 * themes into two sections off the main thread, and getContent turns them into ListItem rows for
 * ListItemsAdapter. Selecting, editing, creating and deleting themes write to Settings and the
 * custom themes file, recolor the screen through invalidateTheme, and open the editor or billing
 * screen. isDarkModeThemeFragment returns false here, and every mode-dependent branch keys off it.
 */
package fm.player.ui.themes.switcher;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.config.Features;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.databinding.FragmentThemesSwitcherBinding;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.premium.promo.PremiumPromos;
import fm.player.ui.MainActivity;
import fm.player.ui.discover.RecyclerViewCarouselTouchListener;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.Theme;
import fm.player.ui.themes.ThemeEditorActivity;
import fm.player.ui.themes.ThemeUtils;
import fm.player.ui.themes.ThemesSwitcherActivity;
import fm.player.ui.themes.icon.AppIconsCarousel;
import fm.player.ui.themes.icon.AppIconsHelper;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.CenteredImageSpan;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.FileUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.ThemesCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;


/**
 * Fragment whose lifecycle drives loading: onCreateView binds the root and list, onViewCreated
 * runs afterViews and then tells the inflated listener, and onDestroy sets mDestroyed so late
 * main-thread callbacks stop before touching views.
 */
public class ThemesSwitcherLightModeFragment extends Fragment {

    private static final String TAG = "ThemesSwitcherLightMode";

    /**
     * Id given to the synthetic "create new theme" card; getContent turns any theme with this id
     * into a NEW_THEME row instead of a THEME_PREVIEW row.
     */
    private static final String THEME_CREATE_ID = "-1";

    /**
     * Header widgets below are looked up from mHeaderView in afterViews, not from the fragment
     * layout, so they are null until afterViews has run.
     */
    AppIconsCarousel mAppIconsCarousel;
    ImageViewTintAccentColor mActiveThemeEdit;
    ImageViewTintAccentColor mActiveThemeTick;
    TextView mActiveThemeTitle;
    View mNewThemeFreeUserLeftGap;
    View mCurrentDeviceThemeWarningContainer;
    ImageView mCurrentDeviceThemeWarningIcon;
    TextView mCurrentDeviceThemeWarning;
    View mNewThemeFreeUser;
    ImageView mNewThemeFreeUserIcon;
    TextView mNewThemeFreeUserTitle;

    View mActiveThemeContainer;
    View mActiveThemeContainerShadow;

    /**
     * The one RecyclerView holding the header, section titles, theme cards and promo rows.
     */
    public RecyclerView mRecyclerView;
    private ListItemsAdapter mListItemsAdapter;
    /**
     * Single inflated header view; onCreateViewHolder hands this same instance out for the HEADER
     * row, so the list may hold only one HEADER item, which getContent ensures.
     */
    private View mHeaderView;

    /**
     * Set first thing in onDestroy; onThemesLoaded and onEpisodesLoaded check it because they are
     * posted from background work that can finish after the fragment is gone.
     */
    private boolean mDestroyed;

    /**
     * Computed in onCreate from the active theme's background color, before super.onCreate runs.
     */
    protected boolean mUiColorStyleDark;

    /**
     * Preview episodes drawn inside each theme card; null or empty triggers loadPreview, which
     * fetches the latest subscribed episodes.
     */
    private ArrayList<Episode> mEpisodes;
    /**
     * Last create-new card built by getCreateNewThemeItem; kept so invalidateTheme can recolor it
     * when the theme changes.
     */
    private Theme mCreateNewThemeItem;

    /**
     * Colors copied from the mode's active theme by invalidateTheme; setupItemsList wraps them in
     * a ColorScheme, so invalidateTheme must run before setupItemsList.
     */
    private int colorBackground;
    private int colorBodyText1;
    private int colorBodyText2;
    private int colorBodyText3;
    private int accentColor;

    View mRootView;

    /**
     * Notified from onViewCreated once afterViews has finished wiring the views.
     */
    private ThemesSwitcherActivity.IFragmentInflated mFragmentInflatedListener;

    /**
     * Start as empty lists so contains() in applyTheme and the size checks in afterViews work
     * before any loading; afterViews and loadThemeLists replace them with cached or parsed lists.
     */
    private ArrayList<Theme> mSystemThemesFree = new ArrayList<>();
    private ArrayList<Theme> mSystemThemesPremium = new ArrayList<>();
    private ArrayList<Theme> mCustomThemes = new ArrayList<>();

    /**
     * Saves the chosen theme for this fragment's mode and refreshes the UI or restarts into
     * settings. Analytics are sent by list membership, a confirmation dialog can take over the
     * rest of the flow, and when dark mode is unavailable the whole app is restarted after a short
     * delay instead of recoloring in place.
     */
    private void applyTheme(Theme newTheme) {

        if (newTheme != null) {
            // Set only when the picked theme already sits in the custom theme slot for the mode
            // the device is in, so re-tapping the active card does nothing.
            boolean selectedThemeIsCurrentTheme = false;

            // Both modes must agree: a light-mode fragment on a light-mode device compares against
            // getCustomTheme, and a dark-mode fragment on a dark-mode device compares against
            // getCustomThemeDarkMode.
            boolean deviceIsInDarkMode = ThemeUtils.isDarkModeEnabled(getContext());
            boolean themeIsSetForDarkMode = isDarkModeThemeFragment();
            // The custom-slot comparison runs only when the plain theme setting, read as a string,
            // differs from the new theme's id.
            if (!String.valueOf(Settings.getInstance(getContext()).display().getTheme()).equals(newTheme.id())) {
                if (deviceIsInDarkMode && themeIsSetForDarkMode && newTheme.equals(Settings.getInstance(getContext()).display().getCustomThemeDarkMode())) {
                    selectedThemeIsCurrentTheme = true;
                } else if (!deviceIsInDarkMode && !themeIsSetForDarkMode && newTheme.equals(Settings.getInstance(getContext()).display().getCustomTheme())) {
                    selectedThemeIsCurrentTheme = true;
                }
            }

            // Already active: with dark mode support the screen stays open, and without it the
            // switcher closes with no transition, because there is nothing to restart for.
            if (selectedThemeIsCurrentTheme) {
                if (ThemeUtils.darkModeAvailable()) {
                    return;
                } else {
                    getActivity().overridePendingTransition(0, 0);
                    getActivity().finish();
                    return;
                }
            }
        }

        // Free list membership wins; premium system and custom themes share one analytics event,
        // and a theme in neither list sends nothing.
        if (mSystemThemesFree.contains(newTheme)) {
            FA.freeThemeSelected(getContext());
        } else if (mSystemThemesPremium.contains(newTheme) || mCustomThemes.contains(newTheme)) {
            FA.premiumThemeSelected(getContext());
        }

        // With the confirmation preference on, the dialog receives the theme and mode and this
        // method stops here; the settings are not written by the code below in that case.
        if (PrefUtils.isThemeSwitcherShowConfirmationDialog(getContext())) {
            DialogFragmentUtils.showDialog(ThemeApplyConfirmationDialogFragment.newInstance(newTheme, isDarkModeThemeFragment()), "ThemeApplyConfirmationDialogFragment", getActivity());
            return;
        }

        // The toast appears only on the restart path, where the screen is about to go away.
        if (!ThemeUtils.darkModeAvailable()) {
            UiUtils.showApplyingSettingToast(getContext().getApplicationContext(), newTheme.getLocalisedName(getContext()));
        }

        // Clears the cached active theme before the settings change, so the next ActiveTheme
        // lookup reads the new values.
        ActiveTheme.reset();
        // The theme setting gets the fixed value 7, and the chosen Theme goes into the custom slot
        // that matches this fragment's mode; save() then persists both.
        Settings.getInstance(getContext().getApplicationContext()).display().setTheme(7);

        if (isDarkModeThemeFragment()) {
            Settings.getInstance(getContext().getApplicationContext()).display().setCustomThemeDarkMode(newTheme);
        } else {
            Settings.getInstance(getContext().getApplicationContext()).display().setCustomTheme(newTheme);
        }
        Settings.getInstance(getContext().getApplicationContext()).save();

        // With dark mode support the app restarts on exit only when the edited slot is the one the
        // device is showing now; for example, a light-mode pick while the device is dark changes
        // nothing visible yet, so no restart is flagged.
        if (ThemeUtils.darkModeAvailable()) {
            boolean themeIsForCurrentMode;
            if (ThemeUtils.isDarkModeEnabled(getContext())) {
                themeIsForCurrentMode = isDarkModeThemeFragment();
            } else {
                themeIsForCurrentMode = !isDarkModeThemeFragment();
            }

            if (themeIsForCurrentMode && getActivity() instanceof ThemesSwitcherActivity) {
                ((ThemesSwitcherActivity)getActivity()).setRestartOnExit(true);
            }

            // Recolors the list, header and toolbar from the newly saved theme in place.
            invalidateTheme();
        } else {
            // The application context is captured now because the delayed lambda outlives this
            // call; restartToThemeSettings still calls getActivity() when it runs 200 ms later.
            Context context = getContext().getApplicationContext();

            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.postDelayed(() -> restartToThemeSettings(context), 200);
        }
    }

    /**
     * Only the root and the list come from the fragment layout; everything else lives in the
     * separately inflated header.
     */
    private void bindViews(FragmentThemesSwitcherBinding binding) {
        mRootView = binding.rootView;
        mRecyclerView = binding.recyclerView;
    }

    /**
     * Builds the flat row list the adapter shows: one header, an optional first title and cards, a
     * promo row, an optional second title and cards, and an upgrade button. For example, with
     * upsells on, 6 first-section themes and 7 second-section themes, a free user whose promo flag
     * is on gets header, title, 6 cards, promo, title, 7 cards, upgrade: 18 rows.
     */
    private List<ListItem> getContent(Context context, List<Theme> freeSystemThemes, List<Theme> premiumSystemThemes, boolean showCustomThemes) {
        boolean upsellsEnabled = PremiumPromos.themeEditor(context);
        boolean isDarkModeThemeFragment = isDarkModeThemeFragment();
        boolean isDarkModeAvailable = ThemeUtils.darkModeAvailable();

        ArrayList<ListItem> items = new ArrayList<>();

        items.add(new ListItem(ListItemType.HEADER));

        // A null list adds nothing, not even its title; an empty list still adds the title with no
        // cards under it.
        if (freeSystemThemes != null) {
            // With dark mode support a single neutral title is used; otherwise the title names the
            // light or dark slot.
            items.add(new ListItem(ListItemType.SECTION_TITLE, isDarkModeAvailable ? R.string.themes_switcher_choose_theme : (isDarkModeThemeFragment ? R.string.themes_switcher_choose_theme_dark : R.string.themes_switcher_choose_theme_light)));

            for (Theme theme : freeSystemThemes) {
                // The create-new card is recognised by its id, so it can sit in either section.
                ListItemType type = (THEME_CREATE_ID.equals(theme.getId())) ? ListItemType.NEW_THEME : ListItemType.THEME_PREVIEW;
                items.add(new ListItem(type, theme));
            }
        }

        if (upsellsEnabled) {
            items.add(new ListItem(ListItemType.PROMO));
        }

        // The second section's title depends on the account: premium users see it only when the
        // caller asks for it, and free users see it only while the theme-editor promo is on.
        if (premiumSystemThemes != null) {

            if (PremiumFeatures.themes(context)) {
                if (showCustomThemes) {
                    items.add(new ListItem(ListItemType.SECTION_TITLE, R.string.themes_switcher_system_and_premium_themes));
                }
            } else {
                if (PremiumPromos.themeEditor(context)) {
                    items.add(new ListItem(ListItemType.SECTION_TITLE, R.string.themes_switcher_premium_themes));
                }
            }

            for (Theme theme : premiumSystemThemes) {
                ListItemType type = (THEME_CREATE_ID.equals(theme.getId())) ? ListItemType.NEW_THEME : ListItemType.THEME_PREVIEW;
                items.add(new ListItem(type, theme));
            }
        }

        if (upsellsEnabled) {
            items.add(new ListItem(ListItemType.UPGRADE_BTN));
        }

        return items;
    }

    /**
     * Builds a fresh create-new card on every call, colored from the current background and
     * accent, and remembers it in mCreateNewThemeItem; it is called from the worker thread in
     * setupPreviews.
     */
    private Theme getCreateNewThemeItem() {
        mCreateNewThemeItem = new Theme();
        mCreateNewThemeItem.setId(THEME_CREATE_ID);
        mCreateNewThemeItem.setName(getResources().getString(R.string.themes_switcher_create_new_theme));
        mCreateNewThemeItem.setBackgroundColor(colorBackground);
        // Primary color is set to the background color, not to a separate primary value.
        mCreateNewThemeItem.setPrimaryColor(colorBackground);
        mCreateNewThemeItem.setAccentColor(accentColor);
        return mCreateNewThemeItem;
    }

    /**
     * Same path for reading in loadThemeLists and rewriting in saveCustomThemes, inside the app's
     * private files directory.
     */
    private static File getCustomThemesFile(Context context) {
        return new File(context.getFilesDir(), "custom_themes.json");
    }

    private static String getThemeDisplayNameForPreviews(final Context context, Theme theme) {
        return theme.getLocalisedName(context);
    }

    private void onActiveThemeEditClick(View view) {
        activeThemeEditClicked();
    }

    private void onNewThemeFreeUserClick(View view) {
        newThemeFreeUserClicked();
    }

    /**
     * Second step of loading: cached preview episodes skip the database query and go straight to
     * building sections; without them the episodes are fetched first and setupPreviews runs from
     * onEpisodesLoaded.
     */
    private void onThemesLoaded() {
        if (!mDestroyed) {
            if (mEpisodes != null && !mEpisodes.isEmpty()) {
                setupPreviews();
            } else {
                loadPreview();
            }
        }
    }

    /**
     * Restarts the main activity on its settings screen with an extra asking the back action to
     * return to the theme switcher, then closes the switcher with a fade.
     */
    private void restartToThemeSettings(Context context) {
        Intent intent = MainActivity.newInstanceRestartSelectSettings(context);
        intent.putExtra("ARG_BACK_RETURN_TO_THEMES_SWITCHER", true);
        startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The switcher's own finish animation is turned off before finish().
        if (getActivity() instanceof ThemesSwitcherActivity) {
            ((ThemesSwitcherActivity)getActivity()).setAnimateOnFinish(false);
        }
        getActivity().finish();
    }

    /**
     * With forResult the activity, not this fragment, starts the editor with request code 1, so
     * the result is delivered to the activity's onActivityResult. Both paths use the same slide
     * transition.
     */
    private void startNewActivity(Intent intent, boolean forResult) {
        if (forResult) {
            getActivity().startActivityForResult(intent, 1);
        } else {
            startActivity(intent);
        }
        getActivity().overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
    }

    /**
     * Defaults to a result-returning launch; only the billing screen passes false.
     */
    private void startNewActivity(Intent intent) {
        startNewActivity(intent, true);
    }

    /**
     * Passes null so editTheme uses the intent overload without a theme id.
     */
    public void activeThemeEditClicked() {
        editTheme(null);
    }

    /**
     * Wires the header and list once the root view exists. Order matters: the header views must
     * exist before invalidateTheme colors them, invalidateTheme must fill the color fields before
     * setupItemsList builds the ColorScheme, and the list exists before data arrives through
     * onThemesLoaded.
     */
    public void afterViews() {
        Context context = requireContext();
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.themes_switcher_header, null, false);
        mCurrentDeviceThemeWarningContainer = mHeaderView.findViewById(R.id.current_device_theme_warning_container);
        mCurrentDeviceThemeWarningIcon = mHeaderView.findViewById(R.id.current_device_theme_warning_icon);
        mCurrentDeviceThemeWarning = mHeaderView.findViewById(R.id.current_device_theme_warning);
        mAppIconsCarousel = mHeaderView.findViewById(R.id.app_icons_carousel);
        mActiveThemeContainerShadow = mHeaderView.findViewById(R.id.active_theme_container_shadow);
        mActiveThemeContainer = mHeaderView.findViewById(R.id.active_theme_container);
        mActiveThemeTitle = mHeaderView.findViewById(R.id.active_theme_title);
        mActiveThemeEdit = mHeaderView.findViewById(R.id.active_theme_edit);
        mActiveThemeEdit.setOnClickListener(this::onActiveThemeEditClick);
        mActiveThemeTick = mHeaderView.findViewById(R.id.active_theme_tick);
        mNewThemeFreeUserLeftGap = mHeaderView.findViewById(R.id.new_theme_free_user_left_gap);
        mNewThemeFreeUser = mHeaderView.findViewById(R.id.new_theme_free_user_container);
        mHeaderView.findViewById(R.id.new_theme_free_user_click_container).setOnClickListener(this::onNewThemeFreeUserClick);
        mNewThemeFreeUserTitle = mHeaderView.findViewById(R.id.new_theme_free_user_title);
        mNewThemeFreeUserIcon = mHeaderView.findViewById(R.id.new_theme_free_user_icon);

        // The warning shows only when the device supports dark mode and is in it now, since this
        // light-mode list is then not what the user sees.
        if (ThemeUtils.darkModeAvailable()) {
            mCurrentDeviceThemeWarningContainer.setVisibility(ThemeUtils.isDarkModeEnabled(getContext()) ? View.VISIBLE : View.GONE);
        } else {
            // Without dark mode support the top and bottom padding of the root and list is removed
            // while the list keeps its start and end padding.
            mRootView.setPaddingRelative(0,0,0,0);
            mRecyclerView.setPaddingRelative(mRecyclerView.getPaddingStart(), 0, mRecyclerView.getPaddingEnd(), 0);
        }

        // The list can take focus itself in touch mode and is offered focus before its children;
        // the last step of this method asks focus for the header's edit button.
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        // Runs while mListItemsAdapter is still null, so only the header, root and toolbar are
        // recolored here; the adapter is built right after with these colors.
        invalidateTheme();

        setupItemsList();

        // The carousel stays visible when the theme-editor promo is on or upsells are enabled, and
        // is hidden only when both are off.
        if (PremiumPromos.themeEditor(context)) {
            FA.sawThemeEditorPromo(context);
        } else if (!Features.upsellsEnabled()) {
            mAppIconsCarousel.setVisibility(View.GONE);
        }

        mAppIconsCarousel.setData(AppIconsHelper.getAppIcons(), Settings.getInstance(getContext()).display().getAppIcon());
        // The carousel's inner list gets a touch listener built around the outer theme list.
        mAppIconsCarousel.mRecyclerView.setOnTouchListener(new RecyclerViewCarouselTouchListener(mRecyclerView));

        setupActiveThemeViewTheme();

        // Cached data is tried first; anything not cached is loaded in the background below.
        mEpisodes = MemCache.getThemesPreviewsEpisodes(context);
        mSystemThemesFree = ThemesCache.getSystemThemesFree(context);
        mSystemThemesPremium = ThemesCache.getSystemThemesPremium(context);
        // Custom themes are read only for accounts with premium themes; free accounts keep the
        // empty list and see a tick instead of the edit button.
        if (PremiumFeatures.themes(context)) {
            mCustomThemes = ThemesCache.getCustomThemes(context);
        } else {
            mActiveThemeEdit.setVisibility(View.GONE);
            mActiveThemeTick.setVisibility(View.VISIBLE);
            // With the promo on, the title is the bare theme name and a create-theme card for free
            // users is shown; otherwise the title uses a phrase template with the name inserted.
            if (PremiumPromos.themeEditor(context)) {
                mNewThemeFreeUserLeftGap.setVisibility(View.VISIBLE);
                mNewThemeFreeUser.setVisibility(View.VISIBLE);
                mActiveThemeTitle.setText(getCurrentModeTheme().getLocalisedName(context));
            } else {
                mActiveThemeTitle.setText(Phrase.from(this, R.string.themes_switcher_active_theme_title).put("theme_name", getCurrentModeTheme().getLocalisedName(context)).format());
            }
        }

        // Free system themes are the marker for a usable cache: empty or null forces a full reload
        // from files, else the cached lists go straight to previews.
        if (mSystemThemesFree == null || mSystemThemesFree.isEmpty()) {
            loadThemes();
        } else {
            onThemesLoaded();
        }

        mActiveThemeEdit.requestFocus();
    }

    /**
     * Opens the editor in create mode for this fragment's light or dark slot, expecting a result.
     */
    public void createNewTheme() {
        startNewActivity(ThemeEditorActivity.newIntentCreateNewTheme(getContext(), isDarkModeThemeFragment()));
    }

    /**
     * Removes a custom theme from memory, disk, the list and the server. When it was the active
     * theme for this mode the slot falls back to the first entry of mSystemThemesFree, so that
     * list must be non-empty here.
     */
    public void deleteTheme(Theme theme) {
        boolean shouldInvalidateToolbarTheme = false;
        boolean shouldRestartOnExit = false;
        // Compared against the light-mode active theme; a restart on exit is flagged only when it
        // is also the app's current theme overall.
        final boolean wasCurrentTheme = getCurrentModeTheme().equals(theme);
        if (wasCurrentTheme) {
            shouldInvalidateToolbarTheme = true;

            if (ActiveTheme.instance(getContext()).equals(theme)) {
                shouldRestartOnExit = true;
            }
        }

        // indexOf returns -1 for a theme not in the list, so the range check turns a missing theme
        // into a no-op instead of a removal.
        int indexToRemove = mCustomThemes.indexOf(theme);
        if (indexToRemove >= 0 && indexToRemove < mCustomThemes.size()) {
            mCustomThemes.remove(indexToRemove);
        }

        // The application context is captured because the disk and network tasks can run after the
        // fragment has detached.
        Context context = getContext().getApplicationContext();
        // The whole custom list is rewritten from mCustomThemes after the removal above.
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> saveCustomThemes(context));

        if (wasCurrentTheme) {
            if (isDarkModeThemeFragment()) {
                Settings.getInstance(getContext()).display().setCustomThemeDarkMode(mSystemThemesFree.get(0));
            } else {
                Settings.getInstance(getContext()).display().setCustomTheme(mSystemThemesFree.get(0));
            }
            Settings.getInstance(getContext()).save();
        }

        // Resetting ActiveTheme drops the cached theme so the toolbar and active-theme card below
        // read the fallback just saved.
        if (shouldInvalidateToolbarTheme) {
            if (shouldRestartOnExit && getActivity() instanceof ThemesSwitcherActivity) {
                ((ThemesSwitcherActivity)getActivity()).setRestartOnExit(true);
            }

            ActiveTheme.reset();
            if (getActivity() instanceof ThemesSwitcherActivity) {
                ((ThemesSwitcherActivity)getActivity()).setupToolbarTheme();
            }
            setupActiveThemeViewTheme();
        }
        if (mListItemsAdapter != null) {
            mListItemsAdapter.removeTheme(theme);
        }

        // The id is read now so the network task carries a plain string rather than the Theme.
        String themeId = theme.id();
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> deleteThemeRemote(context, themeId));
    }

    /**
     * With a theme its id is passed to the editor; null means the overload without an id, used by
     * the header's edit button.
     */
    public void editTheme(Theme theme) {
        if (theme != null) {
            startNewActivity(ThemeEditorActivity.newIntentThemesSwitcher(getActivity(), theme.getId(), isDarkModeThemeFragment()));
        } else {
            startNewActivity(ThemeEditorActivity.newIntentThemesSwitcher(getActivity(), isDarkModeThemeFragment()));
        }
    }

    /**
     * Always the light-mode theme, regardless of isDarkModeThemeFragment; it feeds the header
     * card, deleteTheme and the free-user title.
     */
    public Theme getCurrentModeTheme() {
        return ActiveTheme.instanceLightMode(getContext());
    }

    /**
     * Reads the mode's active theme and pushes its colors to every themed view: adapter rows (full
     * rebind), root background, warning chip, app-icon carousel, free-user card, the create-new
     * card, the toolbar and the active-theme card. It dereferences the header views and mRootView,
     * so it only works after afterViews has inflated them.
     */
    public void invalidateTheme() {
        Theme theme;
        if (isDarkModeThemeFragment()) {
            theme = ActiveTheme.instanceDarkMode(getContext());
        } else {
            theme = ActiveTheme.instanceLightMode(getContext());
        }

        colorBackground = theme.getBackgroundColor();
        colorBodyText1 = theme.getBodyText1Color();
        colorBodyText2 = theme.getBodyText2Color();
        // colorBodyText3 takes the body text 2 color.
        colorBodyText3 = theme.getBodyText2Color();
        accentColor = theme.getAccentColor();

        // Null during the first call from afterViews; afterwards a new ColorScheme replaces the
        // old one and every row rebinds.
        if (mListItemsAdapter != null) {
            mListItemsAdapter.updateColorScheme(new ColorScheme(colorBackground, colorBodyText1, colorBodyText2, colorBodyText3, accentColor));
        }

        mRootView.setBackgroundColor(theme.getBackgroundColorCanvasCalculated());

        mCurrentDeviceThemeWarningContainer.setBackgroundTintList(ColorStateList.valueOf(colorBodyText3));
        // Icon and text on the warning chip use the button text color chosen for colorBodyText1.
        int coloredTextColor = ColorUtils.getColoredButtonTextColor(getContext(), colorBodyText1);
        mCurrentDeviceThemeWarningIcon.setImageTintList(ColorStateList.valueOf(coloredTextColor));
        mCurrentDeviceThemeWarning.setTextColor(coloredTextColor);

        mAppIconsCarousel.setColors(colorBackground, colorBodyText2, accentColor, colorBodyText3);
        mAppIconsCarousel.notifyDataSetChanged();

        mNewThemeFreeUser.setBackgroundTintList(ColorStateList.valueOf(colorBackground));
        mNewThemeFreeUserTitle.setTextColor(colorBodyText1);
        mNewThemeFreeUserIcon.setImageTintList(ColorStateList.valueOf(colorBodyText1));

        // Updates the card object already in the adapter's rows, so the next rebind shows the new
        // colors without building the list again.
        if (mCreateNewThemeItem != null) {
            mCreateNewThemeItem.setBackgroundColor(colorBackground);
            mCreateNewThemeItem.setPrimaryColor(colorBackground);
            mCreateNewThemeItem.setAccentColor(accentColor);
        }

        if (getActivity() instanceof ThemesSwitcherActivity) {
            ((ThemesSwitcherActivity) getActivity()).setupToolbarTheme();
        }

        setupActiveThemeViewTheme();
    }

    /**
     * Returns false here; every mode-dependent branch in this class keys off this value.
     */
    public boolean isDarkModeThemeFragment() {
        return false;
    }

    /**
     * Episode loading goes to the disk IO executor because it queries stored episodes.
     */
    private void loadPreview() {
        AppExecutors.getINSTANCE().getDiskIO().execute(this::loadLatestEpisodes);
    }

    /**
     * Runs on a worker thread. Custom themes are parsed from the private JSON file for premium
     * accounts, system themes from the themes.json asset; each list is sorted by localized name,
     * and onThemesLoaded is always posted to the main thread afterwards, even when parsing failed.
     */
    private void loadThemeLists(Context context) {
        if (PremiumFeatures.themes(context)) {
            try {
                if (getCustomThemesFile(context).exists()) {
                    // A missing file leaves mCustomThemes unchanged; a parse that yields null
                    // becomes an empty list below so later code can iterate it.
                    mCustomThemes = Theme.getThemesFromJson(FileUtils.getStringFromFile(getCustomThemesFile(context).getPath()), context);
                }
                if (mCustomThemes == null) {
                    mCustomThemes = new ArrayList<>();
                } else {
                    Collections.sort(mCustomThemes, Comparator.comparing(theme -> ThemesSwitcherLightModeFragment.getThemeDisplayNameForSort(context, theme)));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Alog.e(TAG, "loadThemes custom themes failed", ex);
            }
        }

        try {
            String themesString = FileUtils.getStringFromAssetsFile(context, "themes.json");
            ArrayList<Theme> systemThemes = Theme.getThemesFromJson(themesString, context);
            // Both system lists are replaced only when parsing returns a list; on null the earlier
            // lists stay.
            if (systemThemes != null) {
                mSystemThemesFree = new ArrayList<>();
                mSystemThemesPremium = new ArrayList<>();
                for (Theme theme : systemThemes) {
                    // system themes with ids 1 to 6 are free
                    if (String.valueOf(1).equals(theme.id()) || String.valueOf(2).equals(theme.id())
                            || String.valueOf(3).equals(theme.id()) || String.valueOf(4).equals(theme.id())
                            || String.valueOf(5).equals(theme.id()) || String.valueOf(6).equals(theme.id())) {
                        mSystemThemesFree.add(theme);
                    } else {
                        mSystemThemesPremium.add(theme);
                    }
                }
                Collections.sort(mSystemThemesFree, Comparator.comparing(theme -> ThemesSwitcherLightModeFragment.getThemeDisplayNameForSortSystem(context, theme)));
                Collections.sort(mSystemThemesPremium, Comparator.comparing(theme -> ThemesSwitcherLightModeFragment.getThemeDisplayNameForSortSystem(context, theme)));
            }
        }  catch (Exception ex) {
            ex.printStackTrace();
            Alog.e(TAG, "loadThemes system themes failed", ex);
        }

        // Posting rather than calling directly moves onThemesLoaded onto the main thread, where it
        // touches views and starts further work.
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(this::onThemesLoaded);
    }

    /**
     * A single-thread executor does the file parsing; the application context avoids holding the
     * fragment's context in the task.
     */
    private void loadThemes() {
        Context context = getContext().getApplicationContext();
        AppExecutors.getINSTANCE().getThreads(1).execute(() -> loadThemeLists(context));
    }

    /**
     * Colors the header's active-theme card from the light-mode theme's primary color: rounded
     * 12dp background filled with it, and edit icon, tick and title in the button text color
     * picked for that background.
     */
    private void setupActiveThemeViewTheme() {
        int colorPrimary = getCurrentModeTheme().getPrimaryColor();
        int coloredTextColor = ColorUtils.getColoredButtonTextColor(getContext(), colorPrimary);

        Drawable activeThemeBackground = ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_12dp, colorPrimary);
        mActiveThemeContainer.setBackground(activeThemeBackground);
        mActiveThemeEdit.tint(coloredTextColor);
        mActiveThemeTick.tint(coloredTextColor);
        mActiveThemeTitle.setTextColor(coloredTextColor);

        // With the promo on the title is the bare theme name; otherwise a phrase template inserts
        // the name, with separate light and dark wording when dark mode is supported.
        if (PremiumPromos.themeEditor(getContext())) {
            mActiveThemeTitle.setText(getCurrentModeTheme().getLocalisedName(getContext()));
        } else {
            if (ThemeUtils.darkModeAvailable()) {
                mActiveThemeTitle.setText(
                        Phrase.from(this, isDarkModeThemeFragment() ? R.string.themes_switcher_active_theme_dark_title : R.string.themes_switcher_active_theme_light_title)
                                .put("theme_name", getCurrentModeTheme().getLocalisedName(getContext())).format()
                );
            } else {
                mActiveThemeTitle.setText(Phrase.from(this, R.string.themes_switcher_active_theme_title).put("theme_name", getCurrentModeTheme().getLocalisedName(getContext())).format());
            }
        }
    }

    /**
     * Creates the adapter with the current colors and the episodes known so far but no rows; rows
     * arrive later through updatePreviewItems.
     */
    private void setupItemsList() {
        ListItemsAdapter adapter = new ListItemsAdapter(isDarkModeThemeFragment(), new ColorScheme(colorBackground, colorBodyText1, colorBodyText2, colorBodyText3, accentColor));
        mListItemsAdapter = adapter;
        mListItemsAdapter.setEpisodes(mEpisodes, false);

        // The override below returns 2 for header, section title, promo and upgrade rows and 1 for
        // theme and create-new cards; with 2 passed to the GridLayoutManager constructor,
        // full-width rows take both columns and cards sit two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mListItemsAdapter.getItemViewType(position);
                if (ListItemType.HEADER.ordinal() == type || ListItemType.SECTION_TITLE.ordinal() == type
                        || ListItemType.PROMO.ordinal() == type || ListItemType.UPGRADE_BTN.ordinal() == type) {
                    return 2;
                } else if (ListItemType.THEME_PREVIEW.ordinal() == type) {
                    return 1;
                } else if (ListItemType.NEW_THEME.ordinal() == type) {
                    return 1;
                }
                // Unknown types fall back to a single column.
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        // Spacing is applied only around ThemePreviewItem views; see SpacesItemDecoration.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.themes_switcher_grid_spacing)));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds the two theme sections on a worker thread and hands them to updatePreviewItems on the
     * main thread. Premium accounts get custom themes plus a create card first and all system
     * themes second; free accounts get the fixed-order free themes first and the locked premium
     * themes second.
     */
    private void setupPreviews() {
        if (getContext() == null) {
            return;
        }

        // The lists are captured into locals before the worker starts, so the task uses these list
        // objects even if the fields are reassigned later.
        ArrayList<Theme> freeSystemThemes = mSystemThemesFree;
        ArrayList<Theme> premiumSystemThemes = mSystemThemesPremium;
        ArrayList<Theme> customThemes = mCustomThemes;

        Context context = getContext().getApplicationContext();
        AppExecutors.getINSTANCE().getThreads(1).execute(() -> {
            ArrayList<Theme> firstSectionThemes = new ArrayList<>();
            ArrayList<Theme> secondSectionThemes;
            boolean showSystemThemesTitle = true;
            if (PremiumFeatures.themes(context)) {
                ArrayList<Theme> systemThemes = new ArrayList<>();
                systemThemes.addAll(freeSystemThemes);
                systemThemes.addAll(premiumSystemThemes);
                // Sorted by localized name first; sortSystemThemes then reorders by darkness when
                // dark mode is supported, with name as the tie-breaker.
                Collections.sort(systemThemes, Comparator.comparing(theme -> ThemesSwitcherLightModeFragment.getThemeDisplayNameForPreviews(context, theme)));
                sortSystemThemes(systemThemes);
                // The create-new card goes at the end of the custom section; with no custom themes
                // the first section stays empty and the second section is shown without a title.
                if (customThemes != null && !customThemes.isEmpty()) {
                    firstSectionThemes = new ArrayList<>(customThemes);
                    sortCustomThemes(firstSectionThemes);
                    firstSectionThemes.add(getCreateNewThemeItem());
                } else {
                    showSystemThemesTitle = false;
                }
                secondSectionThemes = new ArrayList<>(systemThemes);
            } else {
                ArrayList<Theme> lockedThemes = new ArrayList<>(premiumSystemThemes);

                for (Theme premiumTheme : lockedThemes) {
                    // Flags the shared Theme objects, not copies, so onThemeItemClick sends these
                    // to billing instead of applying them.
                    premiumTheme.isLocked = true;
                }
                sortPremiumSystemThemes(lockedThemes);
                int rowMax = 2;
                // fill the last grid row
                if (lockedThemes.size() % rowMax == 1) {
                    lockedThemes.add(getCreateNewThemeItem());
                }

                // free themes are shown in a fixed order
                Theme[] ordered = new Theme[freeSystemThemes.size()];
                for (Theme freeTheme : freeSystemThemes) {
                    int position;
                    if ("1".equals(freeTheme.id())) {
                        position = 0;
                    } else if ("2".equals(freeTheme.id())) {
                        position = 2;
                    } else if ("3".equals(freeTheme.id())) {
                        position = 3;
                    } else if ("4".equals(freeTheme.id())) {
                        position = 4;
                    } else if ("5".equals(freeTheme.id())) {
                        position = 1;
                    } else if ("6".equals(freeTheme.id())) {
                        position = 5;
                    } else {
                        position = 0;
                    }
                    ordered[position] = freeTheme;
                }
                ArrayList<Theme> orderedFreeThemes = new ArrayList<>(Arrays.asList(ordered));

                // With dark mode support this darkness sort replaces the fixed order just built;
                // without it the fixed order stays.
                sortFreeSystemThemes(orderedFreeThemes);
                firstSectionThemes = new ArrayList<>(orderedFreeThemes);

                // Locked themes are shown only when upsells are enabled; otherwise the second
                // section is empty.
                secondSectionThemes = Features.upsellsEnabled() ? new ArrayList<>(lockedThemes) : new ArrayList<>();
                showSystemThemesTitle = false;
            }
            ArrayList<Theme> finalFirstSectionThemes = firstSectionThemes;
            ArrayList<Theme> finalSecondSectionThemes = secondSectionThemes;
            boolean finalShowSystemThemesTitle = showSystemThemesTitle;
            // The sections are copied into effectively final locals so the lambda can capture
            // them, then the adapter is updated back on the main thread.
            AppExecutors.getINSTANCE().getMainThread().execute(() -> updatePreviewItems(finalFirstSectionThemes, finalSecondSectionThemes, finalShowSystemThemesTitle));
        });
    }

    /**
     * The parameters receive the first and second section lists from setupPreviews, not strictly
     * free and premium themes; the last flag controls the premium-user title.
     */
    private void updatePreviewItems(ArrayList<Theme> freeSystemThemes, ArrayList<Theme> premiumSystemThemes, boolean showCustomThemes) {
        if (mListItemsAdapter != null && !mDestroyed) {
            // Passes false because setData right after already rebinds everything.
            mListItemsAdapter.setEpisodes(mEpisodes, false);
            mListItemsAdapter.setData(getContent(requireContext(), freeSystemThemes, premiumSystemThemes, showCustomThemes));
        }
    }

    /**
     * Tap on the header's create-theme card for free users: record the promo click, then open
     * billing.
     */
    public void newThemeFreeUserClicked() {
        FA.premiumPromoClicked(getContext());
        openBillingScreen();
    }

    /**
     * Runs the guarded e and k calls on EventBus.getDefault() before super.onCreate; onDestroy calls n on the
     * same object.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Read before super.onCreate, using the app-wide active theme background rather than the
        // mode-specific one.
        mUiColorStyleDark = ColorUtils.isColorVeryDark(ActiveTheme.getBackgroundColor(getContext()));

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_themes_switcher, container, false);

        FragmentThemesSwitcherBinding binding = FragmentThemesSwitcherBinding.bind(rootView);

        bindViews(binding);

        return rootView;
    }

    /**
     * mDestroyed is set before the super call so any posted callback that runs afterwards skips
     * its work.
     */
    @Override
    public void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Recolors the screen after the confirmation dialog's outcome and flags a restart on exit when
     * the event asks for it.
     */
    public void onEvent(Events.ThemesSwitcherThemeSelectionConfirmed event) {
        invalidateTheme();

        if (getActivity() instanceof ThemesSwitcherActivity) {
            if (event.restartAppOnExit) {
                ((ThemesSwitcherActivity)getActivity()).setRestartOnExit(true);
            }
        }
    }

    /**
     * A null theme in the event is ignored; otherwise the full delete flow runs.
     */
    public void onEvent(Events.ThemesSwitcherDeleteTheme event) {
        Theme theme = event.theme;
        if (theme != null) {
            deleteTheme(theme);
        }
    }

    /**
     * Re-reads the saved app icon id so the carousel highlights the current choice.
     */
    public void onEventMainThread(Events.AppIconSettingChanged event) {
        mAppIconsCarousel.setActiveAppIconId(Settings.getInstance(getContext()).display().getAppIcon());
    }

    /**
     * The inflated listener is told only after afterViews, so it sees a fully wired header and
     * list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        afterViews();

        if (mFragmentInflatedListener != null) {
            mFragmentInflatedListener.fragmentInflated();
        }
    }

    /**
     * Logs the button click with the screen's source tag, then opens the premium screen focused on
     * themes without expecting a result.
     */
    public void openBillingScreen() {
        FA.openBillingScreenButtonClicked(getContext(), "p_th_switcher");
        startNewActivity(PremiumUpgradeActivity.newIntentFeatureOnTop(getContext(), "p_th_switcher", true, "themes"), false);
    }

    /**
     * Always passes the theme's id, so the theme must be non-null.
     */
    public void openThemeEditor(Theme theme) {
        startNewActivity(ThemeEditorActivity.newIntentThemesSwitcher(getContext(), theme.getId(), isDarkModeThemeFragment()));
    }

    public void setFragmentInflatedListener(ThemesSwitcherActivity.IFragmentInflated listener) {
        mFragmentInflatedListener = listener;
    }

    /**
     * The four sort hooks below all use the darkness sort; each section calls its own hook.
     */
    public void sortCustomThemes(ArrayList<Theme> themes) {
        sortThemesByBackgroundDarkness(themes);
    }

    public void sortFreeSystemThemes(ArrayList<Theme> themes) {
        sortThemesByBackgroundDarkness(themes);
    }

    public void sortPremiumSystemThemes(ArrayList<Theme> themes) {
        sortThemesByBackgroundDarkness(themes);
    }

    public void sortSystemThemes(ArrayList<Theme> themes) {
        sortThemesByBackgroundDarkness(themes);
    }

    /**
     * Does nothing without dark mode support, so callers keep whatever order they already had.
     */
    public void sortThemesByBackgroundDarkness(ArrayList<Theme> themes) {
        if (ThemeUtils.darkModeAvailable()) {
            Collections.sort(themes, this::compareByBackgroundDarkness);
        }
    }

    /**
     * Orders by ColorUtils.darkness of the background color, lower value first; equal darkness
     * falls back to localized name, for example two themes of equal darkness named "Blue" and
     * "Amber" come out Amber then Blue.
     */
    private int compareByBackgroundDarkness(Theme lhs, Theme rhs){
        int darknessCompare = Double.compare(ColorUtils.darkness(lhs.getBackgroundColor()), ColorUtils.darkness(rhs.getBackgroundColor()));
        if (darknessCompare == 0) {
            return lhs.getLocalisedName(getContext()).compareTo(rhs.getLocalisedName(getContext()));
        }
        return darknessCompare;
    }

    private static String getThemeDisplayNameForSort(final Context context, Theme theme) {
        return theme.getLocalisedName(context);
    }

    private static String getThemeDisplayNameForSortSystem(final Context context, Theme theme) {
        return theme.getLocalisedName(context);
    }

    /**
     * Rewrites the whole custom themes file from mCustomThemes as a JSON array, then refreshes
     * ThemesCache. For two themes the text is "[" + first + ",\n" + second + "\n]"; an empty or
     * null list writes "[\n]".
     */
    private void saveCustomThemes(Context context) {
        StringBuilder jsonString = new StringBuilder().append("[");
        if (mCustomThemes != null) {
            int size = mCustomThemes.size();
            for (int i = 0; i < size; i++) {
                Theme theme = mCustomThemes.get(i);
                jsonString.append(theme.toShareableJson(true, true));
                if (i < size - 1) {
                    jsonString.append(",\n");
                }
            }
        }
        jsonString.append("\n]");
        // The old file is deleted before the new text is written.
        File customThemesFile = getCustomThemesFile(context);
        customThemesFile.delete();
        FileUtils.writeStringToFile(customThemesFile, jsonString.toString());
        ThemesCache.updateThemes(context);
    }

    /**
     * Static and given only a context and id, so the network task holds no reference to the
     * fragment.
     */
    private static void deleteThemeRemote(Context context, String id) {
        PlayerFmApiImpl api = new PlayerFmApiImpl(context);
        api.deleteTheme(id);
    }

    /**
     * Copies the loaded episodes into a new list, then builds sections only if the fragment is
     * still alive.
     */
    private void onEpisodesLoaded(ArrayList<Episode> episodes) {
        mEpisodes = new ArrayList<>(episodes);

        if (!mDestroyed) {
            setupPreviews();
        }
    }

    /**
     * Runs on the disk IO executor; the query asks for the latest 3 subscribed episodes, and the
     * result is handed to the main thread.
     */
    private void loadLatestEpisodes() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ArrayList<Episode> episodes = QueryHelper.getLatestXSubscribedEpisodes(context.getApplicationContext(), 3, true);

        AppExecutors.getINSTANCE().getMainThread().execute(() -> onEpisodesLoaded(episodes));
    }

    /**
     * Adapter over a flat ListItem list where the ListItemType ordinal is the view type. Theme
     * cards draw with the shared episodes and color scheme, and clicks call back into the
     * fragment's apply, edit, delete and billing methods.
     */
    public class ListItemsAdapter extends RecyclerView.Adapter {

        private ArrayList<Episode> episodes;
        private ColorScheme colorScheme;
        private List<ListItem> mData;
        /**
         * Picks which active theme, dark or light, marks a card as selected.
         */
        private final boolean isDarkModeThemes;

        public ListItemsAdapter(boolean isDarkModeThemes, ColorScheme colorScheme) {
            super();
            this.isDarkModeThemes = isDarkModeThemes;
            this.colorScheme = colorScheme;
        }

        @Override
        public int getItemCount() {
            // With no data yet the list is empty, so getItemViewType's -1 fallback is not reached
            // through normal binding.
            return (mData != null) ? mData.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return (mData != null) ? mData.get(position).type.ordinal() : -1;
        }

        /**
         * Typed overload that the raw onBindViewHolder below forwards to; the holder's class
         * decides how the item is bound.
         */
        public void onBindViewHolder(final ListItemViewHolder holder, int position) {
            final Context context = holder.itemView.getContext();
            ListItem item = mData.get(position);

            if (holder instanceof SectionTitleViewHolder) {
                SectionTitleViewHolder sectionTitleHolder = (SectionTitleViewHolder) holder;
                sectionTitleHolder.text.setText(item.textRes);
                sectionTitleHolder.text.setTextColor(colorScheme.colorBodyText2);
            } else if (holder instanceof ThemePreviewViewHolder && item.theme != null) {
                ThemePreviewViewHolder themePreviewViewHolder = (ThemePreviewViewHolder) holder;
                themePreviewViewHolder.themePreview.bind(item.theme, episodes);

                // Compared on every bind, so the tick follows the active theme after
                // updateColorScheme or setData rebinds.
                Theme activeTheme = isDarkModeThemes ? ActiveTheme.instanceDarkMode(context) : ActiveTheme.instanceLightMode(context);
                boolean isActiveTheme =  item.theme.equals(activeTheme);
                themePreviewViewHolder.themePreview.setIsActiveTheme(isActiveTheme, false);
                themePreviewViewHolder.themePreview.setItemClickListener(view -> onThemeItemClick(item, view));
                themePreviewViewHolder.themePreview.setEditButtonClickListener(view -> onThemeEditClick(item, view));
                // Delete is offered only on custom themes of premium accounts; long-press editing
                // is offered on every card for premium accounts.
                if (PremiumFeatures.themes(context) && "custom".equals(item.theme.getType())) {
                    themePreviewViewHolder.themePreview.setDeleteButtonClickListener(view -> showDeleteConfirmation(item, view));
                }
                if (PremiumFeatures.themes(context)) {
                    themePreviewViewHolder.themePreview.setItemLongClickListener(view -> {
                        editTheme(item.theme);
                        return true;
                    });
                }
            } else if (holder instanceof NewThemeViewHolder && item.theme != null) {
                NewThemeViewHolder newThemeViewHolder = (NewThemeViewHolder) holder;
                // The create-new card is a ThemePreviewItem in create style, bound to the
                // synthetic create theme.
                newThemeViewHolder.newTheme.bind(item.theme, episodes);
                newThemeViewHolder.newTheme.setItemClickListener(view -> onNewThemeClick(view));
                if (PremiumFeatures.themes(context)) {
                    newThemeViewHolder.newTheme.setItemLongClickListener(view -> {
                        createNewTheme();
                        return true;
                    });
                }
            } else if (holder instanceof PromoViewHolder) {
                // The wand icon is tinted white, drawn to a bitmap and scaled to 16dp square
                // without filtering, so it can sit inline in the title text.
                Drawable magicWandIcon = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_magic_wand, ThemesSwitcherLightModeFragment.this.getResources().getColor(R.color.white));
                // The text between the two [token-icon] markers is passed to
                // StringUtils.setSpanBetweenTokens along with the icon span; two non-breaking
                // spaces separate it from the promo title.
                String title = "[token-icon]" + "sync" + "[token-icon]" + "\u00A0\u00A0" + getString(R.string.premium_feature_custom_themes_title);
                int imageSize = UiUtils.dpToPx(context, 16);
                Bitmap magicWandIconBitmap = Bitmap.createScaledBitmap(ImageUtils.drawableToBitmap(magicWandIcon), imageSize, imageSize, false);
                PromoViewHolder promoViewHolder = (PromoViewHolder) holder;
                promoViewHolder.title.setText(StringUtils.setSpanBetweenTokens(title, "[token-icon]", new CenteredImageSpan(context, magicWandIconBitmap, 0)));
                promoViewHolder.clickContainer.setOnClickListener(view -> onPremiumPromoClick(view));
            } else if (holder instanceof UpgradeButtonViewHolder) {
                UpgradeButtonViewHolder upgradeButtonViewHolder = (UpgradeButtonViewHolder) holder;
                // The button is filled with the accent color; the GradientDrawable gets the same
                // color at both ends, giving a solid fill with 12dp corners.
                int bgColor = colorScheme.accentColor;
                int textColor = ColorUtils.getColoredButtonTextColor(context, bgColor);
                GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{bgColor,bgColor});
                background.setCornerRadius(UiUtils.dpToPx(context, 12.0f));
                upgradeButtonViewHolder.itemView.setBackground(background);
                upgradeButtonViewHolder.title.setTextColor(textColor);
                upgradeButtonViewHolder.icon.tint(textColor);
                String trialDays = PrefUtils.getPlayerFMPremiumPlanFreeTrialDays(context);
                String upgradeNow = context.getString(R.string.action_upgrade_now).toUpperCase();
                // With a trial, the title becomes the uppercase action on one line and the trial
                // sentence between [c] markers on the next; for example "7" days yields "UPGRADE
                // NOW\n[c]...[c]". Zero or fewer days leaves just the action.
                String buttonTitle = (NumberUtils.parseInt(trialDays) > 0) ? upgradeNow + "\n[c]" + Phrase.from(context.getString(R.string.billing_plan_upgrade_description_trial_v2)).put("trial_length_days", trialDays).format().toString() + "[c]" : upgradeNow;
                int transparentTextColor = ColorUtils.adjustAlpha(textColor, 0.7f);
                // The trial line gets the button text color at 70% alpha and 80% size.
                CharSequence s = StringUtils.setSpanBetweenTokens(buttonTitle, "[c]", new ForegroundColorSpan(transparentTextColor), new RelativeSizeSpan(0.8f));
                // All caps is turned off because the action text is already uppercased by hand and
                // the trial line must keep its case.
                upgradeButtonViewHolder.title.setAllCaps(false);
                upgradeButtonViewHolder.title.setText(s);
                upgradeButtonViewHolder.itemView.setOnClickListener(view -> onUpgradeButtonClick(view));
            }
        }

        private void onPremiumPromoClick(View view) {
            FA.premiumPromoClicked(view.getContext());
            openBillingScreen();
        }

        private void showDeleteConfirmation(ListItem item, View view) {
            DialogFragmentUtils.showDialog(ThemeDeleteConfirmationDialogFragment.newInstance(item.theme), "ThemeDeleteConfirmationDialogFragment", getActivity());
        }

        /**
         * Locked cards never apply: they log two analytics events and open billing; unlocked cards
         * go through applyTheme.
         */
        private void onThemeItemClick(ListItem item, View view) {
            Theme theme = item.theme;
            if (theme.isLocked) {
                FA.premiumPromoClicked(view.getContext());
                FA.premiumThemeSelectedFreeUser(view.getContext());
                openBillingScreen();
            } else {
                applyTheme(theme);
            }
        }

        /**
         * Locked cards open billing. Unlocked ones open the editor with the theme's id; premium
         * accounts go through editTheme and others through openThemeEditor, which both start
         * ThemeEditorActivity.newIntentThemesSwitcher.
         */
        private void onThemeEditClick(ListItem item, View view) {
            if (item.theme.isLocked) {
                FA.premiumPromoClicked(getContext());
                openBillingScreen();
            } else {
                if (PremiumFeatures.themes(view.getContext())) {
                    editTheme(item.theme);
                } else {
                    openThemeEditor(item.theme);
                }
            }
        }

        /**
         * Free accounts tapping the create card are sent to billing rather than the editor.
         */
        private void onNewThemeClick(View view) {
            if (PremiumFeatures.themes(view.getContext())) {
                createNewTheme();
            } else {
                openBillingScreen();
            }
        }

        private void onUpgradeButtonClick(View view) {
            FA.premiumPromoClicked(view.getContext());
            openBillingScreen();
        }

        /**
         * HEADER reuses the fragment's single header view; any type not matched earlier,
         * UPGRADE_BTN included, gets the upgrade button layout.
         */
        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            if (ListItemType.HEADER.ordinal() == viewType) {
                return new HeaderViewHolder(mHeaderView);
            } else if (ListItemType.SECTION_TITLE.ordinal() == viewType) {
                return new SectionTitleViewHolder(inflater.inflate(R.layout.themes_switcher_section_title, parent,false));
            } else if (ListItemType.THEME_PREVIEW.ordinal() == viewType) {
                // Theme cards are plain ThemePreviewItem views built in code, with no layout
                // inflation.
                return new ThemePreviewViewHolder(new ThemePreviewItem(context));
            } else if (ListItemType.NEW_THEME.ordinal() == viewType) {
                ThemePreviewItem newThemeItem = new ThemePreviewItem(context);
                newThemeItem.setCreateNewThemeStyle(true);
                return new NewThemeViewHolder(newThemeItem);
            } else if (ListItemType.PROMO.ordinal() == viewType) {
                return new PromoViewHolder(inflater.inflate(R.layout.themes_switcher_promo, parent,false));
            } else {
                return new UpgradeButtonViewHolder(inflater.inflate(R.layout.themes_switcher_upgrade_button, parent,false));
            }
        }

        public class HeaderViewHolder extends ListItemViewHolder {

            public HeaderViewHolder(View itemView) {
                super(itemView);
            }

        }

        public class PromoViewHolder extends ListItemViewHolder {

            View clickContainer;
            TextView title;

            public PromoViewHolder(View itemView) {
                super(itemView);

                clickContainer = itemView.findViewById(R.id.click_container);
                title = itemView.findViewById(R.id.title);
            }

        }

        public class UpgradeButtonViewHolder extends ListItemViewHolder {

            TextView title;
            ImageViewTintAccentColor icon;

            public UpgradeButtonViewHolder(View itemView) {
                super(itemView);

                icon = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
            }

        }

        public class SectionTitleViewHolder extends ListItemViewHolder {

            TextView text;

            public SectionTitleViewHolder(View itemView) {
                super(itemView);
                // The section title layout's root view is itself the TextView.
                text = (TextView) itemView;
            }

        }

        public class ThemePreviewViewHolder extends ListItemViewHolder {

            ThemePreviewItem themePreview;

            public ThemePreviewViewHolder(View itemView) {
                super(itemView);
                themePreview = (ThemePreviewItem) itemView;
            }

        }

        public class NewThemeViewHolder extends ListItemViewHolder {

            ThemePreviewItem newTheme;

            public NewThemeViewHolder(View itemView) {
                super(itemView);
                newTheme = (ThemePreviewItem) itemView;
            }

        }

        /**
         * Common base so the typed onBindViewHolder can accept every holder kind.
         */
        public abstract class ListItemViewHolder extends RecyclerView.ViewHolder {

            public ListItemViewHolder(View itemView) {
                super(itemView);
            }

        }

        /**
         * Removes the first row whose theme equals the given one and rebinds the whole list; the
         * break stops iteration right after the removal.
         */
        public void removeTheme(Theme theme) {
            if (mData != null) {
                for (Iterator<ListItem> iterator = mData.iterator(); iterator.hasNext(); ) {
                    ListItem item = iterator.next();
                    if (item.theme != null && item.theme.equals(theme)) {
                        iterator.remove();
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        public void setData(List<ListItem> data) {
            mData = data;
            notifyDataSetChanged();
        }

        /**
         * Stores the episodes shared by every card; callers pass false when a setData follows.
         */
        public void setEpisodes(ArrayList<Episode> episodes, boolean notify) {
            this.episodes = episodes;
            if (notify) {
                notifyDataSetChanged();
            }
        }

        /**
         * Swaps the colors and rebinds every row, since section titles and the upgrade button read
         * them when bound.
         */
        public void updateColorScheme(ColorScheme colorScheme) {
            this.colorScheme = colorScheme;

            notifyDataSetChanged();
        }

        /**
         * RecyclerView calls this raw overload; the cast holds because onCreateViewHolder only
         * returns ListItemViewHolder subclasses.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder((ListItemViewHolder) holder, position);
        }
    }

    /**
     * Immutable-by-use bundle of five colors; a new instance replaces the old one on each theme
     * change.
     */
    public static class ColorScheme {
        int colorBackground;
        int colorBodyText1;
        int colorBodyText2;
        int colorBodyText3;
        int accentColor;

        public ColorScheme(int colorBackground, int colorBodyText1, int colorBodyText2, int colorBodyText3, int accentColor) {
            this.colorBackground = colorBackground;
            this.colorBodyText1 = colorBodyText1;
            this.colorBodyText2 = colorBodyText2;
            this.colorBodyText3 = colorBodyText3;
            this.accentColor = accentColor;
        }

    }

    /**
     * One list row: textRes is set only for SECTION_TITLE rows and theme only for card rows, so
     * other rows keep 0 and null.
     */
    public static class ListItem {
        ListItemType type;
        int textRes;
        Theme theme;

        public ListItem(ListItemType type) {
            this.type = type;
        }

        public ListItem(ListItemType type, Theme theme) {
            this(type);
            this.theme = theme;
        }

        public ListItem(ListItemType type, int textRes) {
            this(type);
            this.textRes = textRes;
        }

    }

    /**
     * Adds the same space on all four sides of each theme card and none around other rows, so two
     * neighbouring cards end up twice the space apart; for example 8px gives a 16px gap between
     * columns.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private final int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (view instanceof ThemePreviewItem) {
                outRect.top = space;
                outRect.bottom = space;
                outRect.left = space;
                outRect.right = space;
            }
        }
    }

    /**
     * The ordinal is the view type used by getItemViewType, onCreateViewHolder and getSpanSize, so
     * all three must agree on these constants.
     */
    public enum ListItemType {
        HEADER, SECTION_TITLE, THEME_PREVIEW, NEW_THEME, PROMO, UPGRADE_BTN
    }
}
