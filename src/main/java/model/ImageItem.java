package model;

/**
 * One image of the latest-images list: the stored image file name and its category name.
 */
public class ImageItem {
    private String categoryName;
    private String image;

    public ImageItem() {
    }

    public ImageItem(String categoryName, String image) {
        this.categoryName = categoryName;
        this.image = image;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
