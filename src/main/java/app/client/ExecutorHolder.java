/*
 * Keeps a single static ExecutorService, built once when the class initializes and returned by
 * getExecutor.
 */
package app.client;

import com.google.android.gms.common.util.concurrent.NumberedThreadFactory;
import com.google.android.gms.internal.base.zat;
import java.util.concurrent.ExecutorService;

public abstract class ExecutorHolder
{

    private static final ExecutorService executor;

    static
    {
        // Worker threads come from a NumberedThreadFactory named "GAC_Executor".
        executor = zat.zaa().zac(2, new NumberedThreadFactory("GAC_Executor"), 2);
    }

    public static ExecutorService getExecutor()
    {
        return executor;
    }

}
