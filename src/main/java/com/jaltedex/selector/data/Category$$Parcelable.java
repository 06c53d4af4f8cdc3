/*
 * Writes a Category, with its nested items and labels, into an Android Parcel and rebuilds it on
 * the other side. A Parcel has no field names, so writeToParcel and the Parcel constructor must
 * visit fields in exactly the same order: name, item count, each item behind a presence marker,
 * then label count and labels. Lists use -1 for null and otherwise their size. Each item uses -1
 * for null, or 1 before its fields, which readItem and writeItem lay out the same way
 * Item$$Parcelable does.
 */
package com.jaltedex.selector.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class Category$$Parcelable implements Parcelable, ParcelWrapper<Category> {
    private Category category;

    /**
     * Android uses this creator to rebuild the wrapper from a Parcel, and getParcel then hands
     * back the Category.
     */
    public static final Parcelable.Creator<Category$$Parcelable> CREATOR = new Parcelable.Creator<Category$$Parcelable>() {

        @Override
        public Category$$Parcelable createFromParcel(Parcel parcel) {
            return new Category$$Parcelable(parcel);
        }

        @Override
        public Category$$Parcelable[] newArray(int size) {
            return new Category$$Parcelable[size];
        }

    };

    public Category$$Parcelable(Parcel parcel) {
        category = new Category();
        category.name = parcel.readString();
        int itemsSize;
        itemsSize = parcel.readInt();
        // A negative count restores a null list, which keeps null distinct from an empty list
        // written with size 0.
        if (itemsSize < 0) {
            category.items = null;
        } else {
            ArrayList<Item> itemList = new ArrayList<Item>();
            int itemCount = itemsSize;
            for (int i = 0 ; i < itemCount ; i++) {
                Item item;
                // Any marker other than -1 is read as a present item, which matches the 1 that
                // writeToParcel writes.
                if (parcel.readInt() == -1) {
                    item = null;
                } else {
                    item = readItem(parcel);
                }
                itemList.add(item);
            }
            category.items = itemList;
        }
        int labelsSize;
        labelsSize = parcel.readInt();
        if (labelsSize < 0) {
            category.labels = null;
        } else {
            ArrayList<String> labelList = new ArrayList<String>();
            int labelCount = labelsSize;
            for (int i = 0 ; i < labelCount ; i++) {
                String label = parcel.readString();
                labelList.add(label);
            }
            category.labels = labelList;
        }
    }
    
    public Category$$Parcelable(Category category) {
        this.category = category;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // For example, name "N", items [A, null] and null labels write "N", 2, 1, A's fields, -1,
        // -1.
        parcel.writeString(category.name);
        if (category.items == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(category.items.size());
            for (Item item : category.items) {
                if (item == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeItem(item, parcel, flags);
                }
            }
        }
        if (category.labels == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(category.labels.size());
            for (String label : category.labels) {
                parcel.writeString(label);
            }
        }
    }
    
    /**
     * Reads the same layout that the Item$$Parcelable Parcel constructor reads, so an item is
     * encoded identically inside or outside a category.
     */
    private Item readItem(Parcel parcel) {
        Item item;
        item = new Item();
        int outputsSize;
        outputsSize = parcel.readInt();
        if (outputsSize < 0) {
            item.outputs = null;
        } else {
            ArrayList<String> outputList = new ArrayList<String>();
            int outputCount = outputsSize;
            for (int i = 0 ; i < outputCount ; i++) {
                String output = parcel.readString();
                outputList.add(output);
            }
            item.outputs = outputList;
        }
        item.product = parcel.readString();
        int originalFlag;
        originalFlag = parcel.readInt();
        // The Boolean takes either one int or two: -1 alone for null, or 1 followed by 1 for true
        // or 0 for false.
        if (originalFlag < 0) {
            item.original = null;
        } else {
            item.original = Boolean.valueOf(parcel.readInt() == 1);
        }
        item.model = parcel.readString();
        item.type = parcel.readString();
        item.disclaimer = parcel.readString();
        return item;
    }
    
    private void writeItem(Item item, Parcel parcel, int flags) {
        if (item.outputs == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(item.outputs.size());
            for (String output : item.outputs) {
                parcel.writeString(output);
            }
        }
        parcel.writeString(item.product);
        if (item.original == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // For example, true is written as 1 then 1, and false as 1 then 0.
            parcel.writeInt(item.original ? 1 : 0);
        }
        parcel.writeString(item.model);
        parcel.writeString(item.type);
        parcel.writeString(item.disclaimer);
    }
    
    @Override
    public int describeContents() {
        // Nothing written here holds a file descriptor, so the contents flags are 0.
        return 0;
    }
    
    @Override
    public Category getParcel() {
        return category;
    }
}
