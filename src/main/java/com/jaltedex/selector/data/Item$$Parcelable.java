/*
 * Parcels a single Item on its own, using the same field layout that Category$$Parcelable uses for
 * items inside a category. Fields go in a fixed order: outputs count and strings, product, a
 * presence flag and value for original, then model, type and disclaimer. The Parcel constructor
 * must read them back in exactly that order.
 */
package com.jaltedex.selector.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class Item$$Parcelable implements Parcelable, ParcelWrapper<Item> {
    private Item item;

    public static final Parcelable.Creator<Item$$Parcelable> CREATOR = new Parcelable.Creator<Item$$Parcelable>() {

        @Override
        public Item$$Parcelable createFromParcel(Parcel parcel) {
            return new Item$$Parcelable(parcel);
        }

        @Override
        public Item$$Parcelable[] newArray(int size) {
            return new Item$$Parcelable[size];
        }

    };

    public Item$$Parcelable(Parcel parcel) {
        item = new Item();
        int outputsSize;
        outputsSize = parcel.readInt();
        // A count of -1 restores null outputs, while 0 gives an empty list.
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
        // A negative flag means original was null; otherwise the next int is 1 for true, and any
        // other value gives false.
        int originalFlag = parcel.readInt();
        if (originalFlag < 0) {
            item.original = null;
        } else {
            item.original = Boolean.valueOf(parcel.readInt() == 1);
        }
        item.model = parcel.readString();
        item.type = parcel.readString();
        item.disclaimer = parcel.readString();
    }

    public Item$$Parcelable(Item item) {
        this.item = item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // For example, outputs ["x","y"] with original false writes 2, "x", "y", the product, 1,
        // 0, and then model, type and disclaimer.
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
            parcel.writeInt(item.original ? 1 : 0);
        }
        parcel.writeString(item.model);
        parcel.writeString(item.type);
        parcel.writeString(item.disclaimer);
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel holds a file descriptor, so this returns 0.
        return 0;
    }

    @Override
    public Item getParcel() {
        return item;
    }

}
