/*
 * Holds one post as an int id plus six strings. Every field except visibility has a setter, so
 * visibility keeps whatever was written into it from outside the class and is null otherwise.
 * ctime and the other values are stored as plain strings, with no parsing or checks.
 */
package ir.gardavex.MeToo.Models;

public class PostModel {

    private int id;
    private String type;
    private String title;
    private String description;
    private String imgUrl;
    private String visibility;
    private String ctime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
