/*
 * Shows a server maintenance notice whose message text is passed in through the arguments bundle.
 * newInstance stores the message and onCreate copies it into mMessage. onCreateDialog then
 * inflates the layout, binds and fills the message view, and wraps it in a themed dialog with a
 * single OK button. Only the buttons are tinted with the accent color; the builder's background
 * and text colors are left unset.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogServerMaintenanceBinding;
import fm.player.ui.themes.ActiveTheme;

import unnamed.MiscUtils;

public class ServerMaintenanceDialogFragment extends DialogFragment {
    private static final String TAG = "ServerMaintenanceDialog";

    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private String mMessage;
    TextView mMessageTextView;

    private void bindViews(DialogServerMaintenanceBinding binding) {
        mMessageTextView = binding.message;
    }

    public static ServerMaintenanceDialogFragment newInstance(String message) {
        Bundle args = MiscUtils.newStringBundle(KEY_MESSAGE, message);

        ServerMaintenanceDialogFragment fragment = new ServerMaintenanceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments(Bundle args) {
        // A missing message key leaves the text null, and setupViews passes it straight to the
        // view.
        mMessage = args.getString(KEY_MESSAGE, null);
    }

    private void setupViews() {
        mMessageTextView.setText(mMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            parseArguments(args);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_server_maintenance, null);
        bindViews(DialogServerMaintenanceBinding.bind(v));
        // Runs after bindViews because it writes into the bound message view.
        setupViews();

        builder.customView(v, false);

        builder.positiveText(R.string.ok);
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }
}
