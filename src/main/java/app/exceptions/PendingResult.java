/*
 * Abstract base type with no members; subclasses add any behavior.
 */
package app.exceptions;

public abstract class PendingResult {}
