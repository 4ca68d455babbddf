/*
 * Collects a problem report and hands it to the support contact flow, together with device
 * details, optional settings, optional log file and optional database copy. Each onResume saves
 * the logs and starts loadLogs, which builds a preview in the background: one summary string for
 * the settings list, then log lines and a file-size report for the logs list. Send disables the
 * form and builds the real report on an executor thread. That thread reads mFilesReportBuilder,
 * which only loadLogs fills. Results return to the main thread, and onSendFinished re-enables the
 * form and finishes the activity. The overlay container holding the two lists is opened by
 * viewLogs or viewSettings and closed by back or up.
 */
package fm.player.ui.settings.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.analytics.RemoteConfigManager;
import fm.player.data.common.CurrencyTransactionsHelper;
import fm.player.data.io.models.CurrencyTransaction;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.databinding.ActivityReportProblemBinding;
import fm.player.downloads.DownloadUtils;
import fm.player.permissions.PermissionUtil;
import fm.player.premium.MembershipUtils;
import fm.player.ui.BaseActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.CurrencyTransactionsConstants;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.DeviceAppsUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.LogsHandler;
import fm.player.utils.PrefUtils;
import fm.player.utils.SupportHelper;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import unnamed.ActivityClickListener;
import unnamed.LogUtils;
import unnamed.ManagerTaskRunnable;

public class ReportProblemActivity extends BaseActivity {
	private static final String TAG = "ReportProblemActivity";

	/**
	 * Intent action that makes onCreate open the logs overlay straight away; newIntentShowLogs
	 * sets it.
	 */
	public static final String ACTION_SHOW_LOGS = "ACTION_SHOW_LOGS";

	/**
	 * Extra key for text that onCreate puts into the description field.
	 */
	private static final  String ARG_TEXT = "ARG_TEXT";

	View mRootView;

	View mToolbarContainer;

	EditText mProblemDescription;

	ListView mLogs;

	ListView mSettings;

	SwitchCompat mIncludeLogs;

	SwitchCompat mIncludeDB;

	SwitchCompat mIncludeSettings;

	View mSend;

	ProgressBar mProgress;

	ProgressBar mProgressLoadingLogs;

	View mViewContainer;

	/**
	 * Guards sendSyncLogs against starting a second report while one is being built; set before
	 * submitting and cleared in onSendFinished or onPause.
	 */
	private boolean mIsSending;
	/**
	 * Handle to the background report build, kept so onPause can cancel it with interruption.
	 */
	private Future<?> mSendLogsTask;
	AsyncTask loadLogsTask;
	/**
	 * File-size report made by listFilesAndSizes during loadLogs; stays null until the first load
	 * has run, and sendSyncLogs skips it in that case.
	 */
	private StringBuffer mFilesReportBuilder;
	/**
	 * Running byte total added to by displayDirectoryContents; it feeds both the "SUM1" and "Files
	 * size total" lines.
	 */
	private long mFilesReportSizeSum;
	/**
	 * Held while the files report is built or read, so a reader never sees a partial report.
	 */
	private final Object mFilesReportLock = new Object();

	/**
	 * Read-only list adapter for log text, with http and https URLs turned into tappable links.
	 */
	public static class LogsAdapter extends ArrayAdapter<String> {
		static Pattern pattern = Pattern.compile("(http|https)://.+");

		public LogsAdapter(Context context, List<String> logs) {
			super(context, R.layout.list_item_logs, android.R.id.text1, logs);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = super.getView(position, convertView, parent);
			// Linkify runs on every bind because recycled views keep the span text of an earlier
			// row.
			Linkify.addLinks(((TextView) v), pattern, null);
			((TextView) v).setMovementMethod(LinkMovementMethod.getInstance());
			return v;
		}

		/**
		 * Rows can't be selected or clicked; only the links inside them react.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		/**
		 * Reporting non-empty keeps the ListView from switching to an empty view while the adapter
		 * still has no items, as in onCreate before logs load.
		 */
		@Override
		public boolean isEmpty() {
			return false;
		}
	}

