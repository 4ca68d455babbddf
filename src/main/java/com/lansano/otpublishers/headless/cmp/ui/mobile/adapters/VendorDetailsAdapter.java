/*
 * Shows a vendor's details as a list in which every row uses the same purpose-item layout. The
 * rows are a description row, an SDK list title row, one row per purpose string, then an empty
 * trailing row. onBindViewHolder picks each row's role from its position alone and hides the views
 * that role does not use. Styling comes from the color string and two style builders:
 * applyTextStyle resolves the purpose font and setTextSize applies a parsed size. Holders are made
 * non-recyclable, and any exception during binding is logged instead of thrown.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.Internal.CommonUtils;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.cmp.ui.helper.CmpUiHelper;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.FontProperty;

import java.util.Objects;

import org.json.JSONArray;

import unnamed.ConsentAuthRequestBuilder;
import unnamed.NumberUtils;
import unnamed.PreferenceUtils;
import unnamed.TextProperties;
import unnamed.TextViewUtils;

public final class VendorDetailsAdapter extends RecyclerView.Adapter {

    @NonNull public final Context context;
    /**
     * Purpose labels, shown from position 2 onward in array order.
     */
    @NonNull public final JSONArray purposes;
    /**
     * Used as the text and icon color on every row shown, except that the SDK list title row keeps
     * its current color when this is empty.
     */
    @NonNull public final String color;
    @Nullable public final ConsentAuthRequestBuilder purposeStyles;
    @Nullable public final OTConfiguration otConfiguration;
    @Nullable public final String sdkListTitleText;
    @Nullable public final ConsentAuthRequestBuilder headerStyles;
    @Nullable public final String descriptionText;

    public VendorDetailsAdapter(
            @NonNull Context context,
            @NonNull JSONArray purposes,
            @NonNull String color,
            @Nullable ConsentAuthRequestBuilder purposeStyles,
            @Nullable OTConfiguration otConfiguration,
            @Nullable String sdkListTitleText,
            @Nullable ConsentAuthRequestBuilder headerStyles,
            @Nullable String descriptionText) {
        super();
        this.context = context;
        this.purposes = purposes;
        this.color = color;
        this.purposeStyles = purposeStyles;
        this.otConfiguration = otConfiguration;
        this.sdkListTitleText = sdkListTitleText;
        this.headerStyles = headerStyles;
        this.descriptionText = descriptionText;
    }

    /**
     * All rows use one layout regardless of vt, so each row's role is chosen entirely in
     * onBindViewHolder.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        View purposeItemLayout = Objects.requireNonNull(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.ot_general_vendor_details_purpose_item,
                                parent,
                                false
                        )
        );
        return new PurposeViewHolder2(purposeItemLayout);
    }

    // Description row, SDK list title row, the purposes, then an empty trailing row
    public int getItemCount() {
        // With 3 purposes this returns 6: position 0 is the description, 1 the SDK list title, 2
        // to 4 the purposes and 5 the trailing row.
        return purposes.length() + 3;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String sdkListTitleText = this.sdkListTitleText;
        final String descriptionText = this.descriptionText;
        PurposeViewHolder2 vh = (PurposeViewHolder2) holder;
        TextView description = vh.description;
        TextView sdkListTitle = vh.sdkListTitle;
        TextView purposeItem = vh.purposeItem;
        View poweredByLogo = vh.poweredByLogo;
        // With recycling off, each position gets a freshly inflated holder. The purpose branch
        // depends on this, because it never resets the visibility that the other branches change.
        vh.setIsRecyclable(false);
        try {
            // The trailing row hides the three text views but leaves the powered-by view as
            // inflated.
            if (position == purposes.length() + 2) {
                purposeItem.setVisibility(View.GONE);
                sdkListTitle.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
                return;
            }
            String color = this.color;
            // Position p maps to purposes index p - 2, so position 2 shows the first purpose.
            if (position > 1) {
                purposeItem.setText(
                        purposes.getString(position - 2)
                );
                purposeItem.setTextColor(Color.parseColor(color));
                // Every compound drawable gets the same tint, so any start or end icon matches the
                // purpose text color. Empty drawable slots are null and are skipped.
                final Drawable[] drawables = purposeItem.getCompoundDrawablesRelative();
                int length = drawables.length;
                for (int index = 0; index < length; index++) {
                    Drawable drawableResource = drawables[index];
                    if (drawableResource != null) {
                        drawableResource.setColorFilter(
                                new PorterDuffColorFilter(
                                        Color.parseColor(color),
                                        PorterDuff.Mode.SRC_IN
                                )
                        );
                    }
                }
                if (purposeStyles != null) applyTextStyle(vh);
                return;
            }
            OTConfiguration otConfiguration = this.otConfiguration;
            ConsentAuthRequestBuilder headerStyles = this.headerStyles;

            // When its text is non-empty, the description row reads its font, text transform and
            // size from the sdkConsentUpdates properties of headerStyles.
            if (position == 0) {
                purposeItem.setVisibility(View.GONE);
                sdkListTitle.setVisibility(View.GONE);
                poweredByLogo.setVisibility(View.GONE);
                if (!CommonUtils.isNullOrEmpty(descriptionText)) {
                    description.setVisibility(View.VISIBLE);
                    CmpUiHelper.setPoweredByText(
                            this.context,
                            description,
                            descriptionText
                    );
                    description.setTextColor(Color.parseColor(color));
                    CmpUiHelper.applyFontProperty(
                            description,
                            (FontProperty) ((TextProperties) headerStyles.sdkConsentUpdates).fontProperty,
                            otConfiguration
                    );
                    CmpUiHelper.setTextTransform(
                            description,
                            (String) ((TextProperties) headerStyles.sdkConsentUpdates).textTransform
                    );
                    setTextSize(description, (TextProperties) headerStyles.sdkConsentUpdates);
                    return;
                }
                description.setVisibility(View.GONE);
                return;
            }
            // When its text is non-empty, the title row is marked as an accessibility heading and
            // styled from the noToggleSdks properties of headerStyles.
            if (position == 1) {
                purposeItem.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
                poweredByLogo.setVisibility(View.GONE);
                if (!CommonUtils.isNullOrEmpty(sdkListTitleText)) {
                    sdkListTitle.setVisibility(View.VISIBLE);
                    sdkListTitle.setText(sdkListTitleText);
                    if (!(color.length() == 0))
                        sdkListTitle.setTextColor(Color.parseColor(color));
                    TextViewUtils.setAccessibilityHeading(sdkListTitle, true);
                    CmpUiHelper.applyFontProperty(
                            sdkListTitle,
                            (FontProperty) ((TextProperties) headerStyles.noToggleSdks).fontProperty,
                            otConfiguration
                    );
                    CmpUiHelper.setTextTransform(
                            sdkListTitle,
                            (String) ((TextProperties) headerStyles.noToggleSdks).textTransform
                    );
                    setTextSize(sdkListTitle, (TextProperties) headerStyles.noToggleSdks);
                    return;
                }
                sdkListTitle.setVisibility(View.GONE);
                return;
            }
        } catch (final Exception e) {
            // Any exception, such as an unparseable color or a missing array index, is caught and
            // logged here, so the bind returns normally with the row only partly styled.
            PreferenceUtils.logError(
                    "error while rendering purpose items in Vendor detail screen ",
                    e.getMessage(), "OneTrust"
            );
        }
    }

    /**
     * The typeface is chosen in order: first a typeface registered in OTConfiguration under the
     * key, then a named font family with the resolved style, then the view's current typeface with
     * that style. Size and text transform are applied first in every case.
     */
    public final void applyTextStyle(PurposeViewHolder2 vh) {
        if (purposeStyles != null) {
            final TextProperties headerProperties = (TextProperties) purposeStyles.sdkConsentUpdates;
            final TextView purposeItem = vh.purposeItem;
            setTextSize(purposeItem, headerProperties);
            CmpUiHelper.setTextTransform(
                    purposeItem,
                    (String) headerProperties.textTransform
            );
            FontProperty fontProperties = (FontProperty) headerProperties.fontProperty;
            final String typefaceKey = fontProperties.typefaceKey;
            // A key with no registered typeface, or a null configuration, falls through to the
            // name-based lookup.
            if (!CommonUtils.isNullOrEmpty(typefaceKey) && this.otConfiguration != null) {
                final Typeface typeface = this.otConfiguration.getOtTypeFaceMap(typefaceKey);
                if (typeface != null) {
                    purposeItem.setTypeface(typeface);
                    return;
                }
            }
            final int resolveTextStyle = FontProperty.resolveTextStyle(
                    purposeItem, fontProperties.textStyle);
            final String fontName = fontProperties.name;
            if (!CommonUtils.isNullOrEmpty(fontName)) {
                purposeItem.setTypeface(Typeface.create(fontName, resolveTextStyle));
                return;
            }
            purposeItem.setTypeface(Typeface.create(purposeItem.getTypeface(), resolveTextStyle));
        }
    }

    /**
     * A null, empty or unparseable size leaves the view's size unchanged. A size of "14" parses to
     * 14.0 and goes to setTextSize(float), which Android reads as scaled pixels.
     */
    public static void setTextSize(TextView textView, TextProperties prop) {
        final FontProperty fontProperty = (FontProperty) prop.fontProperty;
        String size = fontProperty.size;
        if (size != null) {
            if (size.length() <= 0) {
                size = null;
            }
            if (size != null) {
                final Float parseFloatOrNull = NumberUtils.toFloatOrNull(size);
                if (parseFloatOrNull != null) {
                    textView.setTextSize(parseFloatOrNull.floatValue());
                }
            }
        }
    }
}
