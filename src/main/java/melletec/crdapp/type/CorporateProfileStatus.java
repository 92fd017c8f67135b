/*
 * Lists corporate profile states; each constant carries a string identical to its own name,
 * returned by getValue.
 */
package melletec.crdapp.type;

public enum CorporateProfileStatus{
    VERIFIED_CORPORATE("VERIFIED_CORPORATE"), VERIFIED_FACILITATOR("VERIFIED_FACILITATOR"),CORPORATE_UNVERIFIED_EMAIL("CORPORATE_UNVERIFIED_EMAIL"),NOT_CORPORATE("NOT_CORPORATE");
    private String value;
    private CorporateProfileStatus(String s){
        value=s;
    }
    public String getValue(){
        return value;
    }
}
