/*
 * Holds one flag saying whether GPS is on; the constructor sets it and setIsGpsOn changes it
 * later.
 */
package melletec.crdapp.model;

public class CheckGPSStatus {
    private boolean isGpsOn = false;

    public CheckGPSStatus(boolean isGpsOn) {
        this.isGpsOn = isGpsOn;
    }

    public void setIsGpsOn(boolean isGpsOn){
        this.isGpsOn = isGpsOn;
    }

    public boolean isGpsOn() {
        return isGpsOn;
    }
}
