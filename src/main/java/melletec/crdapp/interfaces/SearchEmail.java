/*
 * Plain holder that wraps one CorpUser in a public field.
 */
package melletec.crdapp.interfaces;

import melletec.crdapp.model.CorpUser;

public class SearchEmail {

    public CorpUser corpUser;

    public SearchEmail(CorpUser corpUser)
    {
        this.corpUser=corpUser;
    }
}
