package sdk.common.util;

import android.content.Context;

/**
 * The application context, set once when the coin manager starts.
 */
public class ContextHolder {
    public static Context context;
}
