/*
 * Lets the user choose how big the full player shows the episode artwork: the default size or
 * large. The choice is saved in the display settings and the settings screens reload.
 */
package fm.player.ui.settings.display

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import de.greenrobot.event.EventBus
import fm.player.R
import fm.player.data.settings.Settings
import fm.player.databinding.DialogPlayerVisualsSizeBinding
import fm.player.eventsbus.Events

class PlayerVisualsSizeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogPlayerVisualsSizeBinding.inflate(LayoutInflater.from(requireContext()))
        binding.standard.setText(R.string.setting_player_visuals_size_default)
        binding.large.setText(R.string.setting_player_visuals_size_large)
        // The stored setting decides which option starts checked; the other gets its negation, so
        // exactly one is checked.
        val large = Settings.getInstance(requireContext()).display().isPlayerVisualSizeLarge
        binding.large.isChecked = large
        binding.standard.isChecked = !large
        // Either option saves at once and closes the dialog, since the builder below adds no
        // action buttons.
        binding.standard.setOnClickListener { save(false) }
        binding.large.setOnClickListener { save(true) }
        return MaterialDialog.Builder(requireContext())
            .title(R.string.setting_player_visuals_size_title)
            .customView(binding.root, false)
            .build()
    }

    private fun save(large: Boolean) {
        val settings = Settings.getInstance(requireContext())
        settings.display().setPlayerVisualSizeLarge(large)
        settings.save()
        // ReloadSettings goes out on the default EventBus after the setting is saved, so
        // subscribers there are told to reload.
        EventBus.getDefault().post(Events.ReloadSettings())
        // Dismissing here ends the dialog on the first click.
        dismiss()
    }

    companion object {
        /**
         * JvmStatic lets Java callers write PlayerVisualsSizeDialog.newInstance() without going
         * through Companion.
         */
        @JvmStatic
        fun newInstance(): PlayerVisualsSizeDialog = PlayerVisualsSizeDialog()
    }
}
