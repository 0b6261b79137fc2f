package com.garnorio.ccsdk;

/**
 * Told when the player confirms leaving the game.
 */
public interface SdkExitAppListener {
    /**
     * Called after the confirmation, not to ask for one.
     */
    public void onExitApp();
}
