package savedstate;

/**
 * Holds only the view tag id used to attach a saved state owner to a view.
 */
public abstract class ResourceIds {
    // View tag id under which the saved state owner is stored
    public static int viewTagId = 2131362575;
}
