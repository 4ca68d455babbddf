/*
 * Holds the status code of a login request, and decides success once when the code is given.
 */
package fm.player.data.io.models;

import fm.player.data.api.RestApi;

public class LoginAppBundlesResult {

    private int resultCode;
    private boolean loginSuccess;

    public LoginAppBundlesResult() {

    }

    public LoginAppBundlesResult(int resultCode) {
        this.resultCode = resultCode;
        // Success is fixed here from the code, so an object built with the no-arg constructor
        // reports false.
        this.loginSuccess = RestApi.isResponseStatusSuccess(resultCode);
    }

    public boolean isAlreadyAssociatedWithAnotherUser() {
        // A 403 status is read as the account already belonging to another user.
        return resultCode == 403;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

}