	/**
	 * Copies the binding's views into fields and wires the five buttons, each wrapped so rapid
	 * repeated taps are debounced; the indices 0 to 4 go with send, clear text, up, view logs and
	 * view settings.
	 */
	private void bindViews(ActivityReportProblemBinding binding) {
		mRootView = binding.rootView;
		mToolbarContainer = binding.toolbarContainer;
		mProblemDescription = binding.problemDescription;
		mLogs = binding.logsList;
		mSettings = binding.settingsList;
		mIncludeLogs = binding.includeLogs;
		mIncludeDB = binding.includeDb;
		mIncludeSettings = binding.includeSettings;
		mSend = binding.send;
		mProgress = binding.progressBar;
		mProgressLoadingLogs = binding.progressBar2;
		mViewContainer = binding.viewContainer;
		mSend.setOnClickListener(DebouncingOnClickListener.wrap(new ActivityClickListener(this, 0)));
		binding.clearText.setOnClickListener(DebouncingOnClickListener.wrap(new ActivityClickListener(this, 1)));
		binding.viewContainerUp.setOnClickListener(DebouncingOnClickListener.wrap(new ActivityClickListener(this, 2)));
		binding.viewLogs.setOnClickListener(DebouncingOnClickListener.wrap(new ActivityClickListener(this, 3)));
		binding.viewSettings.setOnClickListener(DebouncingOnClickListener.wrap(new ActivityClickListener(this, 4)));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_problem);

		// The root view is painted with the theme canvas color below, so the window background
		// would only be drawn underneath it.
		getWindow().setBackgroundDrawable(null);

		int backgroundCanvasColor = ActiveTheme.getBackgroundCanvasColor(this);
		if (getActionBarToolbar() != null) {
			getActionBarToolbar().setBackgroundColor(backgroundCanvasColor);
			getActionBarToolbar().setTitleTextColor(ActiveTheme.getBodyText1Color(this));
			setActionBarToolbarIcons(ActiveTheme.getBodyText1Color(this));
			mActionBarColor = backgroundCanvasColor;
			mStatusBarColor = backgroundCanvasColor;
			setActionBarColor(backgroundCanvasColor);
			setStatusBarColor(backgroundCanvasColor);
		}

		// The logs list gets an empty adapter before binding, so it can be shown even before
		// loadLogs has delivered lines.
		mLogs = (ListView) findViewById(R.id.logs_list);
		mLogs.setAdapter(new LogsAdapter(this, new ArrayList<String>()));
		ActivityReportProblemBinding binding = ActivityReportProblemBinding.bind(getContentRoot());
		bindViews(binding);

		mToolbarContainer.setBackgroundColor(backgroundCanvasColor);
		setTitle(R.string.settings_help_contact_us);
		mRootView.setBackgroundColor(backgroundCanvasColor);

		mViewContainer.setBackgroundColor(backgroundCanvasColor);
		mLogs.setBackgroundColor(backgroundCanvasColor);
		mSettings.setBackgroundColor(backgroundCanvasColor);

		int bodyColor = ActiveTheme.getBodyText1Color(this);

		mProblemDescription.setTextColor(bodyColor);
		mIncludeLogs.setTextColor(bodyColor);
		mIncludeSettings.setTextColor(bodyColor);
		mIncludeDB.setTextColor(bodyColor);

		// The status bar height is passed to a listener rather than returned here.
		UiUtils.getStatusBarHeight(this, topInset -> applyTopInset(this, topInset));

		// Text supplied through newIntent(context, text) fills the description field.
		if (getIntent().getStringExtra(ARG_TEXT) != null) {
			mProblemDescription.setText(getIntent().getStringExtra(ARG_TEXT));
		}

