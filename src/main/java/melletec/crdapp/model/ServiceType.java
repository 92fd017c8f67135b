package melletec.crdapp.model;

/**
 * The booking service. Each value string equals the constant's
 * own name, which is the server's value.
 */
public enum ServiceType {

    NONE("NONE"),
    POINT_TO_POINT("POINT_TO_POINT"),
    LOCAL_RENTAL("LOCAL_RENTAL"),
    OUTSTATION("OUTSTATION"),
    AIRPORT("AIRPORT");

    private String value;
    private ServiceType(String value){
        this.value=value;
    }
    public String getValue(){
        return this.value;
    }
};
