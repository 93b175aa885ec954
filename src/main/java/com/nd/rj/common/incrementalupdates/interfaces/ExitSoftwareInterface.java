package com.nd.rj.common.incrementalupdates.interfaces;

/**
 * Set by the app (UpgradeManager.setExitSoftInterface) to close itself when a forced upgrade is
 * refused.
 */
public interface ExitSoftwareInterface {
    /**
     * Closes the app; called when a forced upgrade is refused.
     */
    void exitSoftware();
}
