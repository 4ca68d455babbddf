/*
 * A Binder interface for receiving engagement signals from a custom tab session: vertical scroll
 * direction, a rising greatest scroll percentage, and session end, each with an extras bundle.
 * DESCRIPTOR is built by turning every '$' into '.', which gives the interface's dotted name.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface EngagementSignalsCallback extends IInterface {
    static final String DESCRIPTOR = "android$support$customtabs$IEngagementSignalsCallback".replace('$', '.');

    void onGreatestScrollPercentageIncreased(int scrollPercentage, Bundle extras) throws RemoteException;

    void onSessionEnded(boolean success, Bundle extras) throws RemoteException;

    void onVerticalScrollEvent(boolean isDirectionUp, Bundle extras) throws RemoteException;
}
