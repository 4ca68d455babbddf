/*
 * Lets the user keep a list of daily sync times and arms one exact wake-up alarm per time. Entries
 * are stored in Settings as zero-padded 24-hour "HH:mm" strings, and the same strings key the
 * PendingIntent that ServiceHelper returns for each alarm, so every add, edit and delete uses that
 * form. Adding runs pickTime, the picker callback and addToList, which saves, schedules, refreshes
 * the adapter and resets the edit state. Editing first records the old time so the callback can
 * cancel and drop it. onPause makes interval 0 active while times exist, and the static helpers
 * re-arm alarms from the stored list without an activity.
 */
package fm.player.ui.settings.connection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.ActivitySettingsSyncSchedulingBinding;
import fm.player.eventsbus.Events;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ViewDividerTint;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.ServiceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;


public class SyncSchedulingActivity extends SettingsBaseActivity {

    /**
     * Row adapter that shows the stored 24-hour strings, in 12-hour form when the device uses it,
     * and wires each row's edit and delete actions back to the activity's list and alarms.
     */
    public class TimesAdapter extends ArrayAdapter<String> {
        /**
         * Row background from the theme, the same color used for the rounded header and footer
         * caps.
         */
        private final int mContentBackgroundColor;
        public TimesAdapter(Context context, int backgroundColor) {
            super(context, R.layout.setting_sync_scheduling_list_item, R.id.time_entry);

            mContentBackgroundColor = backgroundColor;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            ViewDividerTint dividerView = (ViewDividerTint) view.findViewById(R.id.divider);

            // The last row hides its divider so no line sits above the footer cap. The else branch
            // is needed because a recycled view may come from a row where the divider was hidden.
            if (position == getCount() - 1) {
                dividerView.setVisibility(View.INVISIBLE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

            TextView timeEntry = (TextView) view.findViewById(R.id.time_entry);
            // time is the stored 24-hour key, and only the displayed text is converted. For
            // example, "18:30" is parsed and shown through the "hh:mm a" pattern as 06:30 plus the
            // locale's PM marker. If parsing fails, the raw string is shown.
            final String time = getItem(position);
            String time12;
            if (!mIs24Format) {
                try {
                    Date date = m24Format.parse(time);
                    time12 = m12Format.format(date);
                } catch (ParseException e) {
                    time12 = time;
                    e.printStackTrace();
                }
            } else {
                time12 = time;
            }

            timeEntry.setText(time12);
            ImageView delete = (ImageView) view.findViewById(R.id.delete_item);
            view.setBackgroundColor(mContentBackgroundColor);

            // Tapping the text opens the picker in edit mode, seeded with this row's stored time.
            timeEntry.setOnClickListener((View v) -> {
                updateTimeEntry(time);
            });
            timeEntry.setOnLongClickListener(this::onEditItemLongClick);

            // Delete removes by row position, persists the shorter list, cancels the alarm keyed
            // by this row's string, then re-sorts and redraws.
            delete.setOnClickListener((View v) -> {
                mTimesList.remove(position);
                saveTimesList();
                cancelScheduleDownloadInvocation(time);
                updateAdapter();
            });
            delete.setOnLongClickListener(this::onDeleteItemLongClick);
            return view;
        }
        /**
         * Long presses show the button's description as a toast. Returning true consumes the
         * press, so the click action does not also run.
         */
        private boolean onEditItemLongClick(View v) {
            UiUtils.showToast(getContext(), R.string.sync_scheduling_list_item_edit_button_content_description, 0);

            return true;
        }
        private boolean onDeleteItemLongClick(View v) {
            UiUtils.showToast(getContext(), R.string.sync_scheduling_list_item_delete_button_content_description, 0);

            return true;
        }
    }

    private final static String TAG = "SyncSchedulingActivity";

    /**
     * The stored, alarm-keying form. The 12-hour pattern is used only for display and for the
     * picker round trip.
     */
    private static final String FORMAT_24 = "HH:mm";
    private static final String FORMAT_12 = "hh:mm a";

    ListView mList;

    /**
     * -1 means no start time is set, so pickTime falls back to the current time. Otherwise these
     * hold the time being edited or the one just picked.
     */
    private int mStartHours = -1;
    private int mStartMinutes = -1;
    /**
     * Set only by updateTimeEntry. It tells the picker callback to cancel and remove the entry at
     * mStartHours:mStartMinutes before adding the new one.
     */
    private boolean mUpdateTimeEntry;
    private SimpleDateFormat m24Format;
    private SimpleDateFormat m12Format;
    private boolean mIs24Format;
    private TimesAdapter mTimesAdapter;
    private ArrayList<String> mTimesList;
    /**
     * Last header and footer visibility state, so updateAdapter touches visibility only when the
     * list switches between empty and non-empty.
     */
    private boolean mHasCustomTimes;

    private View mFooter;
    private View mHeader;

    private int mThemedAccentColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run before init, because init attaches the header, footer and adapter to
        // mList.
        setContentView(R.layout.activity_settings_sync_scheduling);

        ActivitySettingsSyncSchedulingBinding binding = ActivitySettingsSyncSchedulingBinding.bind(getContentRoot());
        bindViews(binding);
        init();
        afterViews();
    }

