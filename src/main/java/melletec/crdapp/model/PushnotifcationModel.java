/*
 * Maps a reply that carries only the meta_data block and declares no response_object field.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class PushnotifcationModel {

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public MetaData getMetaData() {

        return metaData;
    }

    @SerializedName("meta_data")
    private MetaData metaData;


}
