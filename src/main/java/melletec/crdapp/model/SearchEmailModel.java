/*
 * Maps a reply to an email search: meta_data plus a response_object array decoded as CorpUser
 * entries, one per match. An empty array yields an empty list, while a missing key leaves the list
 * null.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchEmailModel
{
    @SerializedName("meta_data")
    public MetaData metadata;

    @SerializedName("response_object")
    public ArrayList<CorpUser> responseObject;

    public MetaData getMetadata() {
        return metadata;
    }

    public void setMetadata(MetaData metadata) {
        this.metadata = metadata;
    }

    public ArrayList<CorpUser> getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(ArrayList<CorpUser> responseObjectList) {
        this.responseObject = responseObjectList;
    }


}
