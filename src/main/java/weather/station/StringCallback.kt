package weather.station

/**
 * Receives one reading from the station as text, or the no-answer / JSON-error text.
 */
fun interface StringCallback {
    fun accept(value: String)
}