		if (ACTION_SHOW_LOGS.equals(getIntent().getAction())) {
			viewLogs();
		}
	}

	/**
	 * Pushes the toolbar container and the overlay container below the status bar by topInset
	 * pixels. fitsSystemWindows is turned off on the toolbar so that it doesn't add the inset a
	 * second time.
	 */
	public static void applyTopInset(ReportProblemActivity activity, int topInset) {
		activity.mToolbarContainer.setPadding(0, topInset, 0, 0);
		activity.mActionBarToolbar.setFitsSystemWindows(false);
		activity.mViewContainer.setPadding(0, topInset, 0, 0);
	}

	/**
	 * Saves which overlay parts are visible so a recreated activity reopens the same view.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("view_container_visibile", mViewContainer.getVisibility() == View.VISIBLE);
		outState.putBoolean("logs_visibile", mLogs.getVisibility() == View.VISIBLE);
		outState.putBoolean("settings_visibile", mSettings.getVisibility() == View.VISIBLE);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Any key missing from the bundle reads as false, and the view is then hidden.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mViewContainer.setVisibility(savedInstanceState.getBoolean("view_container_visibile") ? View.VISIBLE : View.GONE);
		mLogs.setVisibility(savedInstanceState.getBoolean("logs_visibile") ? View.VISIBLE : View.GONE);
		mSettings.setVisibility(savedInstanceState.getBoolean("settings_visibile") ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Logs are saved before loadLogs so that the preview reads the latest log file copy.
		Alog.saveLogs(this);
		loadLogs();

		if (TextUtils.isEmpty(mProblemDescription.getText())) {
			// A stored draft is reused only if the last report was within 15 minutes (900000 ms).
			// For example, 10 minutes ago is 600000 ms, which is not greater than 900000, so the
			// draft is restored; 20 minutes ago clears it.
			long lastReportProblemTime = PrefUtils.getReportProblemTime(this);
			long deltaTime = 1000 * 60 * 15; //15 minutes
			if (deltaTime < System.currentTimeMillis() - lastReportProblemTime) {
				PrefUtils.setReportProblemText(this, null);
			} else {
				mProblemDescription.setText(PrefUtils.getReportProblemText(this));
			}
		}
	}

	/**
	 * Asks for confirmation before emptying the description; only the positive button clears the
	 * text, and cancel leaves it unchanged.
	 */
	public void clearText() {
		MaterialDialog.Builder alertBuilder = new MaterialDialog.Builder(this);
		alertBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
		alertBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
		alertBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
		alertBuilder.content(R.string.report_problem_clear_text_ask_confirm);
		alertBuilder.positiveText(R.string.ok);
		alertBuilder.negativeText(R.string.cancel);
		alertBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				mProblemDescription.setText("");
			}
		});

		int colorAccent = ActiveTheme.getAccentColor(this);
		alertBuilder.positiveColor(colorAccent);
		alertBuilder.negativeColor(colorAccent);
		alertBuilder.positiveColor(colorAccent);
		alertBuilder.show();
	}

	@Override
	public boolean isHideKeyboardOnResume() {
		return false;
	}

	/**
	 * Plain launch with an empty form and the overlay closed.
	 */
	public static Intent newIntent(Context context) {
		return new Intent(context, ReportProblemActivity.class);
	}

	/**
	 * Prefills the description and sets a flag extra so the up action returns to the launching
	 * screen.
	 */
	public static Intent newIntent(Context context, String text) {
		Intent intent = new Intent(context, ReportProblemActivity.class);
		intent.putExtra(ARG_TEXT, text);
		intent.putExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", true);
		return intent;
	}

	public static Intent newIntentShowLogs(Context context) {
		Intent intent = new Intent(context, ReportProblemActivity.class);
		intent.setAction(ACTION_SHOW_LOGS);
		return intent;
	}

	/**
	 * Back closes the logs or settings overlay first; only when it is hidden does back reach the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && mViewContainer.getVisibility() == View.VISIBLE) {
			viewContainerUp();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Hides the container and both lists together, so the next viewLogs or viewSettings shows
	 * exactly one list.
	 */
	public void viewContainerUp() {
		mViewContainer.setVisibility(View.GONE);
		mSettings.setVisibility(View.GONE);
		mLogs.setVisibility(View.GONE);
	}

	public void viewLogs() {
		mViewContainer.setVisibility(View.VISIBLE);
		mLogs.setVisibility(View.VISIBLE);
	}

	public void viewSettings() {
		mViewContainer.setVisibility(View.VISIBLE);
		mSettings.setVisibility(View.VISIBLE);
	}

	/**
	 * An empty description is sent as "" rather than as a null text object. The currency
	 * transaction is recorded on every tap, even when sendSyncLogs returns early because a send is
	 * already running.
	 */
	public void send() {
		if (TextUtils.isEmpty(mProblemDescription.getText())) {
			sendSyncLogs("");
		} else {
			sendSyncLogs(mProblemDescription.getText().toString());
		}
		CurrencyTransactionsHelper.insertCurrencyTransactionWithContentValuesAsync(this, new CurrencyTransaction(CurrencyTransactionsConstants.EXPENSE_REPORT_PROBLEM, "Report problem"));
	}

	/**
	 * Static entry points that take the activity explicitly and ignore the clicked view.
	 */
	public static void onSendClick(ReportProblemActivity activity, View view) {
		activity.send();
	}

	public static void onClearTextClick(ReportProblemActivity activity, View view) {
		activity.clearText();
	}

	public static void onViewContainerUpClick(ReportProblemActivity activity, View view) {
		activity.viewContainerUp();
	}

	/**
	 * Controls are disabled and the switch states are read on the main thread before submitting.
	 * The background task then works with fixed choices even if the UI changes.
	 */
	private void sendSyncLogs(String appendToLogs) {
		if(mIsSending) return;

		mSend.setEnabled(false);
		mIncludeLogs.setEnabled(false);
		mIncludeSettings.setEnabled(false);
		mIncludeDB.setEnabled(false);
		mProblemDescription.setEnabled(false);
		mProgress.setVisibility(View.VISIBLE);

		final boolean includeLogs = mIncludeLogs.isChecked();
		final boolean includeDb = mIncludeDB.isChecked();
		final boolean includeSettings = mIncludeSettings.isChecked();
		mIsSending = true;
		// Runs on a single-thread pool from AppExecutors; everything in this lambda runs off the
		// main thread until the final post.
		mSendLogsTask = AppExecutors.getINSTANCE().getThreads(1).submit(() -> {
			final ReportProblemActivity activity = ReportProblemActivity.this;

			// The body always holds plan, device, app version, user, locale and display details;
			// the settings block below is added only when includeSettings was on.
			String body = "#AndroidGroup\nPlan: " + MembershipUtils.getUserPlanLogsName(activity) + "\n";
			body = LogUtils.builder(body, "Device model: ")
					.append(Build.MANUFACTURER).append(" ").append(Build.MODEL)
					.append(" os version: ")
					.append(Build.VERSION.RELEASE)
					.append(" api level: ")
					.append(String.valueOf((Build.VERSION.SDK_INT))).toString() + "\n";
			body = LogUtils.builder(body, "app version: ").append(DeviceAndNetworkUtils.getVersionName(activity)).toString() + "\n";
			body = LogUtils.builder(body, "code: ").append(DeviceAndNetworkUtils.getVersionCode(activity)).toString() + "\n";
			body = LogUtils.builder(body, "username: ").append(Settings.getInstance(activity).getUserName()).append(" id: ").append(Settings.getInstance(activity).getUserId()).toString() + "\n";
			body = LogUtils.builder(body, "Custom player enabled: ").append(Settings.getInstance(activity).playback().getCurrentSpeedSettingText()).toString() + "\n";
			body = LogUtils.builder(body, "Locale: ").append(Locale.getDefault()).toString() + "\n";
			body = LogUtils.builder(body, "Language: ").append(Settings.getInstance(activity).getUserLanguage()).toString() + "\n";
			body = LogUtils.builder(body, "Country: ").append(Settings.getInstance(activity).getUserCountry()).toString() + "\n";

			Context appContext = activity.getApplicationContext();
			Resources resources = appContext.getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			body = LogUtils.builder(body, "Display: ").append(metrics.toString()).toString() + "\n";

			try {
				// Adds the installed version of the package labelled as Android Auto; if the
				// package isn't installed, the exception is printed and the line is left out.
				PackageInfo autoInfo = activity.getPackageManager().getPackageInfo("com.google.android.projection.gearhead", PackageManager.GET_SIGNATURES);
				body += "Android Auto app version: " + autoInfo.versionName + "\n";
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			if (includeSettings) {
				body = LogUtils.builder(body, "Mail digest: ").append(Settings.getInstance(activity).isUserMailDigest()).toString() + "\n";
				body = LogUtils.builder(body, "Force offline: ").append(SettingsHelper.booleanToOnOff(Settings.getInstance(activity).isForceOffline())).toString() + "\n";
				body = LogUtils.builder(body, "Downloaded only: ").append(SettingsHelper.booleanToOnOff(PrefUtils.isShowDownloadedOnly(activity))).toString() + "\n";
				body = LogUtils.builder(body, "Auto-delete played episodes: ").append(SettingsHelper.booleanToOnOff(Settings.getInstance(activity).isAutoDeletePlayed())).toString() + "\n";
				body = LogUtils.builder(body, "Continuous-play: ").append(SettingsHelper.booleanToOnOff(Settings.getInstance(activity).playback().isAutoNext())).toString() + "\n";
				body = LogUtils.builder(body, "Play over transient sound: ").append(SettingsHelper.booleanToOnOff(Settings.getInstance(activity).playback().isPlayOverTransient())).toString() + "\n";
				body = LogUtils.builder(body, "Show stream warning: ").append(SettingsHelper.booleanToOnOff(Settings.getInstance(activity).playback().isShowStreamWarning())).toString() + "\n";
				body = LogUtils.builder(body, "Show played episodes: ").append(SettingsHelper.booleanToOnOff(Settings.getInstance(activity).display().getShowPlayedEpisodes())).toString() + "\n";
				body = LogUtils.builder(body, "Write external storage: ").append(PermissionUtil.hasWriteExternalStoragePermission(activity) ? "ON" : "OFF").toString() + "\n";
				body = LogUtils.builder(body, "Read external storage: ").append(PermissionUtil.hasReadExternalStoragePermission(activity) ? "ON" : "OFF").toString() + "\n";
				// Location permissions are reported per platform level: fine and background from Q
				// onward, coarse before that.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					body = LogUtils.builder(body, "Fine location: ").append(PermissionUtil.hasGetFineLocationPermission(activity) ? "ON" : "OFF").toString() + "\n";
					body = LogUtils.builder(body, "Background location: ").append(PermissionUtil.hasGetBackgroundLocationPermission(activity) ? "ON" : "OFF").toString() + "\n";
				} else {
					body = LogUtils.builder(body, "Coarse location: ").append(PermissionUtil.hasGetCoarseLocationPermission(activity) ? "ON" : "OFF").toString() + "\n";
				}

				body = LogUtils.builder(body, "Location services: ").append(DeviceAndNetworkUtils.deviceLocationServicesEnabled(activity) ? "ON" : "OFF").toString() + "\n";
				body = LogUtils.builder(body, "Battery optimization: ").append(DeviceAndNetworkUtils.isBatteryOptimized(activity) ? "ON" : "OFF").toString() + "\n";
				body = LogUtils.builder(body, "Battery optimization app installed: ").append(DeviceAppsUtils.isBatteryOptimizationAppInstalled(activity) ? "YES" : "NO").toString() + "\n";
				// These permissions are checked only on S and later, and post notifications only
				// on TIRAMISU and later, matching when each check applies.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					body = LogUtils.builder(body, "Schedule exact alarm: ").append(PermissionUtil.hasScheduleExactAlarmPermission(activity) ? "YES" : "NO").toString() + "\n";
					body = LogUtils.builder(body, "Bluetooth Connect: ").append(PermissionUtil.hasBluetoothConnectPermission(activity) ? "YES" : "NO").toString() + "\n";
					body = LogUtils.builder(body, "Read Phone State: ").append(PermissionUtil.hasReadPhoneStatePermission(activity) ? "YES" : "NO").toString() + "\n";
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					body = LogUtils.builder(body, "Post notifications: ").append(PermissionUtil.hasPostNotificationsPermission(activity) ? "YES" : "NO").toString() + "\n";
				}
			}

			ArrayList<Uri> sendUris = new ArrayList<>();
			if (includeLogs) {
				// All writes go into a copy of the log file, and each one passes the full body
				// again. So the file can receive the body up to three times: with the files
				// report, with remote config, and with the settings dump.
				File logs = LogsHandler.getInstance().getLogsFileCopy();
				// Null when loadLogs has not yet run listFilesAndSizes; the files report is
				// then left out.
				synchronized (mFilesReportLock) {
					if (mFilesReportBuilder != null) {
						FileUtils.writeToBeginningOfFile(logs, body + mFilesReportBuilder.toString());
					}
				}

				FileUtils.writeToBeginningOfFile(logs, body + "\nRemote config:\n" + RemoteConfigManager.fetchedFirebaseExperimentsValues() + "\n\n");
				if (includeSettings) {
					// Pixel values for 12dp from two sources and for 12sp, added to the settings
					// dump to compare display scaling.
					String DPs = "";
					DPs = LogUtils.builder(DPs, "Display reference\n===\n").toString();
					DPs = LogUtils.builder(DPs, "12dp Utils: ").append(String.valueOf(UiUtils.dpToPx(activity, 12))).toString();
					DPs = LogUtils.builder(DPs, "\n12dp resources: ").append(String.valueOf(getResources().getDimensionPixelSize(R.dimen.dp_12))).toString();
					DPs = LogUtils.builder(DPs, "\n12sp resources: ").append(String.valueOf(getResources().getDimensionPixelSize(R.dimen.text_size_micro))).toString();
					DPs += "\n===";

					FileUtils.writeToBeginningOfFile(logs, body + "\nSettings:\n" + Settings.getInstance(activity).toString() + "\n" + DPs);
				}

				// FileProvider turns the file into a content URI under the fm.player.fileprovider
				// authority. That authority must match a provider declared for the app, and the
				// file must lie in one of its configured paths, or getUriForFile throws.
				sendUris.add(FileProvider.getUriForFile(activity, "fm.player.fileprovider", logs));
			}
			// The DB export is attached only if exportDB returns a file; any exception here is
			// printed and the report goes out without it.
			if (includeDb) {
				try {
					File dbLogs = activity.exportDB();
					if (dbLogs != null)
						sendUris.add(FileProvider.getUriForFile(activity, "fm.player.fileprovider", dbLogs));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Body, attachments and description go back to the main thread, since the UI and the
			// support flow must be used there.
			AppExecutors.getINSTANCE().getMainThread().execute(new ManagerTaskRunnable(activity,body,sendUris,appendToLogs));
		});
	}

	/**
	 * Re-enables the form and clears mIsSending before any other step. The support flow starts
	 * only while the activity is still alive, and the activity finishes in either case.
	 */
	public static void onSendFinished(ReportProblemActivity activity, String body, ArrayList<Uri> sendUris, String appendToLogs) {
		activity.endSending();

		if(!activity.isDestroyed() && !activity.isFinishing()) {
			SupportHelper.contactSupport(activity, body, sendUris, appendToLogs);
		}
		activity.finish();
	}

	/**
	 * Copies the app database apidata.db to playerfm_exported.db in the app's external files
	 * directory, then blanks large text columns in the copy only. If the source doesn't exist, no
	 * copy is made and null is returned. On any exception it logs and returns null.
	 */
	private File exportDB(){
		File file = null;

		try {

			File sd = Environment.getDataDirectory();
			//Open your local db as the input stream
			String inFileName = "//data//" + getPackageName() + "//databases//"
					+ "apidata.db";

			File dbFile = new File(sd, inFileName);

			file = new File(getApplicationContext().getExternalFilesDir(null), "playerfm_exported.db");

			if (dbFile.exists()) {
				FileInputStream fis = new FileInputStream(dbFile);
				FileChannel src = fis.getChannel();
				FileOutputStream fos = new FileOutputStream(file);
				FileChannel dst = fos.getChannel();
				// Copies the whole source, from position 0 for src.size() bytes, into the target
				// channel.
				dst.transferFrom(src, 0, src.size());
				src.close();
				dst.close();
			} else {
				return null;
			}

			String filePath = file.getAbsolutePath();
			long sizeBeforeMB = file.length();


			// The copy is opened read-write so the UPDATE statements change the export and never
			// the live database.
			SQLiteDatabase database = SQLiteDatabase.openDatabase(filePath, null,SQLiteDatabase.OPEN_READWRITE);

			// WHERE 1=1 matches every row, so each listed column becomes an empty string across
			// the whole table.
			database.execSQL("UPDATE episodes SET " + "episode_description" + " = ''" + " WHERE 1=1 ");
			database.execSQL("UPDATE episodes SET " + "episode_as_json" + " = ''" + " WHERE 1=1 ");

			database.execSQL("UPDATE series SET " + "series_description" + " = ''" + " WHERE 1=1 ");
			database.execSQL("UPDATE series SET " + "series_tags_json" + " = ''" + " WHERE 1=1 ");
			database.execSQL("UPDATE series SET " + "series_taggings_json" + " = ''" + " WHERE 1=1 ");

			database.close();

			// A fresh File for the same path, so length reflects the file after the database is
			// closed.
			file = new File(getApplicationContext().getExternalFilesDir(null), "playerfm_exported.db");

			long sizeAfterMB = file.length();

			return file;


		} catch (Exception e) {
			Alog.e("Report problem ", "failed to export db");
			return null;
		}
	}

	/**
	 * Clears mIsSending and re-enables the form that sendSyncLogs disabled.
	 */
	private void endSending() {
		mIsSending = false;
		mSend.setEnabled(true);
		mIncludeLogs.setEnabled(true);
		mIncludeSettings.setEnabled(true);
		mIncludeDB.setEnabled(true);
		mProblemDescription.setEnabled(true);
		mProgress.setVisibility(View.GONE);
	}

	/**
	 * Cancels both background tasks with interruption and saves the description, so onResume can
	 * restore it within the 15-minute window.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(mSendLogsTask != null) {
			mSendLogsTask.cancel(true);
			mSendLogsTask = null;
			endSending();
		}
		if(loadLogsTask != null) {
			loadLogsTask.cancel(true);
			loadLogsTask =  null;
			// The spinner is hidden here because a cancelled load never reaches onPostExecute.
			mProgressLoadingLogs.setVisibility(View.GONE);
		}
		PrefUtils.setReportProblemText(this, mProblemDescription.getText() != null ? mProblemDescription.getText().toString() : null);
	}

	/**
	 * Starts a new report, lists the internal files directory, writes "SUM1", then adds each
	 * download folder and writes the overall total. For example, 3 MB internal and 200 MB
	 * downloads give SUM1 3 MB and a total of 203 MB. An exception stops the listing and adds its
	 * message to the report.
	 */
	private void listFilesAndSizes() {

		synchronized (mFilesReportLock) {
			mFilesReportBuilder = new StringBuffer("\nFiles report: \n");
			mFilesReportSizeSum = 0;

			try {
				displayDirectoryContents(getFilesDir());
				mFilesReportBuilder.append("SUM1: " + Formatter.formatShortFileSize(this, mFilesReportSizeSum) + "\n");

				for (File dir : DownloadUtils.getDownloadPodcastsFolders(this)) {
					displayDirectoryContents(dir);
				}

				mFilesReportBuilder.append("Files size total: " + Formatter.formatShortFileSize(this, mFilesReportSizeSum) + "\n");

			} catch (Exception e) {
				mFilesReportBuilder.append(e.getMessage());
			}
		}
	}

	/**
	 * Walks dir recursively, adding every file's size to mFilesReportSizeSum and one "size / name"
	 * line to the report; only files get lines, folders don't.
	 */
	private void displayDirectoryContents(File dir) {

		if (dir != null) {
			try {
				// listFiles returns null for a path that can't be listed; the loop then throws,
				// and the catch below ends this directory's listing.
				for (File file : dir.listFiles()) {


					if (file.isDirectory()) {
						displayDirectoryContents(file);
					} else {
						long size = file.length();
						mFilesReportSizeSum += size;
						mFilesReportBuilder.append(Formatter.formatShortFileSize(this, size)).append(" / ").append(file.getName()).append("\n");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the loading spinner, then builds the preview in an AsyncTask. includeSettings is read
	 * on the main thread first, because the background thread can't touch views.
	 */
	private void loadLogs(){
		mProgressLoadingLogs.setVisibility(View.VISIBLE);

		final boolean includeSettings = mIncludeSettings.isChecked();

		loadLogsTask = new AsyncTask<Void, Void, ArrayList<String>>() {

			@Override
			public ArrayList<String> doInBackground(Void... voids) {
				final Context appContext = ReportProblemActivity.this.getApplicationContext();


				// This preview body leaves out the header, plan and API level that the sent body
				// has, and always ends with the full Settings dump.
				String body = "\n";
				body = LogUtils.builder(body, "Device model: ")
						.append(Build.MANUFACTURER).append(" ").append(Build.MODEL)
						.append(" os version: ")
						.append(Build.VERSION.RELEASE).toString() + "\n";

				body = LogUtils.builder(body, "app version: ").append(DeviceAndNetworkUtils.getVersionName(ReportProblemActivity.this)).toString() + "\n";
				body = LogUtils.builder(body, "code: ").append(DeviceAndNetworkUtils.getVersionCode(ReportProblemActivity.this)).toString() + "\n";
				body = LogUtils.builder(body, "username: ").append(Settings.getInstance(appContext).getUserName()).append(" id: ").append(Settings.getInstance(appContext).getUserId()).toString() + "\n";
				body = LogUtils.builder(body, "Custom player enabled: ").append(Settings.getInstance(appContext).playback().getCurrentSpeedSettingText()).toString() + "\n";
				body = LogUtils.builder(body, "Locale: ").append(Locale.getDefault()).toString() + "\n";
				body = LogUtils.builder(body, "Language: ").append(Settings.getInstance(ReportProblemActivity.this).getUserLanguage()).toString() + "\n";
				body = LogUtils.builder(body, "Country: ").append(Settings.getInstance(ReportProblemActivity.this).getUserCountry()).toString() + "\n";

				Resources resources = ReportProblemActivity.this.getApplicationContext().getResources();
				DisplayMetrics metrics = resources.getDisplayMetrics();
				body = LogUtils.builder(body, "Display: ").append(metrics.toString()).toString() + "\n";

				try {
					PackageInfo autoInfo = ReportProblemActivity.this.getPackageManager().getPackageInfo("com.google.android.projection.gearhead", PackageManager.GET_SIGNATURES);
					body += "Android Auto app version: " + autoInfo.versionName + "\n";
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				if (includeSettings) {
					body = LogUtils.builder(body, "Mail digest: ").append(Settings.getInstance(ReportProblemActivity.this).isUserMailDigest()).toString() + "\n";
					body = LogUtils.builder(body, "Force offline: ").append(SettingsHelper.booleanToOnOff(Settings.getInstance(ReportProblemActivity.this).isForceOffline())).toString() + "\n";
					body = LogUtils.builder(body, "Downloaded only: ").append(SettingsHelper.booleanToOnOff(PrefUtils.isShowDownloadedOnly(ReportProblemActivity.this))).toString() + "\n";
					body = LogUtils.builder(body, "Auto-delete played episodes: ").append(SettingsHelper.booleanToOnOff(Settings.getInstance(ReportProblemActivity.this).isAutoDeletePlayed())).toString() + "\n";
					body = LogUtils.builder(body, "Continuous-play: ").append(SettingsHelper.booleanToOnOff(Settings.getInstance(ReportProblemActivity.this).playback().isAutoNext())).toString() + "\n";
					body = LogUtils.builder(body, "Play over transient sound: ").append(SettingsHelper.booleanToOnOff(Settings.getInstance(ReportProblemActivity.this).playback().isPlayOverTransient())).toString() + "\n";
					body = LogUtils.builder(body, "Show stream warning: ").append(SettingsHelper.booleanToOnOff(Settings.getInstance(ReportProblemActivity.this).playback().isShowStreamWarning())).toString() + "\n";
					body = LogUtils.builder(body, "Show played episodes: ").append(SettingsHelper.booleanToOnOff(Settings.getInstance(ReportProblemActivity.this).display().getShowPlayedEpisodes())).toString() + "\n";
					body = LogUtils.builder(body, "Write external storage: ").append(PermissionUtil.hasWriteExternalStoragePermission(ReportProblemActivity.this) ? "ON" : "OFF").toString() + "\n";
					body = LogUtils.builder(body, "Read external storage: ").append(PermissionUtil.hasReadExternalStoragePermission(ReportProblemActivity.this) ? "ON" : "OFF").toString() + "\n";
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						body = LogUtils.builder(body, "Fine location: ").append(PermissionUtil.hasGetFineLocationPermission(ReportProblemActivity.this) ? "ON" : "OFF").toString() + "\n";
						body = LogUtils.builder(body, "Background location: ").append(PermissionUtil.hasGetBackgroundLocationPermission(ReportProblemActivity.this) ? "ON" : "OFF").toString() + "\n";
					} else {
						body = LogUtils.builder(body, "Coarse location: ").append(PermissionUtil.hasGetCoarseLocationPermission(ReportProblemActivity.this) ? "ON" : "OFF").toString() + "\n";
					}

					body = LogUtils.builder(body, "Location services: ").append(DeviceAndNetworkUtils.deviceLocationServicesEnabled(ReportProblemActivity.this) ? "ON" : "OFF").toString() + "\n";
					body = LogUtils.builder(body, "Battery optimization: ").append(DeviceAndNetworkUtils.isBatteryOptimized(ReportProblemActivity.this) ? "ON" : "OFF").toString() + "\n";
					body = LogUtils.builder(body, "Battery optimization app installed: ").append(DeviceAppsUtils.isBatteryOptimizationAppInstalled(ReportProblemActivity.this) ? "YES" : "NO").toString() + "\n";
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						body = LogUtils.builder(body, "Schedule exact alarm: ").append(PermissionUtil.hasScheduleExactAlarmPermission(ReportProblemActivity.this) ? "YES" : "NO").toString() + "\n";
						body = LogUtils.builder(body, "Bluetooth Connect: ").append(PermissionUtil.hasBluetoothConnectPermission(ReportProblemActivity.this) ? "YES" : "NO").toString() + "\n";
						body = LogUtils.builder(body, "Read Phone State: ").append(PermissionUtil.hasReadPhoneStatePermission(ReportProblemActivity.this) ? "YES" : "NO").toString() + "\n";
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						body = LogUtils.builder(body, "Post notifications: ").append(PermissionUtil.hasPostNotificationsPermission(ReportProblemActivity.this) ? "YES" : "NO").toString() + "\n";
					}

				}
				body += "\nSettings:\n" + Settings.getInstance(ReportProblemActivity.this).toString() + "\n";

				// Index 0 is always the summary body, so the list has at least one element. It is
				// followed by the log file lines and then the files report.
				ArrayList<String> logsList = new ArrayList<>();
				logsList.add(body);
				logsList.addAll(FileUtils.fileToLinesList(LogsHandler.getInstance().getLogsFileCopy()));

				// Called here on the background thread; it also fills mFilesReportBuilder, which
				// sendSyncLogs reads later.
				listFilesAndSizes();

				if(mFilesReportBuilder != null) {
					logsList.add(mFilesReportBuilder.toString());
				}

				return logsList;
			}

			@Override
			public void onPostExecute(ArrayList<String> result) {
				super.onPostExecute(result);
				// Splits the result between the two lists. For example, a body, two log lines and
				// a files report make four items: the settings list gets item 0 and the logs list
				// gets items 1 to 3.
				if(mLogs != null){ //check if activity exist
					mProgressLoadingLogs.setVisibility(View.GONE);
					mSettings.setAdapter(new LogsAdapter(getBaseContext(), result.subList(0, 1)));
					mLogs.setAdapter(new LogsAdapter(getBaseContext(), result.subList(1, result.size())));

				}
			}

			@Override
			public void onCancelled(ArrayList<String> result) {
				super.onCancelled(result);
			}

		}.execute();
	}

}
