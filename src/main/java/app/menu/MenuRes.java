/*
 * Holds the ids of five menu resources in mutable static fields, read by screens that inflate
 * those menus.
 */
package app.menu;

import com.dortaria.biblia.R;

/**
 * Menu resource ids, inflated through a MenuInflater.
 */
public abstract class MenuRes {
    public static int search_menu = R.menu.search_menu;
    public static int dictionary = R.menu.dictionary;
    public static int imagesMenu = R.menu.images_menu;
    public static int MAIN = R.menu.main;
    public static int imageDetails = R.menu.image_details;
}
