/*
 * Holds header entries as one flat, mutable list of strings.
 */
package headers

class HeaderBuilder {
    val entries = ArrayList<String>()
}
