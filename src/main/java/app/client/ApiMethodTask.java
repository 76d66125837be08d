/*
 * Abstract zai subclass whose subclasses decide whether a given zabq matches and which Feature
 * array they require from it.
 */
package app.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zai;

public abstract class ApiMethodTask extends zai
{

    public ApiMethodTask(int i)
    {
        super(i);
    }

    public abstract boolean matchesFeatures(zabq apinodelegate);

    public abstract Feature[] getRequiredFeatures(zabq apinodelegate);
}
