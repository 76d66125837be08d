package app.client;

import com.google.android.gms.common.api.Status;

public abstract class TaskResults
{

    public static void completeTask(Status status, Object obj, c7.k_2 taskcompletionsource)
    {
        // A successful status completes the task with the value; any other status fails it with an
        // exception wrapping the status.
        if (status.h())
        {
            taskcompletionsource.c(obj);
            return;
        } else
        {
            taskcompletionsource.b(new d6.a_2(status));
            return;
        }
    }
}
