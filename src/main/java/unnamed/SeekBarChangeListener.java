package unnamed;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * A callback that notifies clients when the progress level has been changed
 * and when touch tracking starts or stops.
 */
public interface SeekBarChangeListener {
    /**
     * Notification that the progress level has changed.
     *
     * @param seekBar   The SeekBar whose progress has changed
     * @param value     The current progress level.
     * @param fromUser True if the progress change was initiated by the user.
     */
    void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

    /**
     * Notification that the user has started a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    void onStartTrackingTouch(DiscreteSeekBar seekBar);

    /**
     * Notification that the user has finished a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    void onStopTrackingTouch(DiscreteSeekBar seekBar);
}
