/*
 * A notification's title and text, read by NotificationAdapter.
 */
package ir.gardavex.MeToo.Models;

public class NotificationModel {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
