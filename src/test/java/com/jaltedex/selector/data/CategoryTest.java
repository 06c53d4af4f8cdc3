/*
 * Plain JUnit tests of Category's filter lists and item lookup, built from Items whose fields the
 * helpers set directly. Names keep the order of first appearance with duplicates dropped, and each
 * list is limited by the keys above it. Items must match all three keys and come back originals
 * first, each group in input order.
 */
package com.jaltedex.selector.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lists that the filter offers and the items that it shows.
 */
public class CategoryTest {

    private static Item item(String type, String product, String model, boolean original, String output) {
        Item item = new Item();
        item.type = type;
        item.product = product;
        item.model = model;
        item.original = original;
        item.outputs = Arrays.asList(output);
        return item;
    }

    private static Category category(Item... items) {
        Category category = new Category();
        category.items = Arrays.asList(items);
        return category;
    }

    @Test
    public void namesKeepFirstSeenOrderWithoutDuplicates() {
        // Gas products run Saw 2, Saw 1, Saw 2, which gives [Saw 2, Saw 1]; Gas/Saw 2 models run
        // 18, 16, 18, which gives [18, 16]; Battery's Saw 9 is excluded.
        Category category = category(
                item("Gas", "Saw 2", "18", true, ""),
                item("Battery", "Saw 9", "12", true, ""),
                item("Gas", "Saw 1", "16", true, ""),
                item("Gas", "Saw 2", "16", false, ""),
                item("Gas", "Saw 2", "18", false, ""));
        assertEquals(Arrays.asList("Gas", "Battery"), category.getTypeNames());
        assertEquals(Arrays.asList("Saw 2", "Saw 1"), category.getProductNames("Gas"));
        assertEquals(Arrays.asList("18", "16"), category.getModelNames("Gas", "Saw 2"));
    }

    @Test
    public void itemsMatchAllThreeKeysWithOriginalsFirstInStableOrder() {
        // "other model" fails the model key; the originals b and d come first in input order, then
        // a and c, which gives [b, d, a, c].
        Category category = category(
                item("Gas", "Saw", "16", false, "a"),
                item("Gas", "Saw", "16", true, "b"),
                item("Gas", "Saw", "18", true, "other model"),
                item("Gas", "Saw", "16", false, "c"),
                item("Gas", "Saw", "16", true, "d"));
        List<String> outputs = new ArrayList<>();
        for (Item item : category.getItems("Gas", "Saw", "16")) {
            outputs.add(item.getOutputs().get(0));
        }
        assertEquals(Arrays.asList("b", "d", "a", "c"), outputs);
    }
}
