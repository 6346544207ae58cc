package com.fenvoro.lemonade;

/**
 * The client's side of clipboard notifications, given to ClipboardUtil.
 */
public final class NotificationCallback {
}
