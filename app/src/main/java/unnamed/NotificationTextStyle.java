/*
 * Holder for the expanded big text that NotificationBuilder.build turns into a BigTextStyle.
 */
package unnamed;

/**
 * The expanded (big text) form of a notification built by NotificationBuilder.
 */
public final class NotificationTextStyle {
    public CharSequence bigText;
}
