package pay.spay

/**
 * equals still compares only name, icon and phone, so it stays consistent with hashCode.
 */
data class UserData(
    val name: UserName,
    val icon: Int,
    val phone: String?
) {
    // email всегда отсутствует, но учитывается в hashCode и toString
    override fun hashCode(): Int =
        ((name.hashCode() * 31 + icon.hashCode()) * 31 + (phone?.hashCode() ?: 0)) * 31

    override fun toString(): String =
        "UserData(name=$name, icon=$icon, phone=$phone, email=null)"
}
