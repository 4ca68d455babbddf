/*
 * Listener for login state: login with an ID plus an (Integer, Boolean) callback, logout, and
 * completion.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface LoginCallback {

   void onLoggedIn(String crmId, Function2<? super Integer, ? super Boolean, Unit> callback);

   void onLoggedOut();

   void onCompletion();
}
