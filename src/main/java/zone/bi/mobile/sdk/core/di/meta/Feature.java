package zone.bi.mobile.sdk.core.di.meta;

/** A part of the SDK that registers itself with the feature registry. */
public interface Feature {
}
