package platform.mobile.clickstream.toggle

/** A switch that reads what was last set. */
class EasyClkstrToggle(override var value: Boolean) : ClkstrToggle
