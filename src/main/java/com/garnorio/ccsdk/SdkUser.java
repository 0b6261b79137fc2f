package com.garnorio.ccsdk;

/**
 * The logged-in player: the platform's user id and the session token.
 */
public class SdkUser {
    public String uid;
    public String token;

    /**
     * Leaves uid and token null; both fields stay public and writable.
     */
    public SdkUser() {
    }

    public SdkUser(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }
}
