/*
 * One static, default-configured Gson instance shared by all callers.
 */
package pay.spay;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class GsonHolder {
    public static final Gson gson = new GsonBuilder().create();
}
