package com.jaltedex.selector.events.messages;

/**
 * Sometimes someone just needs to know when something is done, regardless of success, to
 * take an action.
 */
public class LoadingFinishedEvent {
}
