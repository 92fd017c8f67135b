package melletec.crdapp.model;

/**
 * The vehicle class. Each value string equals the constant's
 * own name, which is the server's value.
 */
public enum VehicleType {

    NONE("NONE"),
    ECONOMY("ECONOMY"),
    REGULAR("REGULAR"),
    FAMILY("FAMILY"),
    LUXURY("LUXURY");

    private String value;
    private VehicleType(String value){
        this.value=value;
    }
    public String getValue(){
        return this.value;
    }
};
