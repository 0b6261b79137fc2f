package com.garnorio.ccsdk;

/**
 * The game's answer to a login: the user, a failure message, or the player closing the form.
 */
public interface SdkLoginListener {
    public void onLoginSuccess(SdkUser user);

    /**
     * message is the only detail of a failure; no code comes.
     */
    public void onLoginFail(String message);

    public void onLoginCancel();
}
