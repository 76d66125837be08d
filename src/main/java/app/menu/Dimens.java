package app.menu;

/**
 * The dimension resource ids of {@link DimenIds} under the name that some callers use.
 */
public abstract class Dimens extends DimenIds {
}
