/*
 * Plain holder that wraps one location name in a public field.
 */
package melletec.crdapp.interfaces;

public class SearchLocation {

    public String locationName;

    public SearchLocation(String locationName)
    {
        this.locationName=locationName;
    }
}
