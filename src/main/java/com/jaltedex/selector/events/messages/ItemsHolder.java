/*
 * Wraps a list of items in a single object and returns it exactly as given.
 */
package com.jaltedex.selector.events.messages;

import com.jaltedex.selector.data.Item;

import java.util.List;

public class ItemsHolder {

    private final List<Item> items;

    public ItemsHolder(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }
}
