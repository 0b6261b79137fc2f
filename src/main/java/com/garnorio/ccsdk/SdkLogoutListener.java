package com.garnorio.ccsdk;

/**
 * Told when the session ends: logout, a changed password (code 1010) or the play time limit.
 */
public interface SdkLogoutListener {
    /**
     * No reason is passed; the three endings look alike here.
     */
    public void onLoginOut();
}
