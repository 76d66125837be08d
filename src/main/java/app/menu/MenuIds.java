package app.menu;

/**
 * The menu resource ids of {@link MenuRes} under the name that some callers use.
 */
public abstract class MenuIds extends MenuRes {
}
