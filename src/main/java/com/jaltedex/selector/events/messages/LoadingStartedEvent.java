/*
 * Empty marker event that ProductDataHandler posts before each network fetch of product data.
 */
package com.jaltedex.selector.events.messages;

public class LoadingStartedEvent {
}
