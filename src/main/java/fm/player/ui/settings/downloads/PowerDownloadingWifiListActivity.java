/*
 * Lets the user edit one stored list of Wi-Fi network names, either the allowed list or the
 * blocked list depending on the launch intent, and turns the matching wifi download mode on or off
 * when the screen pauses. Names are typed into an autocomplete field or picked from nearby
 * networks, added without duplicates, saved at once, and shown sorted in a list whose header opens
 * the add form. Listing nearby networks depends on location permission, the device location
 * setting and Wi-Fi being on, so every permission callback and network event ends in
 * showInstructionsOrWifiList, which shows either the suggestions or the next step for the user.
 * The activity finishes after a location permission denial on Android versions where the list
 * cannot be used without it.
 */
package fm.player.ui.settings.downloads;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.ActivitySettingsPowerDownloadingWifiListBinding;
import fm.player.eventsbus.Events;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ViewDividerTint;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PowerDownloadingWifiListActivity extends SettingsBaseActivity {

    private static final String TAG = PowerDownloadingWifiListActivity.class.getSimpleName();

    /**
     * Boolean extra that picks the allowed list (true) or the blocked list (false); onCreate falls
     * back to true when the extra is missing.
     */
    private static final String ARG_WHITELIST = "ARG_WHITELIST";

    View mExistingContainer;
    View mAddContainer;
    AppCompatAutoCompleteTextView mWifiNameInput;
    ListView mList;
    View mAddWifi;
    ListView mSuggestions;
    TextView mInstructionMessage;
    TextView mInstructionActionButton;

    /**
     * Working copy of the stored list, filled in loadSettings. updateAdapter keeps it sorted in
     * the same order as the adapter, so an adapter position is also an index into this list, which
     * the delete button relies on.
     */
    private ArrayList<String> mWifiList;
    private WifiAdapter mWifiAdapter;
    private SuggestionsAdapter mSuggestionsAdapter;
    /**
     * Chooses which stored list is read and written and which mode value (1 or 2) onPause writes.
     */
    private boolean mIsWhitelist;

    public static Intent createIntentBlacklist(Context context) {
        Intent i = new Intent(context, PowerDownloadingWifiListActivity.class);
        i.putExtra(ARG_WHITELIST, false);
        return i;
    }

    public static Intent createIntentWhitelist(Context context) {
        Intent i = new Intent(context, PowerDownloadingWifiListActivity.class);
        i.putExtra(ARG_WHITELIST, true);
        return i;
    }

    private void bindViews(ActivitySettingsPowerDownloadingWifiListBinding binding) {
        mExistingContainer = binding.existingContainer;
        mAddContainer = binding.addContainer;
        mWifiNameInput = binding.listItemAutocompleteWifi;
        mList = binding.list;
        mSuggestions = binding.suggestions;
        mInstructionMessage = binding.instructionMessage;
        mInstructionActionButton = binding.instructionMessageActionButton;

        mAddWifi = binding.addWifi;
        // Debounced so a fast double tap does not run addWifi twice.
        mAddWifi.setOnClickListener(DebouncingOnClickListener.wrap(view -> addWifi()));

        // showAutoComplete returns false, so the touch is not consumed and the field still takes
        // focus and the cursor as usual.
        binding.listItemAutocompleteWifi.setOnTouchListener((v, event) -> showAutoComplete());
        // Only the keyboard's Done action adds the name; newWifiNameSubmitted reports every other
        // action as unhandled.
        binding.listItemAutocompleteWifi.setOnEditorActionListener((v, actionId, event) -> newWifiNameSubmitted(actionId));
    }

    private void afterViews() {
        if (mIsWhitelist) {
            mActionBar.setTitle(R.string.power_downloading_wifi_whitelist_title);
        } else {
            mActionBar.setTitle(R.string.power_downloading_wifi_blacklist_title);
        }

        // Starts on the existing-list view; loadSettings opens the add form instead when the
        // stored list is empty.
        showAddContainer(false);

        // header
        View header = LayoutInflater.from(this).inflate(R.layout.view_power_downloading_add_network, null);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNetwork();
            }
        });
        // Because it is a header, the ListView counts it as position 0, but the adapter's getView
        // positions start at the first network and are not shifted.
        mList.addHeaderView(header);

        mWifiAdapter = new WifiAdapter(this);
        mList.setAdapter(mWifiAdapter);

        mWifiNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The suggestions adapter only exists once nearby networks have been loaded, so
                // typing before that filters nothing.
                if (mSuggestionsAdapter != null) {
                    mSuggestionsAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The permission dialog opens on Android 8.1 to 9 when the coarse location check fails,
        // and on Android 10 and later when the fine location check fails or background location is
        // not granted. Below 8.1 it never opens here.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !DeviceAndNetworkUtils.deviceLocationCoarseEnabled(this))
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (!DeviceAndNetworkUtils.deviceLocationFineEnabled(this) || !PermissionUtil.hasGetBackgroundLocationPermission(this))) {
            GetLocationPermissionDialogFragment fragment = GetLocationPermissionDialogFragment.newInstance();
            fragment.show(getSupportFragmentManager(), "GetLocationPermissionDialogFragment");
        }

        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mAddWifi);
        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mInstructionMessage);
        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mInstructionActionButton);
    }

    /**
     * Plain string list of nearby networks; getView only adds the selectable background that dark
     * themes need.
     */
    public class SuggestionsAdapter extends ArrayAdapter<String> {

        public SuggestionsAdapter(Context context, List<String> objects) {
            super(context, R.layout.powerdownloading_wifi_suggestion_item, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = super.getView(position, convertView, parent);

            UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), view, false);

            return view;
        }
    }

    /**
     * Built without a backing list, so the adapter keeps its own copy, which updateAdapter clears
     * and refills from mWifiList.
     */
    public class WifiAdapter extends ArrayAdapter<String> {

        public WifiAdapter(Context context) {
            super(context, R.layout.setting_power_downloading_wifi_item, R.id.wifi_name);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = super.getView(position, convertView, parent);

            //hide divider for last item
            ViewDividerTint divider = (ViewDividerTint) view.findViewById(R.id.divider);
            // The last row hides its divider; INVISIBLE rather than GONE keeps every row the same
            // height.
            if (position == getCount() - 1) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            TextView wifiNameTextView = (TextView) view.findViewById(R.id.wifi_name);

            final String wifiName = getItem(position);

            wifiNameTextView.setText(wifiName);
            wifiNameTextView.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Copy to clipboard
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(getString(R.string.copied_to_clipboard),
                                    wifiName);
                            clipboard.setPrimaryClip(clip);
                            UiUtils.showToast(getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT);
                            // Returning false leaves the long press unconsumed after the copy and
                            // toast.
                            return false;
                        }
                    });

            ImageView deleteWifiImageView = (ImageView) view.findViewById(R.id.delete_wifi);

            UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), deleteWifiImageView);
            view.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
            deleteWifiImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured here is valid as an index into mWifiList because
                    // updateAdapter sorted the list before copying it into the adapter. The entry
                    // is then removed, saved, and the rows rebuilt.
                    mWifiList.remove(position);
                    saveWifiList();
                    updateAdapter();
                }
            });
            deleteWifiImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    UiUtils.showToast(getContext(), R.string.power_downloading_wifi_list_item_delete_button_content_description, Toast.LENGTH_SHORT);
                    // A long press on the delete icon only shows its description as a toast and is
                    // consumed, so it never deletes.
                    return true;
                }
            });

            return view;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The mode must be known before afterViews sets the title and before any save chooses
        // which list to write.
        mIsWhitelist = getIntent().getBooleanExtra(ARG_WHITELIST, true);

        setContentView(R.layout.activity_settings_power_downloading_wifi_list);
        bindViews(ActivitySettingsPowerDownloadingWifiListBinding.bind(getContentRoot()));

        // Needs the views from bindViews, because it adds the list header and the input watcher to
        // them.
        afterViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtil gets the result first and returns true when it handled the request code;
        // otherwise the result goes to the superclass.
        if (!PermissionUtil.onPowerDownloadingWifiListActivityRequestPermissionsResult(this, requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onGetFineLocationPermissionDenied() {
        // If no rationale would be shown after a denial, the denial is treated as permanent. The
        // stored flag then makes the instructions offer the app's system settings instead of
        // asking again.
        if (!PermissionUtil.shouldShowFineLocationRequestPermissionRationale(this)) {
            PrefUtils.setPowerDownloadingLocationPermissionNeverAskAgain(this, true);
        }

        showInstructionsOrWifiList();

        // On Android 10 and later, a missing fine location permission closes the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            finish();
        }
    }

    public void onGetFineLocationPermissionGranted() {
        // The permission alone is not enough when system location is off, so the location settings
        // screen is opened; the permission flow below still continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !DeviceAndNetworkUtils.deviceLocationServicesEnabled(this)) {
            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }

        // On Android 10 and later, background location is requested next and its result callback
        // refreshes the instructions. Otherwise they are refreshed now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionUtil.hasGetBackgroundLocationPermission(this)) {
            PermissionUtil.requestGetBackgroundLocationPermission(this);
        } else {
            showInstructionsOrWifiList();
        }
    }

    public void onGetBackgroundLocationPermissionDenied() {
        // Uses the same fine-location rationale check as the fine-location denial to decide
        // whether the denial is permanent.
        if (!PermissionUtil.shouldShowFineLocationRequestPermissionRationale(this)) {
            PrefUtils.setPowerDownloadingLocationPermissionNeverAskAgain(this, true);
        }

        showInstructionsOrWifiList();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            finish();
        }
    }

    @Override
    public void onGetBackgroundLocationPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !DeviceAndNetworkUtils.deviceLocationServicesEnabled(this)) {
            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }

        showInstructionsOrWifiList();
    }

    public void onGetCoarseLocationPermissionDenied() {
        if (!PermissionUtil.shouldShowLocationRequestPermissionRationale(this)) {
            PrefUtils.setPowerDownloadingLocationPermissionNeverAskAgain(this, true);
        }

        showInstructionsOrWifiList();

        // From Android 8.1, a missing coarse location permission closes the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            finish();
        }
    }

    public void onGetCoarseLocationPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && !DeviceAndNetworkUtils.deviceLocationServicesEnabled(this)) {
            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }

        showInstructionsOrWifiList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // While the add form is open, Back closes it and shows the list instead of leaving the
            // activity.
            if (mAddContainer.getVisibility() == View.VISIBLE) {
                showAddContainer(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Overrides the base settings hook. A null stored list becomes an empty one, so every later
     * method can use mWifiList without a null check.
     */
    @Override
    public void loadSettings() {
        Settings settings = Settings.getInstance(this);

        if (mIsWhitelist) {
            mWifiList = settings.getPowerDownloadingWifiWhitelist();
        } else {
            mWifiList = settings.getPowerDownloadingWifiBlacklist();
        }

        if (mWifiList == null) {
            mWifiList = new ArrayList<>();
        }

        updateAdapter();

        if (mWifiList.size() <= 0) {
            showAddContainer(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Settings settings = Settings.getInstance(this);

        // 0 = off, 1 = whitelist, 2 = blacklist
        boolean wifiSettingsEnabled;
        if (mIsWhitelist) {
            wifiSettingsEnabled = settings.getPowerDownloadingWifi() == 1;
        } else {
            wifiSettingsEnabled = settings.getPowerDownloadingWifi() == 2;
        }

        // The mode is turned on only when the list has entries and the permissions needed on this
        // Android version are granted: none below 8.1, coarse location on 8.1 to 9, fine and
        // background location on 10 and later. For example, on Android 10 with a non-empty allowed
        // list and both grants, mode 1 is saved.
        if (mWifiList != null && mWifiList.size() > 0
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || PermissionUtil.hasGetFineLocationPermission(this) && PermissionUtil.hasGetBackgroundLocationPermission(this))
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionUtil.hasGetCoarseLocationPermission(this))) {
            settings.setPowerDownloadingWifi(mIsWhitelist ? 1 : 2);
            settings.save();
        } else if (wifiSettingsEnabled) {
            // Disable when the list is empty or the location permission is missing
            settings.setPowerDownloadingWifi(0);
            settings.save();
        }
    }

    /**
     * Always false, so the touch listener in bindViews never consumes the event.
     */
    public boolean showAutoComplete() {
        return false;
    }

    public boolean newWifiNameSubmitted(int actionId) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            addWifi();
            handled = true;
        }
        return handled;
    }

    /**
     * A null list only resets the suggestions to empty, and only if an adapter already exists. A
     * non-null list is sorted in place ignoring case and hides the instruction views.
     */
    private void setupSuggestionsAdapter(ArrayList<String> networks) {
        // setup suggestions list
        if (networks != null) {

            mInstructionMessage.setVisibility(View.GONE);
            mInstructionActionButton.setVisibility(View.GONE);

            Collections.sort(networks, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return s1.compareToIgnoreCase(s2);
                }
            });

            mSuggestionsAdapter = new SuggestionsAdapter(this, networks);
            mSuggestions.setAdapter(mSuggestionsAdapter);

            mSuggestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Picking a suggestion copies its name into the input and adds it at once, so
                    // the same add rules apply as for a typed name.
                    mWifiNameInput.setText(parent.getItemAtPosition(position).toString());

                    addWifi();

                }
            });
        } else if (mSuggestionsAdapter != null) {
            ArrayList<String> objects = new ArrayList<>();
            mSuggestionsAdapter = new SuggestionsAdapter(this, objects);
            mSuggestions.setAdapter(mSuggestionsAdapter);
        }
    }

    private void updateAdapter() {
        // Case-insensitive order: for example "home", "Cafe", "bar" become "bar", "Cafe", "home".
        // The adapter is then cleared and refilled so it matches mWifiList index for index.
        Collections.sort(mWifiList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareToIgnoreCase(s2);
            }
        });
        mWifiAdapter.clear();
        mWifiAdapter.addAll(mWifiList);
        mWifiAdapter.notifyDataSetChanged();
    }

    private void showAddContainer(boolean show) {
        // The add form and the existing list are never shown together.
        mAddContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        mExistingContainer.setVisibility(show ? View.GONE : View.VISIBLE);

        // Clearing focus is posted to the handler's next message instead of being done now, so it
        // runs after the current step finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mWifiNameInput.clearFocus();
            }
        });

        // Opening the form refreshes suggestions or instructions, and closing it hides the soft
        // keyboard.
        if (show) {
            showInstructionsOrWifiList();
        } else {
            DeviceAndNetworkUtils.hideKeyboard(this);
        }
    }

    private void showInstructionsOrWifiList() {
        // Checks run in order: the permission for this Android version, then the matching device
        // location setting, then Wi-Fi. Only when all three pass are nearby networks loaded as
        // suggestions; each failed step shows its own message and an action button that opens the
        // matching system screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                (PermissionUtil.hasGetFineLocationPermission(this) && PermissionUtil.hasGetBackgroundLocationPermission(this)) :
                (PermissionUtil.hasGetCoarseLocationPermission(this))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                    DeviceAndNetworkUtils.deviceLocationFineEnabled(this) :
                    DeviceAndNetworkUtils.deviceLocationCoarseEnabled(this)) {
                if (DeviceAndNetworkUtils.isWifiEnabled(this)) {
                    mInstructionMessage.setVisibility(View.GONE);
                    mInstructionActionButton.setVisibility(View.GONE);
                    setupSuggestionsAdapter(DeviceAndNetworkUtils.getAvailableWifiNetworks(this));
                } else {
                    mInstructionMessage.setVisibility(View.VISIBLE);
                    mInstructionMessage.setText(R.string.wifi_suggestion_missing_turn_on_wifi);
                    mInstructionMessage.setClickable(false);
                    mInstructionActionButton.setVisibility(View.VISIBLE);
                    mInstructionActionButton.setText(R.string.wifi_suggestion_missing_turn_on_wifi_action);
                    mInstructionActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                        }
                    });
                }
            } else {
                mInstructionMessage.setVisibility(View.VISIBLE);
                mInstructionMessage.setText(R.string.wifi_suggestion_missing_turn_on_location);
                mInstructionMessage.setClickable(false);
                mInstructionActionButton.setVisibility(View.VISIBLE);
                mInstructionActionButton.setText(R.string.wifi_suggestion_missing_turn_on_location_action);
                mInstructionActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });
            }
        } else {
            // After a permanent denial the app cannot ask again, so the button opens this app's
            // details page in system settings, where the permission can be granted by hand.
            if (PrefUtils.isPowerDownloadingLocationPermissionNeverAskAgain(this)) {
                mInstructionMessage.setClickable(false);
                mInstructionMessage.setVisibility(View.VISIBLE);
                mInstructionMessage.setText(R.string.wifi_suggestion_missing_location_permission);
                mInstructionMessage.setOnEditorActionListener(null);
                mInstructionActionButton.setVisibility(View.VISIBLE);
                mInstructionActionButton.setText(R.string.wifi_suggestion_missing_location_permission_action);
                mInstructionActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
            } else {
                // While asking is still allowed, the message itself is clickable: it clears the
                // input and opens the permission dialog again, and the separate button is hidden.
                mInstructionMessage.setClickable(true);
                mInstructionMessage.setVisibility(View.VISIBLE);
                mInstructionMessage.setText(R.string.power_downloading_nearby_wifi);
                mInstructionMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mWifiNameInput.setText(null);
                        GetLocationPermissionDialogFragment fragment = GetLocationPermissionDialogFragment.newInstance();
                        fragment.show(getSupportFragmentManager(), "GetLocationPermissionDialogFragment");
                    }
                });
                mInstructionActionButton.setVisibility(View.GONE);
            }
        }
    }

    public void addNetwork() {
        showAddContainer(true);
    }

    /**
     * Empty input only closes the form. A non-empty name is added if new, the rows are rebuilt and
     * the input is cleared.
     */
    public void addWifi() {
        String wifiName = mWifiNameInput.getText().toString();
        if (!wifiName.isEmpty()) {
            addUniqueWifiToList(wifiName);
            updateAdapter();
            mWifiNameInput.setText("");
        }
        showAddContainer(false);
    }

    /**
     * Writes the whole list to the store chosen by mIsWhitelist and saves at once, so additions
     * and deletions last even if onPause is never reached.
     */
    private void saveWifiList() {
        Settings settings = Settings.getInstance(this);

        if (mIsWhitelist) {
            settings.setPowerDownloadingWifiWhitelist(mWifiList);
        } else {
            settings.setPowerDownloadingWifiBlacklist(mWifiList);
        }
        settings.save();
    }

    private void addUniqueWifiToList(String name) {
        // contains is an exact, case-sensitive match, so "Home" and "home" are both kept, while
        // adding "Home" twice stores it once and skips the save.
        if (!mWifiList.contains(name)) {
            mWifiList.add(name);
            saveWifiList();
        }
    }

    /**
     * A network state change can turn Wi-Fi on or off, so the suggestions or instructions are
     * worked out again.
     */
    public void onEvent(Events.NetworkStateChangedEvent event) {
        showInstructionsOrWifiList();
    }

    public void onEventMainThread(Events.LocationNetworkSettingsChanged result) {
        // Only a change that turns location on triggers a refresh; a change that turns it off
        // leaves the view as it is.
        if (result.isEnabled()) {
            showInstructionsOrWifiList();
        }
    }
}
