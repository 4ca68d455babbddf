/*
 * What a support request tells about the app and the user: the app name, the Ivory user id, and
 * the ids of the purchased in-app products and subscriptions (null when there are none).
 */
package unnamed;

import java.util.List;

public final class SupportUserInfo {
    public final String appName;
    public final String userId;
    public final List<String> inAppProductIds;
    public final List<String> subscriptionProductIds;

    public SupportUserInfo(String appName, String userId, List<String> inAppProductIds,
                           List<String> subscriptionProductIds) {
        this.appName = appName;
        this.userId = userId;
        this.inAppProductIds = inAppProductIds;
        this.subscriptionProductIds = subscriptionProductIds;
    }
}
