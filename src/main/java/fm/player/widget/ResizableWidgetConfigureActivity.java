/*
 * Lets the user pick the look of a newly placed home-screen widget and reports the choice back to
 * the widget host. onCreate binds the views and turns the eight included widget layouts into inert
 * previews. It then shows the one light and one dark preview that match the semitransparent and
 * rounded-corners checkboxes. Clicking a style frame checks its radio button, and each checkbox
 * change reruns the visibility pass. On create, the light radio button and the two checkboxes are
 * mapped to a style number stored through PrefUtils, the widget is refreshed, and the activity
 * finishes with RESULT_OK carrying the widget id.
 */
package fm.player.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import fm.player.R;
import fm.player.databinding.ActivityResizableWidgetConfigureBinding;
import fm.player.ui.BaseActivity;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.PrefUtils;

public class ResizableWidgetConfigureActivity extends BaseActivity {

    /**
     * Id of the widget being configured, read from the launching intent; it stays
     * INVALID_APPWIDGET_ID when the extra is missing, which makes onCreate finish.
     */
    private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Title color for the light previews, loaded in onCreate before setIncludedLayouts reads it;
     * the dark previews use white instead.
     */
    private int darkWidgetTitleColor;

    RadioButton lightStyleRadioButton;
    RadioButton darkStyleRadioButton;
    FrameLayout lightWidgetButton;
    FrameLayout darkWidgetButton;
    CheckBox semitransparentStyleCheckbox;
    CheckBox roundedCornersStyleCheckbox;
    /**
     * Eight preview containers, one per combination of light or dark, solid or semi-transparent,
     * square or rounded; setIncludedLayoutsVisibility keeps exactly one light and one dark
     * container visible.
     */
    FrameLayout mIncludeLightSolid;
    FrameLayout mIncludeLightSolidRounded;
    FrameLayout mIncludeLightSolidSemiTransparent;
    FrameLayout mIncludeLightSolidSemiTransparentRounded;
    FrameLayout mIncludeDarkSolid;
    FrameLayout mIncludeDarkSolidRounded;
    FrameLayout mIncludeDarkSolidSemiTransparent;
    FrameLayout mIncludeDarkSolidSemiTransparentRounded;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cancelled result is set first, so leaving the screen any way other than the create
        // button reports a cancelled configuration; createReturnIntent later replaces it with
        // RESULT_OK.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_resizable_widget_configure);
        darkWidgetTitleColor = getResources().getColor(R.color.resizable_widget_podcast_color);
        // The binding wraps the already inflated content root, so bindViews must run before the
        // two preview passes, which read the fields it fills.
        ActivityResizableWidgetConfigureBinding binding = ActivityResizableWidgetConfigureBinding.bind(getContentRoot());
        bindViews(binding);
        setIncludedLayouts();
        setIncludedLayoutsVisibility();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Without a valid id there is no widget to configure, so the screen closes right away; the
        // views are already set up by this point.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }

