/*
 * Gson fills this from a city entry with an id, a city name and a state, exposed as public fields
 * with no accessors.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class CorCities {
        @SerializedName("cor_id")
        public int cor_id;
        @SerializedName("cor_city")
        public String cor_city;
        @SerializedName("cor_state")
        public String cor_state;
    }
