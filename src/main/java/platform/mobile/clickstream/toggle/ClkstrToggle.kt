package platform.mobile.clickstream.toggle

/** A feature switch. */
interface ClkstrToggle {
    var value: Boolean
}
