package headers

class HeaderBuilder {
    /** Names and values, alternating. */
    val entries = ArrayList<String>()
}
