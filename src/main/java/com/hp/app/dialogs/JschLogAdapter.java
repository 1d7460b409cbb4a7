/*
 * Sends JSch log messages to SshConnector's java.util.logging logger, mapping each JSch level
 * number to a Level.
 */
package com.hp.app.dialogs;

import com.jcraft.jsch.Logger;

import java.util.logging.Level;

final class JschLogAdapter implements Logger {

    /**
     * Reports every level as enabled and leaves filtering to the java.util.logging logger.
     */
    public boolean isEnabled(final int level) {
        return true;
    }

    public void log(final int level, final String message) {
        SshConnector.LOGGER.log(this.levels[level], message);
    }
    
    /**
     * Indexed by JSch level numbers 0 to 4: debug maps to FINE, info to INFO, warn to WARNING, and
     * both error and fatal to SEVERE.
     */
    Level[] levels = new Level[] { 
            Level.FINE, 
            Level.INFO, 
            Level.WARNING, 
            Level.SEVERE, 
            Level.SEVERE};

}
