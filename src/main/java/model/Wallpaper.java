package model;

/**
 * One image of a category's list: category id, category name and the image file name.
 */
public class Wallpaper {
    private String cid;
    private String catName;
    private String images;

    public Wallpaper() {
    }

    public Wallpaper(String cid, String catName, String images) {
        this.cid = cid;
        this.catName = catName;
        this.images = images;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
