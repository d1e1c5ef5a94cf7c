/*
 * Static one-line wrappers around platform and AndroidX calls: TD-SCDMA cell identity getters,
 * Topics API casts and accessors, Binder and TracingConfig construction, and
 * saveAttributeDataForStyleable on RecyclerView and ViewPager2. Each method only forwards its
 * arguments or casts, adding no checks, so any exception from the wrapped call reaches the caller
 * unchanged. The casting methods take Object, letting callers that hold these instances untyped
 * recover the typed API.
 */
package app.fingerprint.collect;

import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Binder;
import android.telephony.CellIdentityTdscdma;
import android.util.AttributeSet;
import android.webkit.TracingConfig;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public final class ExternalApiModelHelper {

    /**
     * Returns the raw value; the platform reports Integer.MAX_VALUE when the value is unavailable,
     * and getLac below behaves the same.
     */
    public static int getCid(CellIdentityTdscdma tdscdma) {
        return tdscdma.getCid();
    }

    public static int getLac(CellIdentityTdscdma tdscdma) {
        return tdscdma.getLac();
    }

    /**
     * The cast throws ClassCastException for any other type, while null passes through as null;
     * getTopicsResponse casts the same way.
     */
    public static TopicsManager getTopicsManager(Object topicManager) {
        return (TopicsManager) topicManager;
    }

    public static GetTopicsResponse getTopicsResponse(Object topicResponse) {
        return (GetTopicsResponse) topicResponse;
    }

    /**
     * The string goes to the Binder(String descriptor) constructor unchanged.
     */
    public static Binder newBinder(String topicManager) {
        return new Binder(topicManager);
    }

    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    /**
     * Raw List return type; the elements are whatever getEncryptedTopics returns.
     */
    public static List getEncryptedTopics(GetTopicsResponse topicResponse) {
        return topicResponse.getEncryptedTopics();
    }

    public static Class<?> topicsManagerClass() {
        return TopicsManager.class;
    }

    /**
     * Forwards to View.saveAttributeDataForStyleable in the same order: defStyle is the default
     * style attribute and defStyle1 the default style resource; saveViewPagerAttributes does the
     * same for ViewPager2.
     */
    public static void saveRecyclerAttributes(RecyclerView recyclerView,
                                              Context context,
                                              int[] attrs,
                                              AttributeSet attrSet,
                                              TypedArray typedArray,
                                              int defStyle,
                                              int defStyle1) {
        recyclerView.saveAttributeDataForStyleable(context, attrs, attrSet, typedArray, defStyle, defStyle1);
    }

    public static void saveViewPagerAttributes(ViewPager2 viewPager,
                                               Context context,
                                               int[] attrs,
                                               AttributeSet attrSet,
                                               TypedArray typedArray,
                                               int defStyle,
                                               int defStyle1) {
        viewPager.saveAttributeDataForStyleable(context, attrs, attrSet, typedArray, defStyle, defStyle1);
    }
}
