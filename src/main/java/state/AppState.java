package state;

/**
 * Values handed between screens: the category chosen in the categories list and the book being
 * played.
 */
public class AppState {
    public static String categoryId;
    public static String categoryName;
    public static String currentBookName;
}
