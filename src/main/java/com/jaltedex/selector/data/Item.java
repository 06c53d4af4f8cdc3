package com.jaltedex.selector.data;

import com.google.a.a.c;

import java.util.List;

import org.parceler.Parcel;

/**
 * Leaf record of the product data. Category filters on type, product and model.
 */
@Parcel
public class Item {

    //region Variables
    @c(a = "outputs")
    List<String> outputs;

    @c(a = "product")
    String product;

    /**
     * Starts as false for a new Item. JSON or a parcel may replace it, and reading a parcel can
     * set it to null.
     */
    @c(a = "original")
    Boolean original = false;

    @c(a = "model")
    String model;

    @c(a = "type")
    String type;

    @c(a = "disclaimer")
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
