package fm.player.data.io.models;

import com.google.gson.Gson;

/**
 * The user's membership as the server holds it: how it was bought (membershipType "google" for
 * the Play store, "manual" otherwise), its plan, the lifecycle phase ("trialing", "pending",
 * "active", ...) and the times, in epoch seconds.
 */
public class Membership {

    public static final String TYPE_GOOGLE = "google";
    public static final String TYPE_MANUAL = "manual";
    public static final String TYPE_APP_BUNDLES = "AppBundles";

    public String type;
    public String membershipType;
    public long userID;
    public long startAt;
    public long endAt;
    public boolean autoRenewing;
    public String countryCode;
    public String providersOrderId;
    public long triedVerificationAt;
    public long verifiedAt;
    public String phase;
    public long phaseChangedAt;
    public Plan plan;
    public Price price;

    public static class Price {
        public int cents;
        public String currency;
    }

    public boolean isGoogle() {
        return TYPE_GOOGLE.equalsIgnoreCase(membershipType);
    }

    public boolean isManual() {
        return TYPE_MANUAL.equalsIgnoreCase(membershipType);
    }

    public boolean isAppBundles() {
        return TYPE_APP_BUNDLES.equalsIgnoreCase(membershipType);
    }

    public boolean isPhaseActive() {
        return "active".equalsIgnoreCase(phase);
    }

    public boolean isPhasePending() {
        return "pending".equalsIgnoreCase(phase);
    }

    public boolean isPhaseTrialing() {
        return "trialing".equalsIgnoreCase(phase);
    }

    public static Membership fromJson(String json) {
        return json == null ? null : new Gson().fromJson(json, Membership.class);
    }

    public static String toJson(Membership membership) {
        return new Gson().toJson(membership);
    }
}
