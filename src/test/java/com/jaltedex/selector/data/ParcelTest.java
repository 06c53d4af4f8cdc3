/*
 * Round trips Category, Item and ProductData through Parcels.wrap, a Parcel write, a rewind, a
 * read and unwrap, which is the same path an intent extra takes. The tests check that null list
 * entries, null lists, empty lists, a null Boolean and false each come back as themselves, and
 * that none of them turns into another.
 */
package com.jaltedex.selector.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.jaltedex.selector.AppTest;

import org.junit.Test;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Category, Item and ProductData through their $$Parcelable classes, as an intent extra
 * carries them.
 */
public class ParcelTest extends AppTest {

    private static <T> T roundTrip(T value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(value), 0);
        // Rewinding to the start makes the read begin at the written data; without it the read
        // would start past the end.
        parcel.setDataPosition(0);
        // readParcelable needs a class loader that can find the generated Parcelable class, which
        // is why the test's loader is passed.
        return Parcels.unwrap(parcel.readParcelable(ParcelTest.class.getClassLoader()));
    }

    private static Item item(Boolean original) {
        Item item = new Item();
        item.type = "Gas";
        item.product = "Saw";
        item.model = "16";
        item.original = original;
        item.disclaimer = "kick_back";
        // The null second output checks that null entries survive inside a list of strings.
        item.outputs = Arrays.asList("chain", null);
        return item;
    }

    @Test
    public void productDataKeepsNullsApartFromEmptyLists() {
        Category category = new Category();
        category.name = "Saw Chain";
        // The null in the middle and the item with a null original check both a null list entry
        // and an unset Boolean.
        category.items = Arrays.asList(item(true), null, item(null));
        // An empty list is used on purpose, so it can be told apart from the null lists in the
        // next test.
        category.labels = new ArrayList<>();
        ProductData data = new ProductData();
        data.categories = Arrays.asList(category, null);

        ProductData read = roundTrip(data);
        assertEquals(2, read.getCategories().size());
        assertNull(read.getCategories().get(1));
        Category readCategory = read.getCategories().get(0);
        assertEquals("Saw Chain", readCategory.getName());
        assertEquals(0, readCategory.getLabels().size());
        assertNull(readCategory.items.get(1));
        assertEquals(Boolean.TRUE, readCategory.items.get(0).getOriginal());
        assertNull(readCategory.items.get(2).getOriginal());
        assertEquals(Arrays.asList("chain", null), readCategory.items.get(2).getOutputs());
        assertEquals("kick_back", readCategory.items.get(2).getDisclaimer());

        // A ProductData whose categories were never set reads back with null categories, not an
        // empty list.
        assertNull(roundTrip(new ProductData()).getCategories());
    }

    @Test
    public void categoryKeepsNullListsAndFalseOriginal() {
        Category empty = new Category();
        Category read = roundTrip(empty);
        // items is read through the field, as the test shares its package, and labels through its
        // getter; both stay null.
        assertNull(read.items);
        assertNull(read.getLabels());

        Category category = new Category();
        category.items = Arrays.asList(item(false), null);
        category.labels = Arrays.asList("Chain", "Bar");
        read = roundTrip(category);
        assertEquals(Boolean.FALSE, read.items.get(0).getOriginal());
        assertEquals("16", read.items.get(0).getModel());
        assertNull(read.items.get(1));
        assertEquals(Arrays.asList("Chain", "Bar"), read.getLabels());
    }

    @Test
    public void itemKeepsEmptyOutputsAndEachOriginalState() {
        Item item = item(false);
        // Empty outputs must read back as size 0 and not as null; the second half sets outputs to
        // null to check the opposite case.
        item.outputs = new ArrayList<>();
        Item read = roundTrip(item);
        assertEquals(0, read.getOutputs().size());
        assertEquals(Boolean.FALSE, read.getOriginal());
        assertEquals("Gas", read.getType());
        assertEquals("Saw", read.getProduct());

        item.outputs = null;
        item.original = null;
        read = roundTrip(item);
        assertNull(read.getOutputs());
        assertNull(read.getOriginal());
    }
}
