/*
 * Empty marker event, posted when the network fetch fails and no cached copy exists.
 */
package com.jaltedex.selector.network;

public class ProductDataUnavailableEvent {
}
