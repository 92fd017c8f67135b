package melletec.crdapp.model;

/**
 * The driver-details response; no key of it is read.
 */
public class DriverDetails {
}
