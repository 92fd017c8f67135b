package melletec.crdapp.model;

/**
 * How a booking is paid: Ca cash, CC credit/debit card, Cr bill to company. Each value string
 * equals the constant's own name, which is the server's value.
 */
public enum PaymentMode {

    Ca("Ca"),
    CC("CC"),
    Cr("Cr");

    private String value;
    private PaymentMode(String value){
        this.value=value;
    }
    public String getValue(){
        return this.value;
    }
};
