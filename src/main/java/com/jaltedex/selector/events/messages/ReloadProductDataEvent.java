/*
 * Empty marker event; posting it makes ProductDataHandler fetch the product data again.
 */
package com.jaltedex.selector.events.messages;

public class ReloadProductDataEvent  {
}
