package com.fenvoro.lemonade;

/**
 * The client's side of web notifications, given to WebNotificationManager.
 */
public final class WebNotificationCallback {
}
