/*
 * Holds one catalog entry parsed from JSON by Gson: the type, product and model that Category
 * matches on, plus outputs, an original flag and a disclaimer.
 */
package com.jaltedex.selector.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Item {

    //region Variables
    @SerializedName("outputs")
    List<String> outputs;

    @SerializedName("product")
    String product;

    /**
     * original starts as false when the no-argument constructor runs, and the parcel readers set
     * it to null when the written flag is negative.
     */
    @SerializedName("original")
    Boolean original = false;

    @SerializedName("model")
    String model;

    @SerializedName("type")
    String type;

    @SerializedName("disclaimer")
    String disclaimer;
    //endregion

    //region Getter


    public String getType() {
        return type;
    }

    public String getProduct() {
        return product;
    }

    public String getModel() {
        return model;
    }

    public Boolean getOriginal() {
        return original;
    }

    public List<String> getOutputs() {
        return outputs;
    }

    public String getDisclaimer() {
        return disclaimer;
    }
    //endregion
}
