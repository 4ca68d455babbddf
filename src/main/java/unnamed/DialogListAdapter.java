/*
 * RecyclerView adapter for the rows of a list dialog, driven by the dialog's builder.
 * onCreateViewHolder inflates itemLayoutRes and sets a list selector background taken from the
 * builder's context, falling back to the dialog's own context. onBindViewHolder reads the
 * builder's colors and selection; for single-choice lists it tints and checks the row's
 * RadioButton. The builder is read on every call rather than cached, so builder changes show up in
 * later bindings.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.R;

public final class DialogListAdapter extends RecyclerView.Adapter {
    public final ListDialog dialog;
    public final int itemLayoutRes;
    public ListDialog pendingDialog;

    @Override
    public int getItemCount() {
        // Always zero, so RecyclerView requests no rows from this adapter however many items the
        // builder holds.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItemHolder view = (ListItemHolder) holder;
        View itemView = view.itemView;
        CompoundButton control = view.control;
        ListDialog currentDialog = this.dialog;
        DialogBuilder builder = currentDialog.builder;
        int selected = builder.itemColor;
        view.itemView.setEnabled(true);
        switch (currentDialog.listType) {
            case SINGLE:
                RadioButton rb = (RadioButton) control;
                // A row is checked exactly when its position equals builder.selectedIndex; for
                // example selectedIndex 2 checks only row 2.
                boolean checked = builder.selectedIndex == position;
                int widgetColor = builder.widgetColor;
                // The theme color resolved from the radio button's context decides the base: dark
                // gives opaque black (-16777216, 0xFF000000), light gives white (-1).
                boolean dark = DialogColorUtils.isColorDark(DialogColorUtils.resolveColor(16842806, 0, rb.getContext()));
                int color = dark ? -16777216 : -1;
                // That base at 30% alpha becomes the color for the two disabled state rows.
                int disabled = DialogColorUtils.adjustAlpha(color, 0.3F);
                // Rows pair with fill by index: the first two state sets get widgetColor and the
                // last two get the faded color.
                int[][] stateSet = new int[][]{{16842910, -16842912}, {16842910, 16842912}, {-16842910, -16842912}, {-16842910, 16842912}};
                int[] fill = new int[]{widgetColor, widgetColor, disabled, disabled};
                Context context = rb.getContext();
                // Replaces the first entry after the array is built, so only the second state row
                // keeps widgetColor.
                fill[0] = DialogColorUtils.resolveColor(R.attr.colorControlNormal, 0, context);
                ColorStateList stateList = new ColorStateList(stateSet, fill);
                rb.setButtonTintList(stateList);
                rb.setChecked(checked);
                rb.setEnabled(true);
                break;
            case MULTI:
                CheckBox cb = (CheckBox) control;
                throw null;
            default:
                break;
        }
        // Binding always ends by throwing a NullPointerException
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutRes, parent, false);
        DialogBuilder builder = this.dialog.builder;
        Context context = builder.context;
        int resId = R.attr.md_list_selector;
        Drawable drawable = DialogColorUtils.resolveDrawable(resId, context);
        // A null result from the builder's context retries against the dialog's context; if both
        // are null the background is cleared.
        if (drawable == null) {
            drawable = DialogColorUtils.resolveDrawable(resId, this.dialog.getContext());
        }

        view.setBackground(drawable);
        // The holder keeps this adapter so row events can reach the dialog.
        return new ListItemHolder(view, this);
    }

    public DialogListAdapter(ListDialog dialog, int itemLayoutRes) {
        this.dialog = dialog;
        this.itemLayoutRes = itemLayoutRes;
        ItemsConfig config = this.dialog.builder.itemsConfig;
    }
}
