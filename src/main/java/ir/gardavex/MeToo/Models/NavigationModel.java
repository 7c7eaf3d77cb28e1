/*
 * Mutable description of one drawer row, read by NavigationAdapter. drawable is passed to
 * setImageResource, so it holds a drawable resource id. visibility and addnew are compared with
 * "1" when the row is bound, so both must be set to non-null values before then.
 */
package ir.gardavex.MeToo.Models;

public class NavigationModel {

    private int id;
    private int drawable;
    private String title;
    private String visibility;
    private String addnew;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getAddnew() {
        return addnew;
    }

    public void setAddnew(String addnew) {
        this.addnew = addnew;
    }
}
