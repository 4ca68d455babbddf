/*
 * Renders a JSONArray of group objects as focusable TV rows, using the ot_pc_list_item_tv_wcag
 * layout and WcagGroupItemViewHolder. Binding reads each group's "groupName", colors the row from
 * the uiProperty list item property, and attaches focus-change and key listeners that receive this
 * adapter, the holder and the property. applyFocusBridges then sets explicit D-pad targets, so
 * focus leaves the list above the first row and below the last. The public focusedPosition decides
 * which row asks for focus when it attaches to the window.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.cmp.ui.helper.CmpUiHelper;
import com.lansano.otpublishers.headless.cmp.ui.helper.FocusLinkUtils;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PreferenceUtils;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.ConsentDetailsFragment;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2;

public class GroupAdapter extends RecyclerView.Adapter {

    public final JSONArray groups;
    public final UiProperty2 uiProperty;
    public final FragmentActivity activity;
    /**
     * Chooses the up-focus target of row 0: the back button when true, the navigation title when
     * false.
     */
    public final boolean showBackButton;
    public final boolean focusEnabled;
    public final ConsentDetailsFragment tvFragment;
    /**
     * Starts at 0, so the first row asks for focus on attach until this value is changed.
     */
    public int focusedPosition;

    public GroupAdapter(
            @NonNull FragmentActivity activity,
            @NonNull JSONArray groups,
            ConsentDetailsFragment tvFragment,
            @NonNull UiProperty2 uiProperty,
            boolean showBackButton,
            boolean focusEnabled
    ) {
        this.activity = activity;
        this.groups = groups;
        this.tvFragment = tvFragment;
        this.uiProperty = uiProperty;
        this.showBackButton = showBackButton;
        this.focusEnabled = focusEnabled;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the row is only measured against the parent and RecyclerView
        // attaches it itself.
        Object captureSafe = Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ot_pc_list_item_tv_wcag, viewGroup, false));
        return new WcagGroupItemViewHolder((View) captureSafe);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        WcagGroupItemViewHolder wcagGroupItemViewHolder = (WcagGroupItemViewHolder) viewHolder;
        final TextView groupName = wcagGroupItemViewHolder.groupName;
        final View groupLayout = wcagGroupItemViewHolder.groupLayout;
        try {
            // Initialize UI properties from config
            com.moloco.sdk.acm.eventprocessing.i preferenceCenterConfig = uiProperty.listItemProperty;
            // The holder's adapter position is used, not the position argument; an index outside
            // the array makes getJSONObject throw a JSONException, which is logged below and
            // leaves the row partly bound.
            int actualPosition = wcagGroupItemViewHolder.getAdapterPosition();
            View itemView = wcagGroupItemViewHolder.itemView;
            itemView.setFocusable(true);
            JSONObject group = groups.getJSONObject(actualPosition);

            groupName.setTextColor(Color.parseColor((String) preferenceCenterConfig.c));
            groupLayout.setBackgroundColor(Color.parseColor((String) preferenceCenterConfig.b));

            // Clears the name left from this holder's previous binding before the new text is
            // applied.
            groupName.setText("");
            // A group with no "groupName" key yields an empty string, which takes the zero-width
            // description path below.
            String groupNameText = group.optString("groupName", "");
            CmpUiHelper.applyText(groupLayout.getContext(), groupName, groupNameText);

            // An empty group name gets a zero-width space as its description
            if (groupNameText.length() == 0) {
                itemView.setContentDescription("\u200B");
            } else {
                // Resetting to null removes a zero-width description left on a recycled row by an
                // earlier empty group.
                itemView.setContentDescription(null);
            }

            if (t1.G(groupLayout.getContext())) {
                groupName.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }

            // Focus handling
            wcagGroupItemViewHolder.itemView.setOnFocusChangeListener(
                    new GroupFocusChangeListener(wcagGroupItemViewHolder, this, group, preferenceCenterConfig, 0)
            );

            wcagGroupItemViewHolder.itemView.setOnKeyListener(new TvKeyListener2(this, wcagGroupItemViewHolder, preferenceCenterConfig, 0));

            // Runs after the listeners are set and uses the same adapter position to pick the
            // focus targets.
            applyFocusBridges(wcagGroupItemViewHolder);

        } catch (JSONException e) {
            PreferenceUtils.logError("TV PC: error in rendering groups ", e.getMessage(), "OneTrust");
        } catch (StringIndexOutOfBoundsException e) {
            OTLogger.logMessage("OneTrust", "TV PC: error in rendering groups due to corrupted data,  " + e);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        WcagGroupItemViewHolder wcagHolder = (WcagGroupItemViewHolder) holder;
        super.onViewAttachedToWindow(wcagHolder);
        // With the default of 0, the first row takes focus again each time it is re-attached, for
        // example when scrolled back into view.
        if (wcagHolder.getAdapterPosition() == focusedPosition) {
            wcagHolder.itemView.requestFocus();
        }
    }

    public final void applyFocusBridges(@NonNull WcagGroupItemViewHolder wcagGroupItemViewHolder) {
        // The right-hand focus link is added only when the focus bridge is enabled for the
        // activity.
        if (InternalHelper.isFocusBridgeEnabled(activity)) {
            FocusLinkUtils.linkRightFocus(
                    wcagGroupItemViewHolder.itemView,
                    R.id.accessibility_focus_bridge_right
            );
        }

        int adapterPosition = wcagGroupItemViewHolder.getAdapterPosition();
        // With 5 groups, only position 4 sends down-focus to the bridge; the other rows get NO_ID,
        // which clears a target that a recycled holder may still carry and leaves default focus
        // search in charge.
        if (adapterPosition == groups.length() - 1) {
            wcagGroupItemViewHolder.itemView.setNextFocusDownId(R.id.accessibility_focus_bridge_down);
        } else {
            wcagGroupItemViewHolder.itemView.setNextFocusDownId(View.NO_ID);
        }

        // Only the first row gets an explicit up target; other rows are reset to NO_ID.
        if (adapterPosition == 0) {
            View itemView = wcagGroupItemViewHolder.itemView;
            if (showBackButton) {
                itemView.setNextFocusUpId(R.id.ot_pc_tv_back);
            } else {
                itemView.setNextFocusUpId(R.id.ot_tv_pc_navigation_layer_title);
            }
        } else {
            wcagGroupItemViewHolder.itemView.setNextFocusUpId(View.NO_ID);
        }
    }

    /**
     * An empty array gives no rows, so nothing takes focus on attach.
     */
    public int getItemCount() {
        return groups.length();
    }
}
