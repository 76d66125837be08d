/*
 * A plain holder for an image category's id, name and cover image file name. The no-argument
 * constructor and the setters let the fields be filled one at a time.
 */
package model;

/**
 * An image category: id, name and the file name of its cover image.
 */
public class Category {
    private String id;
    private String name;
    private String image;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public Category() {
    }

    public Category(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
