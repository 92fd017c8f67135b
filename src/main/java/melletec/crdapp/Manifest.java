/*
 * Holds the permission name string for cloud-to-device messages.
 */
package melletec.crdapp;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE ="melletec.crdapp.permission.C2D_MESSAGE";

    }

}
