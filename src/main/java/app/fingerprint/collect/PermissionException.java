package app.fingerprint.collect;

/** A permission the parameter needs is not granted. */
class PermissionException extends MetricException {
    PermissionException(AndroidPermission permission) {
        super(permission.getName());
    }
}