    private void bindViews(ActivitySettingsSyncSchedulingBinding binding) {
        mList = binding.list;
        binding.addTime.setOnClickListener(DebouncingOnClickListener.wrap((View view) -> {
            addTimeClicked();
        }));
    }

    private void afterViews() {
        mActionBar.setTitle(R.string.sync_scheduling_title);
        findViewById(R.id.toolbar_actionbar_shadow).setVisibility(View.GONE);
    }

    /**
     * Builds the rounded top and bottom caps around the list rows, creates the adapter, and picks
     * the display format from the device's 24-hour setting.
     */
    private void init(){
        mThemedAccentColor = ActiveTheme.getAccentColor(this);

        // Adding header
        int radius = UiUtils.dpToPx(getContext(), 12);
        int color = ActiveTheme.getBackgroundColor(getContext());

        // AbsListView.LayoutParams carry no margins, so the 12dp cap sits inside a FrameLayout
        // whose child params hold the 8dp top margin.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout container = new FrameLayout(getContext());
        container.setLayoutParams(layoutParams);

        mHeader = new View(getContext());
        FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, radius);
        viewLayoutParams.topMargin = UiUtils.dpToPx(getContext(), 8);
        mHeader.setLayoutParams(viewLayoutParams);
        mHeader.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rectangle_rounded_corners_top_12dp, color));
        mHeader.setVisibility(View.GONE);

        container.addView(mHeader);
        // Added as non-selectable and kept hidden until the list has entries; see updateAdapter.
        mList.addHeaderView(container, null, false);

        // Adding footer
        layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container = new FrameLayout(getContext());
        container.setLayoutParams(layoutParams);

        mFooter = new View(getContext());
        viewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, radius);
        viewLayoutParams.bottomMargin = UiUtils.dpToPx(getContext(), 20);
        mFooter.setLayoutParams(viewLayoutParams);
        mFooter.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rectangle_rounded_corners_bottom_12dp, color));
        mFooter.setVisibility(View.GONE);

        container.addView(mFooter);
        mList.addFooterView(container, null, false);

        // Created here because updateAdapter, reached from loadSettings, uses mTimesAdapter,
        // mHeader and mFooter.
        mTimesAdapter = new TimesAdapter(SyncSchedulingActivity.this, ActiveTheme.getBackgroundColor(getContext()));
        mList.setAdapter(mTimesAdapter);
        m24Format = new SimpleDateFormat(FORMAT_24);
        m12Format = new SimpleDateFormat(FORMAT_12);
        mIs24Format = DateFormat.is24HourFormat(this);
    }

    /**
     * Reads the stored times and replaces a null result with an empty list, so later add, remove
     * and sort calls need no null checks.
     */
    @Override
    public void loadSettings() {
        mTimesList = Settings.getInstance(this).connections().getSyncScheduleTimes();

        if (mTimesList == null) {
            mTimesList = new ArrayList<>();
        }

        updateAdapter();
    }

    public void addTimeClicked() {
        pickTime();
    }

    /**
     * Without exact-alarm permission it only asks for it and shows no picker; the user must tap
     * again once permission is granted.
     */
    private void pickTime() {
        if (!PermissionUtil.hasScheduleExactAlarmPermission(this)) {
            PermissionUtil.requestScheduleExactAlarmPermission(this, R.string.alarm_permission_explanation_schedule_sync_times);
        } else  {
            Calendar cal = Calendar.getInstance();
            // Starts at the edited or previously picked time, or at the current time when the
            // sentinels are -1.
            int hours = mStartHours == -1 ? cal.get(Calendar.HOUR_OF_DAY) : mStartHours;
            int minutes = mStartMinutes == -1 ? cal.get(Calendar.MINUTE) : mStartMinutes;

            // The callback builds a 24-hour string from the picker values, so it always parses
            // with the 24-hour format. It then formats into the display format that addToList
            // expects.
            final SimpleDateFormat timePickerDateFormat = m24Format;
            final SimpleDateFormat formatter = mIs24Format ? m24Format : m12Format;

            final TimePickerDialog mTimePicker = new TimePickerDialog(this, R.style.TimePickerNeutral, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    // Callbacks that arrive while the picker view is not shown are ignored, so
                    // nothing is added then.
                    if (timePicker.isShown()) {
                        String time = DateTimeUtils.twoDigitString(selectedHour) + ":" + DateTimeUtils.twoDigitString(selectedMinute);
                        // In edit mode, unless the picked time is another existing entry, the old
                        // entry has its alarm cancelled and is removed from the in-memory list.
                        // For example, mStartHours 7 and mStartMinutes 5 give the key "07:05".
                        if (mUpdateTimeEntry && mStartHours != -1 && mStartMinutes != -1) {
                            String timeToReplace = DateTimeUtils.twoDigitString(mStartHours) + ":" + DateTimeUtils.twoDigitString(mStartMinutes);
                            if (time.equals(timeToReplace) || !mTimesList.contains(time)) {
                                cancelScheduleDownloadInvocation(timeToReplace);
                                mTimesList.remove(timeToReplace);
                            }
                        }
                        // Stored so addToList can pass the picked hour and minute to
                        // scheduleSyncInvocation.
                        mStartHours = selectedHour;
                        mStartMinutes = selectedMinute;
                        Date date = null;
                        try {
                            date = timePickerDateFormat.parse(time);
                            addToList(formatter.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, hours, minutes, mIs24Format);

            mTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    clear();
                }
            });

            mTimePicker.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    mTimePicker.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mThemedAccentColor);
                    mTimePicker.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mThemedAccentColor);
                    mTimePicker.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(mThemedAccentColor);

                    Button negativeBtn = mTimePicker.getButton(DialogInterface.BUTTON_NEGATIVE);
                    // Cancel is overridden to also reset the edit state. Without clear(), a later
                    // add would start from the edited time and replace it.
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mTimePicker.dismiss();
                            clear();
                        }
                    });
                }
            });

            // Custom bold 22sp title with 16dp side padding and 8dp vertical padding.
            TextView title = new TextView(this);
            title.setTextColor(getResources().getColor(R.color.body_text_1));
            title.setText(R.string.sync_scheduling_time_picker_title_sync_at);

            int topPadding = UiUtils.dpToPx(this, 8);
            int dateHorizontalPadding = UiUtils.dpToPx(this, 8);

            title.setPadding(dateHorizontalPadding * 2, topPadding, dateHorizontalPadding * 2, topPadding);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            title.setTypeface(title.getTypeface(), Typeface.BOLD);
            mTimePicker.setCustomTitle(title);

            mTimePicker.show();
        }
    }

    /**
     * Turns a display-format time back into the 24-hour key, so "06:30 PM" becomes "18:30". A
     * duplicate shows a toast and resets the edit state; otherwise the time is saved, scheduled
     * and redrawn, and the edit state is reset.
     */
    public void addToList(String time) {
        try {
            if (!mIs24Format) {
                Date date = m12Format.parse(time);
                time = m24Format.format(date);
            }

            if (mTimesList.contains(time)) {
                UiUtils.showToast(this, R.string.sync_scheduling_time_entry_exists_error, 0);
                clear();
            } else {
                // If permission was revoked while the picker was open, nothing is added or saved.
                if (!PermissionUtil.hasScheduleExactAlarmPermission(this))
                    return;

                mTimesList.add(time);
                saveTimesList();
                // The alarm time comes from mStartHours and mStartMinutes, set by the picker
                // callback, while time keys its PendingIntent.
                scheduleSyncInvocation(mStartHours, mStartMinutes, time);

                updateAdapter();
                // Reset last, after scheduling has read mStartHours and mStartMinutes.
                clear();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns to the "no start time" state used by pickTime and leaves edit mode.
     */
    public void clear() {
        mStartHours = -1;
        mStartMinutes = -1;
        mUpdateTimeEntry = false;
    }

    private void saveTimesList() {
        Settings settings = Settings.getInstance(this);
        settings.connections().setSyncScheduleTimes(mTimesList);
        settings.save();
    }

    /**
     * Parses the stored key to seed the picker, so "21:45" gives 21 and 45. A malformed entry
     * returns without opening the picker.
     */
    private void updateTimeEntry(String time) {
        Date date = null;
        try {
            date = m24Format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        mUpdateTimeEntry = true;
        mStartHours = cal.get(Calendar.HOUR_OF_DAY);
        mStartMinutes = cal.get(Calendar.MINUTE);
        pickTime();
    }
    /**
     * Sorts the list, reloads the adapter, and toggles the header and footer caps when the list
     * crosses between empty and non-empty.
     */
    private void updateAdapter() {
        boolean hasCustomTimes = mTimesList != null && !mTimesList.isEmpty();

        // Entries are zero-padded "HH:mm", so string order matches time order; "09:15" sorts
        // before "10:00".
        Collections.sort(mTimesList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });

        mTimesAdapter.clear();
        mTimesAdapter.addAll(mTimesList);
        mTimesAdapter.notifyDataSetChanged();

        if (mHasCustomTimes != hasCustomTimes) {
            mHeader.setVisibility(hasCustomTimes ? View.VISIBLE : View.GONE);
            mFooter.setVisibility(hasCustomTimes ? View.VISIBLE : View.GONE);
        }

        mHasCustomTimes = hasCustomTimes;
    }

    @Override
    public void onPause() {
        super.onPause();

        Settings settings = Settings.getInstance(this);

        // Captured before any change. A zero interval left behind with an empty list means the
        // custom schedule has just been emptied.
        boolean shouldSetHourlyInterval = settings.getUpdateInterval() == 0;

        // Any stored time makes the custom schedule active: the interval is saved, a
        // ReloadSettings event is posted, and alarms missing for stored times are armed.
        if (mTimesList != null && mTimesList.size() > 0) {
            Alog.addLogMessage(TAG, "Sync schedule updated: " + new Date());

            // Interval 0 marks the custom schedule as active
            settings.setUpdateInterval(0);
            settings.save();

            EventBus.getDefault().post(new Events.ReloadSettings());

            rescheduleSyncTimesIfAppropriate(getApplicationContext());
        } else if (shouldSetHourlyInterval) {
            // With no times left, the interval falls back to 3600000 ms, one hour. Other non-zero
            // intervals are left untouched.
            settings.setUpdateInterval(3600000L);
            settings.save();
            EventBus.getDefault().post(new Events.ReloadSettings());
        }
    }

    /**
     * Arms alarms only while the custom schedule is active, and only for stored times that have no
     * PendingIntent yet. Times already armed are skipped, so their trigger time is not moved.
     */
    public static void rescheduleSyncTimesIfAppropriate(Context context) {
        // Do nothing if different interval set
        if (Settings.getInstance(context).getUpdateInterval() != 0)
            return;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            ArrayList<String> timesList = Settings.getInstance(context).connections().getSyncScheduleTimes();
            ServiceHelper serviceHelper = ServiceHelper.getInstance(context);
            SimpleDateFormat hoursMinutesFormat = new SimpleDateFormat(FORMAT_24);
            if (timesList != null) {
                for (String time : timesList) {
                    if (serviceHelper.scheduledSyncInvocationPendingIntentExists(time)) {
                        continue;
                    }

                    Date date;
                    try {
                        date = hoursMinutesFormat.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A parse failure skips only that entry.
                        continue;
                    }

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int minute = cal.get(Calendar.MINUTE);
                    // Targets today at the entry's hour and minute with seconds zeroed, and moves
                    // one day ahead if that moment has already passed.
                    Calendar scheduledCal = Calendar.getInstance();
                    scheduledCal.setTimeInMillis(System.currentTimeMillis());
                    scheduledCal.set(Calendar.HOUR_OF_DAY, hour);
                    scheduledCal.set(Calendar.MINUTE, minute);
                    scheduledCal.set(Calendar.SECOND, 0);

                    Calendar today = Calendar.getInstance();
                    today.setTimeInMillis(System.currentTimeMillis());
                    long timeInMillis;

                    // If it's already passed today
                    if (scheduledCal.before(today)) {
                        // For example, at 14:30 an entry of "09:00" has passed today, so 86400000
                        // ms are added and the alarm goes off tomorrow at 09:00. An entry of
                        // "18:00" goes off today.
                        timeInMillis = scheduledCal.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
                        scheduledCal.setTimeInMillis(timeInMillis);
                    } else {
                        timeInMillis = scheduledCal.getTimeInMillis();
                    }

                    Alog.addLogMessage(TAG, "re-scheduleSyncInvocation: " + scheduledCal.getTime());

                    PendingIntent pending = serviceHelper.getScheduledSyncInvocationPendingIntent(time);

                    // Without exact-alarm permission the time is still computed and logged, but no
                    // alarm is set.
                    if (PermissionUtil.hasScheduleExactAlarmPermission(context)) {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pending);
                    }
                }
            }
        }
    }

    /**
     * Re-arms only the stored entry equal to hourOfDay:minute, always for the same time on the
     * following day, and stops after the first match.
     */
    public static void updateScheduledSyncTimes(Context context, int hourOfDay, int minute) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            ArrayList<String> timesList = Settings.getInstance(context).connections().getSyncScheduleTimes();
            ServiceHelper serviceHelper = ServiceHelper.getInstance(context);
            SimpleDateFormat hoursMinutesFormat = new SimpleDateFormat(FORMAT_24);
            if (timesList != null) {
                for (String time : timesList) {
                    Date date;
                    try {
                        date = hoursMinutesFormat.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        continue;
                    }

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int min = cal.get(Calendar.MINUTE);
                    if (hourOfDay == hour &&
                            minute == min) {
                        Calendar scheduledCal = Calendar.getInstance();
                        scheduledCal.setTimeInMillis(System.currentTimeMillis());
                        scheduledCal.set(Calendar.HOUR_OF_DAY, hour);
                        scheduledCal.set(Calendar.MINUTE, min);
                        scheduledCal.set(Calendar.SECOND, 0);

                        long timeInMillis;
                        // There is no past-time check here: the target is always today at that
                        // time plus one day. For example, hourOfDay 7 and minute 5 give tomorrow
                        // at 07:05:00.
                        timeInMillis = scheduledCal.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
                        Calendar log = Calendar.getInstance();
                        log.setTimeInMillis(timeInMillis);

                        Alog.addLogMessage(TAG, "updateScheduledSyncTimes: " + log.getTime());

                        PendingIntent pending = serviceHelper.getScheduledSyncInvocationPendingIntent(time);
                        if (PermissionUtil.hasScheduleExactAlarmPermission(context)) {
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pending);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Arms one exact wake-up alarm for hour:minute at its next occurrence, using the same
     * today-or-tomorrow rule as rescheduleSyncTimesIfAppropriate, keyed by time.
     */
    private void scheduleSyncInvocation(final int hour, final int minute, final String time) {

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Set the alarm here.
            Calendar scheduledCal = Calendar.getInstance();
            scheduledCal.setTimeInMillis(System.currentTimeMillis());
            scheduledCal.set(Calendar.HOUR_OF_DAY, hour);
            scheduledCal.set(Calendar.MINUTE, minute);
            scheduledCal.set(Calendar.SECOND, 0);

            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(System.currentTimeMillis());
            long timeInMillis;

            // If it's already passed today
            if (scheduledCal.before(today)) {
                timeInMillis = scheduledCal.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
                scheduledCal.setTimeInMillis(timeInMillis);
            } else {
                timeInMillis = scheduledCal.getTimeInMillis();
            }

            Alog.addLogMessage(TAG, "scheduleSyncInvocation: " + scheduledCal.getTime());

            ServiceHelper serviceHelper = ServiceHelper.getInstance(this);
            PendingIntent pending = serviceHelper.getScheduledSyncInvocationPendingIntent(time);
            if (PermissionUtil.hasScheduleExactAlarmPermission(this)) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pending);
            }
        }
    }

    /**
     * Cancels the alarm whose PendingIntent ServiceHelper returns for this time string, which must
     * match the string used when scheduling.
     */
    private void cancelScheduleDownloadInvocation(String time) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            ServiceHelper serviceHelper = ServiceHelper.getInstance(this);
            PendingIntent pending = serviceHelper.getScheduledSyncInvocationPendingIntent(time);
            alarmManager.cancel(pending);
        }
    }
}
