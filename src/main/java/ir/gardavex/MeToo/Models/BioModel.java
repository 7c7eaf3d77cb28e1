/*
 * Holds one biography entry as six strings. Only getters exist and nothing in the class assigns a
 * field, so each field reads null unless it is written from outside, for instance by reflection.
 */
package ir.gardavex.MeToo.Models;

public class BioModel {

    private String title;
    private String description;
    private String icon;
    private String linkTo;
    private String linkBook;
    private String alarm;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public String getLinkBook() {
        return linkBook;
    }

    public String getAlarm() {
        return alarm;
    }
}
