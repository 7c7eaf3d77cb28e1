/*
 * Carries a single notification string, exposed read-only.
 */
package ir.gardavex.MeToo.Models;

public class NewVersionModel {

    private String notification;

    public String getNotification() {
        return notification;
    }
}
