/*
 * Holds one commercial as four read-only strings. No field is assigned in the class, so an
 * unfilled field reads null.
 */
package ir.gardavex.MeToo.Models;

public class CommercialsModel {

    private String title;
    private String description;
    private String img_url;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getLink() {
        return link;
    }
}
