package model;

/**
 * A favourite image: its category name and the image file name.
 */
public class Banner {
    private String categoryName;
    private String image;

    public Banner(String image) {
        this.image = image;
    }

    public Banner(String categoryName, String image) {
        this.categoryName = categoryName;
        this.image = image;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImage() {
        return image;
    }
}
