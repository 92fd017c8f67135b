/*
 * Lists error categories as plain constants with no attached values.
 */
package melletec.crdapp.type;

public enum ErrorType {
	NETWORK, UN_AUTHORIZATION, SERVER, TIMEOUT, GENERAL, DUPLICATE_WEB_SERVICE
}
