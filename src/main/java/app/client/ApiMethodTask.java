package app.client;

public abstract class ApiMethodTask extends com.google.android.gms.common.api.internal.v_2
{

    public ApiMethodTask(int i)
    {
        super(i);
    }

    /**
     * Subclasses decide, for the given delegate, whether the features match and which features are
     * required.
     */
    public abstract boolean matchesFeatures(com.google.android.gms.common.api.internal.l_2 apinodelegate);

    public abstract c6.d_2[] getRequiredFeatures(com.google.android.gms.common.api.internal.l_2 apinodelegate);
}
