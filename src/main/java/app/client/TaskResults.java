/*
 * Completes a TaskCompletionSource from a Status: success sets the given result, and any other
 * status sets a StatusException wrapping that status.
 */
package app.client;

import app.exceptions.StatusException;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Status;

public abstract class TaskResults
{

    public static void completeTask(Status status, Object obj, TaskCompletionSource taskcompletionsource)
    {
        // If the task is already complete, either setter throws IllegalStateException.
        if (status.isSuccess())
        {
            taskcompletionsource.setResult(obj);
            return;
        } else
        {
            taskcompletionsource.setException(new StatusException(status));
            return;
        }
    }
}
