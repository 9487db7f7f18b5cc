/*
 * Class initialization sets INITIALIZED and fetches a Logger named after this class.
 */
package app.matcher;

import java.util.logging.Logger;

public abstract class LoggerHolder {
    public static final int INITIALIZED;

    static {
        INITIALIZED = 0;
        Logger.getLogger(LoggerHolder.class.getName());
    }
}
