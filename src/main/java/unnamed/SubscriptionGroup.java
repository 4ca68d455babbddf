/*
 * Value holder for a named subscription group and two lists. Equality, the hash and the text form
 * are all built from the three fields.
 */
package unnamed;

import java.util.ArrayList;

public final class SubscriptionGroup {
    public final ArrayList canceledProductIds;
    public final ArrayList itcProducts;
    public final String name;

    public SubscriptionGroup(String str, ArrayList arrayList, ArrayList arrayList2) {
        this.name = str;
        this.canceledProductIds = arrayList;
        this.itcProducts = arrayList2;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubscriptionGroup) {
                SubscriptionGroup subscriptionGroup = (SubscriptionGroup) obj;
                // Fields are compared one by one, and a null name or list on this side throws
                // NullPointerException.
                return this.name.equals(subscriptionGroup.name) && this.canceledProductIds.equals(subscriptionGroup.canceledProductIds) && this.itcProducts.equals(subscriptionGroup.itcProducts);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // This equals 31·(31·name + canceledProductIds) + itcProducts, built from the same three
        // fields that equals compares.
        return this.itcProducts.hashCode() + ((this.canceledProductIds.hashCode() + (this.name.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "MM_SubscriptionGroup(name=" + this.name + ", canceledProductsIds=" + this.canceledProductIds + ", itcProducts=" + this.itcProducts + ")";
    }
}
