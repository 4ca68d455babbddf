package io.torverel.marketing.promo;

public final class R {
    private R() {
    }

    /** {@code io.torverel.marketing.promo.R.dimen} */
    public static final class dimen {
        public static final int mm_marketing_promo_modal_content_padding_horizontal = 2131166133;

        public static final int mm_marketing_promo_modal_corner_radius = 2131166134;

        public static final int mm_marketing_promo_modal_image_padding_top = 2131166135;

        public static final int mm_marketing_promo_modal_single_button_mode_padding_bottom = 2131166136;

        public static final int mm_marketing_promo_modal_single_button_mode_padding_bottom_with_disclaimer = 2131166137;

        private dimen() {
        }
    }

    /** {@code io.torverel.marketing.promo.R.drawable} */
    public static final class drawable {
        public static final int mm_marketing_promo_close = 2131232231;

        private drawable() {
        }
    }

    /** {@code io.torverel.marketing.promo.R.id} */
    public static final class id {
        public static final int bottom_content_container = 2131362196;

        public static final int buttons_container = 2131362283;

        public static final int close_button = 2131362394;

        public static final int content_container = 2131362460;

        public static final int disclaimer_text = 2131362615;

        public static final int features_container = 2131362949;

        public static final int header_image = 2131363189;

        public static final int header_title_text = 2131363201;

        public static final int image_view = 2131363315;

        public static final int left_button = 2131363460;

        public static final int left_button_text = 2131363461;

        public static final int legal_info_text = 2131363467;

        public static final int privacy_policy_text = 2131364302;

        public static final int promo_button = 2131364328;

        public static final int promo_button_text = 2131364330;

        public static final int promo_price_text = 2131364333;

        public static final int promo_title_text = 2131364334;

        public static final int restore_button = 2131364408;

        public static final int restore_button_text = 2131364409;

        public static final int right_button = 2131364425;

        public static final int right_button_text = 2131364426;

        public static final int subtitle_text = 2131364978;

        public static final int terms_and_privacy_divider = 2131365098;

        public static final int terms_of_service_text = 2131365101;

        public static final int title_text = 2131365226;

        private id() {
        }
    }

    /** {@code io.torverel.marketing.promo.R.layout} */
    public static final class layout {
        public static final int mm_marketing_promo_dialog_fragment = 2131558859;

        public static final int mm_marketing_promo_feature = 2131558860;

        public static final int mm_marketing_promo_modal_dialog_fragment = 2131558861;

        private layout() {
        }
    }

    /** {@code io.torverel.marketing.promo.R.string} */
    public static final class string {
        public static final int mm_marketing_promo_price_monthly = 2131953222;

        public static final int mm_marketing_promo_price_weekly = 2131953223;

        public static final int mm_marketing_promo_price_yearly = 2131953224;

        public static final int mm_marketing_promo_renews_at = 2131953225;

        private string() {
        }
    }

    /** {@code io.torverel.marketing.promo.R.style} */
    public static final class style {
        public static final int mm_marketing_promo_dialog_fragment = 2132018643;

        public static final int mm_marketing_promo_modal_dialog_fragment = 2132018644;

        private style() {
        }
    }
}