    /**
     * Copies the binding's views into fields and wires the listeners. Clicks go through
     * DebouncingOnClickListener.wrap, while long clicks show a toast describing the control and
     * return true so the press counts as handled.
     */
    private void bindViews(ActivityResizableWidgetConfigureBinding binding) {
        lightStyleRadioButton = binding.lightStyleRadioButton;
        darkStyleRadioButton = binding.darkStyleRadioButton;
        lightWidgetButton = binding.lightWidgetButton;
        darkWidgetButton = binding.darkWidgetButton;
        semitransparentStyleCheckbox = binding.styleSemitransparentCheckbox;
        roundedCornersStyleCheckbox = binding.roundedCornersStyleCheckbox;
        mIncludeLightSolid = binding.includeLightSolid.getRoot();
        mIncludeLightSolidRounded = binding.includeLightSolidRounded.getRoot();
        mIncludeLightSolidSemiTransparent = binding.includeLightSemiTransparent.getRoot();
        mIncludeLightSolidSemiTransparentRounded = binding.includeLightSemiTransparentRounded.getRoot();
        mIncludeDarkSolid = binding.includeDarkSolid.getRoot();
        mIncludeDarkSolidRounded = binding.includeDarkSolidRounded.getRoot();
        mIncludeDarkSolidSemiTransparent = binding.includeDarkSemiTransparent.getRoot();
        mIncludeDarkSolidSemiTransparentRounded = binding.includeDarkSemiTransparentRounded.getRoot();
        binding.lightWidgetButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> handleLightStyleClick(v)));
        binding.lightWidgetButton.setOnLongClickListener(v -> handleLightStyleLongClick(v));
        binding.darkWidgetButton.setOnClickListener(DebouncingOnClickListener.wrap(this::handleDarkStyleClick));
        binding.darkWidgetButton.setOnLongClickListener(v -> handleDarkStyleLongClick(v));
        // The semitransparent checkbox has both a click and a checked-change listener; each reruns
        // setIncludedLayoutsVisibility, which only reads the current checkbox states, so running
        // it twice gives the same result.
        binding.styleSemitransparentCheckbox.setOnClickListener(DebouncingOnClickListener.wrap(v -> handleSemitransparentStyleClick(v)));
        binding.styleSemitransparentCheckbox.setOnCheckedChangeListener((compoundButton, b) -> handleOpacityStyleCheckedChanged(compoundButton, b));
        // The rounded-corners checkbox relies on its checked-change listener alone, which also
        // fires when the state is changed in code.
        binding.roundedCornersStyleCheckbox.setOnCheckedChangeListener((compoundButton, b) -> handleCornersStyleCheckedChanged(compoundButton, b));
        binding.createWidgetButton.setOnClickListener(DebouncingOnClickListener.wrap(this::handleCreateWidgetClick));
        binding.createWidgetButton.setOnLongClickListener(v -> handleCreateWidgetLongClick(v));
    }

    private void handleLightStyleClick(View v) {
        setLightStyleChecked();
    }

    private boolean handleLightStyleLongClick(View v) {
        return setLightStyleContentDescription();
    }

    private void handleDarkStyleClick(View v) {
        setDarkStyleChecked();
    }

    private boolean handleDarkStyleLongClick(View v) {
        return setDarkStyleContentDescription();
    }

    private void handleSemitransparentStyleClick(View v) {
        showPreviewSemitransparentStyle();
    }

    private void handleOpacityStyleCheckedChanged(CompoundButton b, boolean isChecked) {
        showPreviewOpacityStyle();
    }

    private void handleCornersStyleCheckedChanged(CompoundButton b, boolean isChecked) {
        showPreviewCornersStyle();
    }

    private void handleCreateWidgetClick(View v) {
        createWidget();
    }

    private boolean handleCreateWidgetLongClick(View v) {
        return createWidgetContentDescription();
    }

    /**
     * Hands the widget id back to the host with RESULT_OK and closes the screen; it is reached
     * only from createWidget(boolean), after the style has been stored.
     */
    private void createReturnIntent() {
        Intent intent = new Intent();
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Maps the theme and the two checkboxes to one of eight style numbers: the base is 1 for light
     * or 2 for dark, semitransparent adds 2 and rounded corners add 4. For example, light with
     * semitransparent and rounded gives 1 + 2 + 4 = 7, and dark with neither box checked stays 2.
     */
    private void createWidget(boolean isLightStyle) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        if (isLightStyle) {
            if (semitransparentStyleCheckbox.isChecked()) {
                if (roundedCornersStyleCheckbox.isChecked()) {
                    PrefUtils.setWidgetStyle(this, 7);
                } else {
                    PrefUtils.setWidgetStyle(this, 3);
                }
            } else {
                if (roundedCornersStyleCheckbox.isChecked()) {
                    PrefUtils.setWidgetStyle(this, 5);
                } else {
                    PrefUtils.setWidgetStyle(this, 1);
                }
            }
        } else {
            if (semitransparentStyleCheckbox.isChecked()) {
                if (roundedCornersStyleCheckbox.isChecked()) {
                    PrefUtils.setWidgetStyle(this, 8);
                } else {
                    PrefUtils.setWidgetStyle(this, 4);
                }
            } else {
                if (roundedCornersStyleCheckbox.isChecked()) {
                    PrefUtils.setWidgetStyle(this, 6);
                } else {
                    PrefUtils.setWidgetStyle(this, 2);
                }
            }
        }

        WidgetProvider.updateWidget(this, WidgetProvider.INIT);
        createReturnIntent();
    }

    /**
     * Walks the tree depth first and strips listeners, backgrounds, and the clickable, focusable
     * and enabled flags from every leaf view, so the preview cannot react to touches. ViewGroups,
     * including the root passed in, are only recursed into and keep their own listeners and flags.
     */
    private void disableChildsOnTouch(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                disableChildsOnTouch((ViewGroup) v);
            } else {
                v.setOnTouchListener(null);
                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setOnFocusChangeListener(null);
                v.setOnHoverListener(null);
                v.setOnSystemUiVisibilityChangeListener(null);
                v.setClickable(false);
                v.setFocusable(false);
                v.setFocusableInTouchMode(false);
                v.setLongClickable(false);
                v.setBackground(null);
                v.setSelected(false);
                v.setEnabled(false);
                v.setPressed(false);
            }
        }
    }

    /**
     * Clears the click, touch, long-click and focus listeners of a single view and makes it
     * neither clickable nor focusable; unlike disableChildsOnTouch it does not recurse or change
     * the background or enabled state.
     */
    private void disableListeners(View v) {
        v.setOnClickListener(null);
        v.setOnTouchListener(null);
        v.setOnLongClickListener(null);
        v.setOnFocusChangeListener(null);
        v.setClickable(false);
        v.setFocusable(false);
        v.setFocusableInTouchMode(false);
        v.setLongClickable(false);
    }

    /**
     * Runs once in onCreate: disables every preview, hides the loading bar in the light solid
     * preview only, and colors the default_label titles. Each preview must contain a TextView with
     * id default_label, or the lookup or cast fails during startup.
     */
    private void setIncludedLayouts() {
        disableChildsOnTouch(mIncludeLightSolid);
        disableChildsOnTouch(mIncludeLightSolidRounded);
        disableChildsOnTouch(mIncludeLightSolidSemiTransparent);
        disableChildsOnTouch(mIncludeLightSolidSemiTransparentRounded);
        disableChildsOnTouch(mIncludeDarkSolid);
        disableChildsOnTouch(mIncludeDarkSolidRounded);
        disableChildsOnTouch(mIncludeDarkSolidSemiTransparent);
        disableChildsOnTouch(mIncludeDarkSolidSemiTransparentRounded);
        mIncludeLightSolid.findViewById(R.id.progressBarLoading).setVisibility(View.INVISIBLE);
        ((TextView) mIncludeLightSolid.findViewById(R.id.default_label)).setTextColor(darkWidgetTitleColor);
        ((TextView) mIncludeLightSolidRounded.findViewById(R.id.default_label)).setTextColor(darkWidgetTitleColor);
        ((TextView) mIncludeLightSolidSemiTransparent.findViewById(R.id.default_label)).setTextColor(darkWidgetTitleColor);
        ((TextView) mIncludeLightSolidSemiTransparentRounded.findViewById(R.id.default_label)).setTextColor(darkWidgetTitleColor);
        ((TextView) mIncludeDarkSolid.findViewById(R.id.default_label)).setTextColor(Color.WHITE);
        ((TextView) mIncludeDarkSolidRounded.findViewById(R.id.default_label)).setTextColor(Color.WHITE);
        ((TextView) mIncludeDarkSolidSemiTransparent.findViewById(R.id.default_label)).setTextColor(Color.WHITE);
        ((TextView) mIncludeDarkSolidSemiTransparentRounded.findViewById(R.id.default_label)).setTextColor(Color.WHITE);
    }

    /**
     * Shows the one light and one dark preview matching both checkboxes and sets the other six to
     * GONE. For example, semitransparent checked with rounded unchecked leaves the two
     * SemiTransparent previews visible, and with both unchecked only the two solid square previews
     * show.
     */
    private void setIncludedLayoutsVisibility() {
        if (semitransparentStyleCheckbox.isChecked()) {
            if (roundedCornersStyleCheckbox.isChecked()) {
                mIncludeLightSolid.setVisibility(View.GONE);
                mIncludeLightSolidRounded.setVisibility(View.GONE);
                mIncludeLightSolidSemiTransparent.setVisibility(View.GONE);
                mIncludeLightSolidSemiTransparentRounded.setVisibility(View.VISIBLE);
                mIncludeDarkSolid.setVisibility(View.GONE);
                mIncludeDarkSolidRounded.setVisibility(View.GONE);
                mIncludeDarkSolidSemiTransparent.setVisibility(View.GONE);
                mIncludeDarkSolidSemiTransparentRounded.setVisibility(View.VISIBLE);
            } else {
                mIncludeLightSolid.setVisibility(View.GONE);
                mIncludeLightSolidRounded.setVisibility(View.GONE);
                mIncludeLightSolidSemiTransparent.setVisibility(View.VISIBLE);
                mIncludeLightSolidSemiTransparentRounded.setVisibility(View.GONE);
                mIncludeDarkSolid.setVisibility(View.GONE);
                mIncludeDarkSolidRounded.setVisibility(View.GONE);
                mIncludeDarkSolidSemiTransparent.setVisibility(View.VISIBLE);
                mIncludeDarkSolidSemiTransparentRounded.setVisibility(View.GONE);
            }
        } else {
            if (roundedCornersStyleCheckbox.isChecked()) {
                mIncludeLightSolid.setVisibility(View.GONE);
                mIncludeLightSolidRounded.setVisibility(View.VISIBLE);
                mIncludeLightSolidSemiTransparent.setVisibility(View.GONE);
                mIncludeLightSolidSemiTransparentRounded.setVisibility(View.GONE);
                mIncludeDarkSolid.setVisibility(View.GONE);
                mIncludeDarkSolidRounded.setVisibility(View.VISIBLE);
                mIncludeDarkSolidSemiTransparent.setVisibility(View.GONE);
                mIncludeDarkSolidSemiTransparentRounded.setVisibility(View.GONE);
            } else {
                mIncludeLightSolid.setVisibility(View.VISIBLE);
                mIncludeLightSolidRounded.setVisibility(View.GONE);
                mIncludeLightSolidSemiTransparent.setVisibility(View.GONE);
                mIncludeLightSolidSemiTransparentRounded.setVisibility(View.GONE);
                mIncludeDarkSolid.setVisibility(View.VISIBLE);
                mIncludeDarkSolidRounded.setVisibility(View.GONE);
                mIncludeDarkSolidSemiTransparent.setVisibility(View.GONE);
                mIncludeDarkSolidSemiTransparentRounded.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The radio button is only set when it is not already checked, so repeated clicks on the frame
     * change nothing.
     */
    public void setLightStyleChecked() {
        if (!lightStyleRadioButton.isChecked()) {
            lightStyleRadioButton.setChecked(true);
        }
    }

    /**
     * Shows the light-style description as a toast and returns true so the long click counts as
     * handled.
     */
    public boolean setLightStyleContentDescription() {
        showContentDesriptionToast(R.string.resizable_widget_configure_light_style_button_content_description);
        return true;
    }

    public void setDarkStyleChecked() {
        if (!darkStyleRadioButton.isChecked()) {
            darkStyleRadioButton.setChecked(true);
        }
    }

    public boolean setDarkStyleContentDescription() {
        showContentDesriptionToast(R.string.resizable_widget_configure_dark_style_button_content_description);
        return true;
    }


    /**
     * All three preview callbacks rerun the same visibility pass, because the preview depends only
     * on the combined checkbox states.
     */
    public void showPreviewOpacityStyle() {
        setIncludedLayoutsVisibility();
    }


    public void showPreviewCornersStyle() {
        setIncludedLayoutsVisibility();
    }


    public void showPreviewSemitransparentStyle() {
        setIncludedLayoutsVisibility();
    }


    /**
     * Resolves the string resource and shows it as a short toast; shared by the three long-click
     * handlers.
     */
    private void showContentDesriptionToast(int stringResource) {
        Toast toast = Toast.makeText(this, getResources().getString(stringResource), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Only the light radio button is read, so whenever it is unchecked the dark style is used.
     */
    public void createWidget() {
        if (lightStyleRadioButton.isChecked()) {
            createWidget(true);
        } else {
            createWidget(false);
        }
    }

    public boolean createWidgetContentDescription() {
        showContentDesriptionToast(R.string.resizable_widget_configure_create_widget_button_content_description);
        return true;
    }
}
