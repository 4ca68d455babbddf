package unnamed;

/**
 * Interface representing a popup controller that allows showing and dismissing a popup.
 */
public interface PopupController {

    /**
     * Shows the popup.
     */
    void show();

    /**
     * Dismisses the popup.
     */
    void dismiss();

    /**
     * Reports whether the popup is currently shown.
     */
    boolean isShowing();

    ListPopupContent getController();
}
