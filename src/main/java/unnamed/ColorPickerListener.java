/*
 * Callback for a chosen color and category, or a dismissed dialog, keyed by an id.
 */
package unnamed;

public abstract interface ColorPickerListener {
    void onColorSelected(int mainId, int category);

    void onDialogDismissed(int mainId);
}
