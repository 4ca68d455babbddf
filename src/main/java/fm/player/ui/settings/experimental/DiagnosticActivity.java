/*
 * A debug screen, opened from the experimental settings, that lists what support needs to know
 * about the device and the app's state: version, device, network, charging and storage.
 */
package fm.player.ui.settings.experimental;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ScrollView;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.ActivityDiagnosticBinding;
import fm.player.ui.BaseActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.DeviceAndNetworkUtils;

/**
 * Shows a one-off diagnostic report as selectable text in a scroll view. The report is built once
 * in onCreate, so it is not refreshed while the screen stays open.
 */
public class DiagnosticActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostic);
        // Binds the layout inflated by setContentView through the base activity's content root.
        // The report views are then added to the binding's root.
        ActivityDiagnosticBinding binding = ActivityDiagnosticBinding.bind(getContentRoot());

        TextView text = new TextView(this);
        // Converts 16 dp to pixels and rounds. For example, density 2.0 gives 32 px on each side.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // Selectable text lets the user copy the report.
        text.setTextIsSelectable(true);
        text.setTextColor(ActiveTheme.getBodyText1Color(this));
        text.setText(diagnostics());

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        // The TextView goes inside a ScrollView so a report taller than the screen can still be
        // read whole.
        binding.getRoot().addView(scrollView);
    }

    /** One "name: value" line for each fact. */
    String diagnostics() {
        StringBuilder sb = new StringBuilder();
        // Prints the version name with the code in brackets, for example "App version: 1.2 (120)".
        line(sb, "App version", DeviceAndNetworkUtils.getVersionName(this) + " (" + DeviceAndNetworkUtils.getVersionCode(this) + ")");
        line(sb, "Device", Build.MANUFACTURER + " " + Build.MODEL);
        line(sb, "Android", Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")");
        boolean online = DeviceAndNetworkUtils.isOnline(this);
        line(sb, "Online", String.valueOf(online));
        if (online) {
            line(sb, "Network", DeviceAndNetworkUtils.isOnWIFI(this) ? "Wi-Fi" : (DeviceAndNetworkUtils.isOnMobile(this) ? "mobile" : "other"));
        }
        line(sb, "Wi-Fi enabled", String.valueOf(DeviceAndNetworkUtils.isWifiEnabled(this)));
        line(sb, "Charging", String.valueOf(DeviceAndNetworkUtils.isCharging(this)));
        line(sb, "External storage", Environment.getExternalStorageState());
        line(sb, "External storage writeable", String.valueOf(DeviceAndNetworkUtils.isExternalStorageWriteable()));
        // getUsableSpace returns bytes and integer division truncates to whole megabytes. For
        // example, 1,572,864 bytes prints 1.
        line(sb, "Free internal space (MB)", String.valueOf(getFilesDir().getUsableSpace() / (1024 * 1024)));
        return sb.toString();
    }

    private static void line(StringBuilder sb, String name, String value) {
        sb.append(name).append(": ").append(value).append('\n');
    }
}
