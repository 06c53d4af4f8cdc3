/*
 * Root of the product catalog: a list of categories, filled from the JSON key categories and
 * parcelable through Parceler.
 */
package com.jaltedex.selector.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ProductData {
    @SerializedName("categories")
    List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
