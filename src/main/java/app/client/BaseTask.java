/*
 * Abstract task whose subclasses put their work in run.
 */
package app.client;

public abstract class BaseTask
{

    public abstract void run();
}
