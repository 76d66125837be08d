/*
 * Holds dimension ids as public static, non-final ints: six literal numbers followed by fields
 * read from the generated R.dimen table.
 */
package app.menu;

import com.dortaria.biblia.R;

public abstract class DimenIds {
    public static int dimen_a = 2131165275;
    public static int dimen_b = 2131165277;
    public static int dimen_c = 2131165374;
    public static int dimen_d = 2131165375;
    public static int dimen_e = 2131165376;
    public static int dimen_f = 2131165809;
    public static int itemImageWidth = R.dimen.itemImageWidth;
    public static int itemImageHeight = R.dimen.itemImageHeight;
    public static int categoryImageWidth = R.dimen.categoryImageWidth;
    public static int categoryImageHeight = R.dimen.categoryImageHeight;
    public static int itemOffset = R.dimen.itemOffset;
    /**
     * Repeats R.dimen.itemOffset, so it equals itemOffset unless either field is reassigned.
     */
    public static int ITEM_SPACING = R.dimen.itemOffset;
}
