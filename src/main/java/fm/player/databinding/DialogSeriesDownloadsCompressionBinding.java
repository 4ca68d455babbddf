/*
 * Binds the dialog_series_downloads_compression layout, exposing its LinearLayout root and nine
 * required child views: six RadioButtonTintAccentColor options and three TextViewBodyText2
 * description views. The inflate methods inflate the layout and always delegate to bind. bind
 * searches for the nine children in a fixed order and builds the binding only when all of them
 * exist; otherwise it reports the first missing ID by resource name. Adding or removing a view
 * means changing the field, the constructor parameter, the lookup step and the constructor call
 * together.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

/**
 * Every view field is public and final and is set once, in the constructor, so a binding never
 * holds a null child.
 */
public final class DialogSeriesDownloadsCompressionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RadioButtonTintAccentColor seriesCompressionOptionBitrate128;

    public final RadioButtonTintAccentColor seriesCompressionOptionBitrate48;

    public final RadioButtonTintAccentColor seriesCompressionOptionBitrate64;

    public final RadioButtonTintAccentColor seriesCompressionOptionLittle;

    public final TextViewBodyText2 seriesCompressionOptionLittleDescription;

    public final RadioButtonTintAccentColor seriesCompressionOptionLot;

    public final TextViewBodyText2 seriesCompressionOptionLotDescription;

    public final RadioButtonTintAccentColor seriesCompressionOptionNo;

    public final TextViewBodyText2 seriesCompressionOptionOffDescription;

    /**
     * Six parameters share the RadioButtonTintAccentColor type and three share TextViewBodyText2.
     * Arguments are matched by position only, so two same-typed values swapped in the call from
     * bind would compile but bind the wrong view to a field.
     */
    private DialogSeriesDownloadsCompressionBinding(LinearLayout rootView,
                                                    RadioButtonTintAccentColor seriesCompressionOptionBitrate128,
                                                    RadioButtonTintAccentColor seriesCompressionOptionBitrate48,
                                                    RadioButtonTintAccentColor seriesCompressionOptionBitrate64,
                                                    RadioButtonTintAccentColor seriesCompressionOptionLittle,
                                                    TextViewBodyText2 seriesCompressionOptionLittleDescription,
                                                    RadioButtonTintAccentColor seriesCompressionOptionLot,
                                                    TextViewBodyText2 seriesCompressionOptionLotDescription,
                                                    RadioButtonTintAccentColor seriesCompressionOptionNo,
                                                    TextViewBodyText2 seriesCompressionOptionOffDescription) {
        this.rootView = rootView;
        this.seriesCompressionOptionBitrate128 = seriesCompressionOptionBitrate128;
        this.seriesCompressionOptionBitrate48 = seriesCompressionOptionBitrate48;
        this.seriesCompressionOptionBitrate64 = seriesCompressionOptionBitrate64;
        this.seriesCompressionOptionLittle = seriesCompressionOptionLittle;
        this.seriesCompressionOptionLittleDescription = seriesCompressionOptionLittleDescription;
        this.seriesCompressionOptionLot = seriesCompressionOptionLot;
        this.seriesCompressionOptionLotDescription = seriesCompressionOptionLotDescription;
        this.seriesCompressionOptionNo = seriesCompressionOptionNo;
        this.seriesCompressionOptionOffDescription = seriesCompressionOptionOffDescription;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSeriesDownloadsCompressionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attach false so the parent only supplies layout parameters; it
     * is added to the parent manually when attachToParent is true, which then requires a non-null
     * parent.
     */
    public static DialogSeriesDownloadsCompressionBinding inflate(LayoutInflater inflater,
                                                                  ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_series_downloads_compression, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static DialogSeriesDownloadsCompressionBinding bind(View rootView) {
        int id;
        // Lookups follow the constructor's parameter order: bitrate_128, bitrate_48, bitrate_64,
        // little, little_description, lot, lot_description, no, off_description. id is reassigned
        // before each search, so a break leaves it naming the first view that could not be found.
        missingId: {
            id = R.id.series_compression_option_bitrate_128;
            RadioButtonTintAccentColor seriesCompressionOptionBitrate128 = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (seriesCompressionOptionBitrate128 == null) {
                break missingId;
            }

            id = R.id.series_compression_option_bitrate_48;
            RadioButtonTintAccentColor seriesCompressionOptionBitrate48 = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (seriesCompressionOptionBitrate48 == null) {
                break missingId;
            }

            id = R.id.series_compression_option_bitrate_64;
            RadioButtonTintAccentColor seriesCompressionOptionBitrate64 = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (seriesCompressionOptionBitrate64 == null) {
                break missingId;
            }

            // Example: if little and lot_description are both missing, the break happens here with
            // id equal to R.id.series_compression_option_little; lot_description is never searched
            // and does not appear in the message.
            id = R.id.series_compression_option_little;
            RadioButtonTintAccentColor seriesCompressionOptionLittle = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (seriesCompressionOptionLittle == null) {
                break missingId;
            }

            id = R.id.series_compression_option_little_description;
            TextViewBodyText2 seriesCompressionOptionLittleDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (seriesCompressionOptionLittleDescription == null) {
                break missingId;
            }

            id = R.id.series_compression_option_lot;
            RadioButtonTintAccentColor seriesCompressionOptionLot = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (seriesCompressionOptionLot == null) {
                break missingId;
            }

            id = R.id.series_compression_option_lot_description;
            TextViewBodyText2 seriesCompressionOptionLotDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (seriesCompressionOptionLotDescription == null) {
                break missingId;
            }

            id = R.id.series_compression_option_no;
            RadioButtonTintAccentColor seriesCompressionOptionNo = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (seriesCompressionOptionNo == null) {
                break missingId;
            }

            // The last lookup; the binding is built only after this one also succeeds.
            id = R.id.series_compression_option_off_description;
            TextViewBodyText2 seriesCompressionOptionOffDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (seriesCompressionOptionOffDescription == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with another top-level type throws
            // here before any binding exists.
            return new DialogSeriesDownloadsCompressionBinding((LinearLayout) rootView,
                    seriesCompressionOptionBitrate128, seriesCompressionOptionBitrate48,
                    seriesCompressionOptionBitrate64, seriesCompressionOptionLittle,
                    seriesCompressionOptionLittleDescription, seriesCompressionOptionLot,
                    seriesCompressionOptionLotDescription, seriesCompressionOptionNo,
                    seriesCompressionOptionOffDescription);
        }

        // Converts the stored id into its resource name for the message; if ActivityChecks.fail
        // returns rather than stopping, bind returns null.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
