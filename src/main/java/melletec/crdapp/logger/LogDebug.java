package melletec.crdapp.logger;

/**
 * A class that implements this decides for itself whether Logger writes its entries.
 */
public interface LogDebug {
    boolean isDebuggable();
}
