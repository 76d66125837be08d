package app.menu;

import com.dortaria.biblia.R;

/**
 * Boolean resource ids. Resolve each through Resources to read the value.
 */
public abstract class BoolRes {
    public static int adContainerEnabled = R.bool.adContainerEnabled;
}
