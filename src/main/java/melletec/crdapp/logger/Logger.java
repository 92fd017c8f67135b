/*
 * Wraps android.util.Log and tags each message with the calling object's class name. Callers that
 * implement LogDebug can mute themselves by returning false from isDebuggable. When DEBUGGABLE is
 * true, get lazily creates and reuses one shared instance. Otherwise it returns a new NoopLogger
 * on each call.
 */
package melletec.crdapp.logger;

import android.util.Log;

public class Logger {

    private static boolean DEBUGGABLE = true;

    private Logger() {
    }

    private static Logger sLogger;

    /**
     * The lazy creation has no locking, so concurrent first calls may each construct an instance,
     * which does no harm because instances hold no state.
     */
    public static Logger get() {
        if (DEBUGGABLE) {
            if (sLogger == null) {
                sLogger = new Logger();
            }
            return sLogger;
        } else {
            return new NoopLogger();
        }
    }

    /**
     * The LogDebug check is the same in all four levels; a null objWhere fails on getClass when
     * the tag is built.
     */
    public void i(Object objWhere, String msg) {
        if (objWhere instanceof LogDebug) {
            if (((LogDebug) objWhere).isDebuggable()) {
                Log.i(objWhere.getClass().getName(), msg);
            }
        } else {
            Log.i(objWhere.getClass().getName(), msg);
        }
    }

    public void d(Object objWhere, String msg) {
        if (objWhere instanceof LogDebug) {
            if (((LogDebug) objWhere).isDebuggable()) {
                Log.d(objWhere.getClass().getName(), msg);
            }
        } else {
            Log.d(objWhere.getClass().getName(), msg);
        }
    }

    public void v(Object objWhere, String msg) {
        if (objWhere instanceof LogDebug) {
            if (((LogDebug) objWhere).isDebuggable()) {
                Log.v(objWhere.getClass().getName(), msg);
            }
        } else {
            Log.v(objWhere.getClass().getName(), msg);
        }
    }

    public void e(Object objWhere, String msg) {
        if (objWhere instanceof LogDebug) {
            if (((LogDebug) objWhere).isDebuggable()) {
                Log.e(objWhere.getClass().getName(), msg);
            }
        } else {
            Log.e(objWhere.getClass().getName(), msg);
        }
    }

    /**
     * Overrides e, d and v to return without writing to the log.
     */
    private static class NoopLogger extends Logger {
        private NoopLogger() {
            super();
        }

        @Override
        public void e(Object objWhere, String msg) {
            return;
        }

        @Override
        public void d(Object objWhere, String msg) {
            return;
        }

        @Override
        public void v(Object objWhere, String msg) {
            return;
        }
    }
}
