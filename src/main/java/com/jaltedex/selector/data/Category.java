/*
 * Holds one category of a product catalog as parsed from JSON by Gson, and narrows its items step
 * by step. The steps go from type names, to product names for a type, to model names for a type
 * and product, and then to the matching items. Each query scans the whole items list and returns a
 * new list, and the name queries keep first-seen order while dropping duplicates.
 */
package com.jaltedex.selector.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcel;

@Parcel
public class Category {

    //region Variables
    @SerializedName("name")
    String name;

    @SerializedName("items")
    List<Item> items;

    @SerializedName("labels")
    List<String> labels;
    //endregion

    //region Getter
    public String getName() {
        return name;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<String> getTypeNames() {
        // The LinkedHashSet drops repeats but keeps first-seen order, so types A, B, A yield [A,
        // B].
        Set<String> typeSet = new LinkedHashSet<String>();

        // items must be non-null here, but a Category read from a parcel with a -1 item count has
        // null items.
        for (Item item : items) {
            typeSet.add(item.getType());
        }

        return new ArrayList<String>(typeSet);
    }

    public List<String> getProductNames(String type) {
        Set<String> productsSet = new LinkedHashSet<String>();

        for (Item item : items) {
            if (item.getType().equals(type)) {
                productsSet.add(item.getProduct());
            }
        }

        return new ArrayList<String>(productsSet);
    }

    public List<String> getModelNames(String type, String product) {
        Set<String> modelSet = new LinkedHashSet<String>();

        for (Item item : items) {
            if (item.getType().equals(type) && item.getProduct().equals(product)) {
                modelSet.add(item.getModel());
            }
        }

        return new ArrayList<String>(modelSet);
    }

    public List<Item> getItems(String type, String product, String model) {
        List<Item> modelItems = new ArrayList<Item>();

        for (Item item : items) {
            if (item.getType().equals(type) && item.getProduct().equals(product) && item.getModel().equals(model)) {
                modelItems.add(item);
            }
        }

        // Original items should be ordered first
        Collections.sort(modelItems, new Comparator<Item>() {
            // Reversing the operands puts true first: for lhs true and rhs false,
            // false.compareTo(true) is -1, so lhs sorts ahead; every matched item needs a non-null
            // original.
            @Override
            public int compare(Item lhs, Item rhs) {
	            //noinspection ConstantConditions
	            return rhs.getOriginal().compareTo(lhs.getOriginal());
            }
        });
        // Collections.sort is stable, so items with equal original flags keep the order in which
        // the scan found them.
        return modelItems;
    }
    //endregion
}
