/*
 * Lists two user roles, PERSONAL and CORPORATE, whose ordinals are 0 and 1.
 */
package melletec.crdapp.model;

public enum UserRole {

    PERSONAL,
    CORPORATE
}
