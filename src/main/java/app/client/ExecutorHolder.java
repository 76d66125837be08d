package app.client;

import java.util.concurrent.ExecutorService;

public abstract class ExecutorHolder
{

    private static final ExecutorService executor;

    static
    {
        // A single shared executor created once when the class is loaded.
        executor = r6.i_2.a().a(2, new l6.b_2("GAC_Executor"), 2);
    }

    public static ExecutorService getExecutor()
    {
        return executor;
    }

}
