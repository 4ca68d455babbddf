/*
 * SeekBar listener whose mode picks the owner and behaviour: 0 applies the slider as transparency
 * to a color picker dialog's palette and panels, 1 forwards user volume changes to a media route
 * controller, and any other value syncs a SeekBarPreference. Tracking callbacks do nothing for
 * mode 0; mode 1 records the dragged tag on start and posts a delayed handler message on stop, and
 * the preference mode flags the touch so onProgressChanged can hold back syncing until release.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import com.jrummyapps.android.colorpicker.ColorPanelView;
import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.jrummyapps.android.colorpicker.R;

import java.util.Locale;

public final class ProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final Object owner;
    public final int mode;

    public ProgressListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    private void onTrackingStart(SeekBar seekBar) {
    }

    private void onTrackingStop(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int mode = this.mode;
        Object owner = this.owner;
        switch (mode) {
            case 0: {
                ColorPickerDialog dialog = (ColorPickerDialog) owner;
                TextView percentText = dialog.m;
                Locale locale = Locale.ENGLISH;
                // Progress runs opposite to alpha: progress 51 shows 20% and gives alpha 204,
                // since (int)(51*100/255) is 20 and 255-51 is 204.
                percentText.setText((int) (progress * 100.0 / 255.0) + "%");
                int alpha = 255 - progress;
                int colorIndex = 0;
                PaletteAdapter adapter;
                // Every adapter color keeps its RGB but takes the new alpha, then the adapter is
                // told its data changed.
                while (true) {
                    adapter = dialog.j;
                    int[] colors = adapter.colors;
                    if (colorIndex >= colors.length) {
                        break;
                    }
                    int color = colors[colorIndex];
                    int red = Color.red(color);
                    int green = Color.green(color);
                    int blue = Color.blue(color);
                    dialog.j.colors[colorIndex] = Color.argb(alpha, red, green, blue);
                    colorIndex++;
                }
                adapter.notifyDataSetChanged();
                for (int childIndex = 0; childIndex < dialog.k.getChildCount(); childIndex++) {
                    View child = (FrameLayout) dialog.k.getChildAt(childIndex);
                    ColorPanelView panelView = (ColorPanelView) child.findViewById(R.id.cpv_color_panel_view);
                    ImageView imageView = (ImageView) child.findViewById(R.id.cpv_color_image_view);
                    // The first pass saves each panel's original border color in the child's tag
                    // so it can be restored once alpha rises above 165.
                    if (child.getTag() == null) {
                        child.setTag(Integer.valueOf(panelView.getBorderColor()));
                    }
                    int color = panelView.getColor();
                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    // At alpha 165 or lower the border uses the panel color made fully opaque;
                    // above that the saved border returns.
                    if (alpha <= 165) {
                        panelView.setBorderColor(argb | 0xff000000);
                    } else {
                        panelView.setBorderColor((Integer) child.getTag());
                    }
                    // Only panels whose tag is Boolean true get an image tint: opaque black at low
                    // alpha or when luminance is at least 0.65, otherwise opaque white.
                    if (panelView.getTag() != null && (Boolean) panelView.getTag()) {
                        if (alpha <= 165) {
                            imageView.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
                        } else if (ContrastUtils.luminance(argb) >= 0.65) {
                            imageView.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
                        } else {
                            imageView.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                        }
                    }
                    panelView.setColor(argb);
                }
                // The dialog's e value takes the same alpha while keeping its RGB.
                dialog.e = Color.argb(alpha, Color.red(dialog.e), Color.green(dialog.e), Color.blue(dialog.e));
                return;
            }
            case 1:
                // Only user changes act: the volume view registered for the tag's route id, if
                // any, gets b called with whether progress is zero, and the tag stores the new
                // volume.
                if (fromUser) {
                    NudgeTag tag = (NudgeTag) seekBar.getTag();
                    androidx.mediarouter.app.e volumeView = (androidx.mediarouter.app.e) ((MediaRouteController) owner).volumeViews.get(tag.routeId);
                    if (volumeView != null) {
                        volumeView.b(progress == 0);
                    }
                    tag.setVolume(progress);
                }
                return;
            default: {
                SeekBarPreference preference = (SeekBarPreference) owner;
                // While a touch is tracked, progress syncs only if the preference updates
                // continuously; otherwise syncing waits for onStopTrackingTouch.
                if (fromUser && (preference.mUpdatesContinuously || !preference.mTrackingTouch)) {
                    preference.syncValueInternal(seekBar);
                }
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int mode = this.mode;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                break;
            case 1: {
                MediaRouteController controller = (MediaRouteController) owner;
                // Starting a drag while another tag is tracked removes the pending message 2
                // before the new tag is stored.
                if (controller.trackingTag != null) {
                    controller.handler.removeMessages(2);
                }
                controller.trackingTag = (NudgeTag) seekBar.getTag();
                break;
            }
            default:
                ((SeekBarPreference) owner).mTrackingTouch = true;
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int mode = this.mode;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                break;
            case 1: {
                ((MediaRouteController) owner).handler.sendEmptyMessageDelayed(2, 500L);
                break;
            }
            default: {
                SeekBarPreference preference = (SeekBarPreference) owner;
                preference.mTrackingTouch = false;
                // Progress is offset by the minimum: with mMin 10 and progress 5, the value 15 is
                // synced only if it differs from mSeekBarValue.
                if (seekBar.getProgress() + preference.mMin != preference.mSeekBarValue) {
                    preference.syncValueInternal(seekBar);
                }
                return;
            }
        }
    }
}
