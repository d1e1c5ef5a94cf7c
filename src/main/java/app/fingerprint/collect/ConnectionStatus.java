package app.fingerprint.collect;

/** Whether the device is attached to a cell, as its serving or a neighbour cell. */
enum ConnectionStatus {
    None,
    Primary,
    Secondary
}
