package app.fingerprint.collect;

/** The task that asks the outside service for a cached parameter's value. */
interface RetrieveTask extends CallbackParameter.Task {
}
