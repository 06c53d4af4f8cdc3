/*
 * Flattens a ProductData tree (categories, each holding items and labels) into an Android Parcel
 * and rebuilds it, so it can travel in an Intent or Bundle; it also acts as Parceler's wrapper,
 * with getParcel returning the held object. writeToParcel descends through writeCategory and
 * writeItem, and the Parcel constructor mirrors them through readCategory and readItem, reading
 * fields in exactly the same order. Each list is written as a count, or -1 for null, and each
 * nullable element carries a 1/-1 presence flag before its fields.
 */
package com.jaltedex.selector.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProductData$$Parcelable implements Parcelable, ParcelWrapper<com.jaltedex.selector.data.ProductData> {
  /**
   * The wrapped object, set by either constructor and handed back by getParcel.
   */
  private com.jaltedex.selector.data.ProductData productData;

  public ProductData$$Parcelable(com.jaltedex.selector.data.ProductData data) {
    productData = data;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The leading int doubles as a null marker: -1 means categories was null, otherwise it is the
    // element count the reader loops over.
    if (productData.categories == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(productData.categories.size());
      // For categories [a, null] this writes 2, then 1 followed by a's fields, then -1 with
      // nothing after it.
      for (java.util.Iterator<com.jaltedex.selector.data.Category> iterator = productData.categories.iterator(); iterator.hasNext(); ) {
        com.jaltedex.selector.data.Category category = iterator.next();
        if (category == null) {
          parcel.writeInt(-1);
        } else {
          parcel.writeInt(1);
          writeCategory(category, parcel, flags);
        }
      }
    }
  }

  /**
   * Field order here (name, items, labels) must stay identical to readCategory, because a Parcel
   * has no field names and any mismatch shifts every later read.
   */
  private void writeCategory(com.jaltedex.selector.data.Category category, Parcel parcel, int flags) {
    parcel.writeString(category.name);
    if (category.items == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(category.items.size());
      for (java.util.Iterator<com.jaltedex.selector.data.Item> iterator = category.items.iterator(); iterator.hasNext(); ) {
        com.jaltedex.selector.data.Item item = iterator.next();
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
      // Labels carry no presence flag; writeString encodes a null string itself, so a null label
      // comes back as null.
      for (java.util.Iterator<String> iterator = category.labels.iterator(); iterator.hasNext(); ) {
        String string = iterator.next();
        parcel.writeString(string);
      }
    }
  }

  private void writeItem(com.jaltedex.selector.data.Item item, Parcel parcel, int flags) {
    if (item.outputs == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(item.outputs.size());
      for (java.util.Iterator<String> iterator = item.outputs.iterator(); iterator.hasNext(); ) {
        String string = iterator.next();
        parcel.writeString(string);
      }
    }
    parcel.writeString(item.product);
    // The nullable Boolean takes two ints when present (1, then 1 or 0) and a single -1 when null.
    if (item.original == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(item.original.booleanValue() ? 1 : 0);
    }
    parcel.writeString(item.model);
    parcel.writeString(item.type);
    parcel.writeString(item.disclaimer);
  }

  /**
   * Android looks up the static field named CREATOR by reflection to rebuild instances; it holds
   * the nested class that is also named Creator.
   */
  public static final Creator CREATOR = new Creator();

  private static final class Creator implements android.os.Parcelable.Creator<ProductData$$Parcelable> {
    @Override
    public ProductData$$Parcelable createFromParcel(Parcel parcel) {
      return new ProductData$$Parcelable(parcel);
    }

    @Override
    public ProductData$$Parcelable[] newArray(int size) {
      return new ProductData$$Parcelable[size];
    }
  }

  /**
   * Rebuilds in the same order as writeToParcel; every list comes back as an ArrayList, whatever
   * List type was written.
   */
  public ProductData$$Parcelable(Parcel parcel) {
    com.jaltedex.selector.data.ProductData data = new com.jaltedex.selector.data.ProductData();
    int size = parcel.readInt();
    if (size < 0) {
      data.categories = null;
    } else {
      java.util.ArrayList<com.jaltedex.selector.data.Category> categories = new java.util.ArrayList<com.jaltedex.selector.data.Category>();
      for (int i = 0; i < size; i++) {
        com.jaltedex.selector.data.Category category;
        // The per-element flag is compared to -1 exactly, matching the 1 or -1 written before each
        // category.
        if (parcel.readInt() == -1) {
          category = null;
        } else {
          category = readCategory(parcel);
        }
        categories.add(category);
      }
      data.categories = categories;
    }
    productData = data;
  }

  private com.jaltedex.selector.data.Category readCategory(Parcel parcel) {
    com.jaltedex.selector.data.Category category = new com.jaltedex.selector.data.Category();
    category.name = parcel.readString();
    int itemCount = parcel.readInt();
    if (itemCount < 0) {
      category.items = null;
    } else {
      java.util.ArrayList<com.jaltedex.selector.data.Item> items = new java.util.ArrayList<com.jaltedex.selector.data.Item>();
      for (int i = 0; i < itemCount; i++) {
        com.jaltedex.selector.data.Item item;
        if (parcel.readInt() == -1) {
          item = null;
        } else {
          item = readItem(parcel);
        }
        items.add(item);
      }
      category.items = items;
    }
    int labelCount = parcel.readInt();
    if (labelCount < 0) {
      category.labels = null;
    } else {
      java.util.ArrayList<String> labels = new java.util.ArrayList<String>();
      for (int i = 0; i < labelCount; i++) {
        String string;
        string = parcel.readString();
        labels.add(string);
      }
      category.labels = labels;
    }
    return category;
  }

  private com.jaltedex.selector.data.Item readItem(Parcel parcel) {
    com.jaltedex.selector.data.Item item = new com.jaltedex.selector.data.Item();
    int outputCount = parcel.readInt();
    if (outputCount < 0) {
      item.outputs = null;
    } else {
      java.util.ArrayList<String> outputs = new java.util.ArrayList<String>();
      for (int i = 0; i < outputCount; i++) {
        String string;
        string = parcel.readString();
        outputs.add(string);
      }
      item.outputs = outputs;
    }
    item.product = parcel.readString();
    // Reads the presence int and, only when it is non-negative, a second int for the value, so
    // both ints written by writeItem are consumed.
    if (parcel.readInt() < 0) {
      item.original = null;
    } else {
      item.original = parcel.readInt()==1;
    }
    item.model = parcel.readString();
    item.type = parcel.readString();
    item.disclaimer = parcel.readString();
    return item;
  }

  @Override
  public com.jaltedex.selector.data.ProductData getParcel() {
    return productData;
  }
}
