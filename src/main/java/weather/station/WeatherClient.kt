package weather.station

import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestHandle
import com.loopj.android.http.ResponseHandlerInterface
import cz.msebera.android.httpclient.Header
import cz.msebera.android.httpclient.client.methods.HttpUriRequest
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient
import cz.msebera.android.httpclient.protocol.BasicHttpContext
import cz.msebera.android.httpclient.protocol.HttpContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Asks the weather station for readings and hands each one to the callback set for it, on the
 * main thread. Callbacks are looked up when the reply arrives, so a callback cleared in the
 * meantime gets nothing. The station's address is the system property station.url.
 */
class WeatherClient(id: Int, intervalMillis: Int) {

    /**
     * The two constructor numbers are the retries and the timeout of every request. Each request
     * gets a context of its own over the client's shared one: the requests run at once, and in one
     * shared context a request would find the connection of another, perhaps already released.
     */
    val httpClient = object : AsyncHttpClient() {
        override fun sendRequest(
            client: DefaultHttpClient, httpContext: HttpContext, uriRequest: HttpUriRequest, contentType: String?,
            responseHandler: ResponseHandlerInterface, context: Context?
        ): RequestHandle =
            super.sendRequest(client, BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context)
    }.apply { setMaxRetriesAndTimeout(id, intervalMillis) }

    private val baseUrl = System.getProperty("station.url", "http://127.0.0.1:8080")

    /** loopj keeps only requests sent with a Context, the key that cancelAllRequests goes through. */
    private val requests = ContextWrapper(null)

    // Last readings, by field number 1..25
    var temperature: StringCallback? = null
    var humidity: StringCallback? = null
    var pressure: StringCallback? = null
    var dewPoint: StringCallback? = null
    var heatIndex: StringCallback? = null
    var rainfall: StringCallback? = null
    var rainRate: StringCallback? = null
    var windSpeed: StringCallback? = null
    var windGust: StringCallback? = null
    var solarRadiation: StringCallback? = null
    var uvIndex: StringCallback? = null
    var illuminance: StringCallback? = null
    var maxWindSpeed: StringCallback? = null
    var maxTemperature: StringCallback? = null
    var pm25: StringCallback? = null
    var pm10: StringCallback? = null
    var co2: StringCallback? = null
    var voc: StringCallback? = null
    var noise: StringCallback? = null
    var airQuality: StringCallback? = null
    var soilMoisture: StringCallback? = null
    var batteryVoltage: StringCallback? = null
    var signalStrength: StringCallback? = null
    var lightLevel: StringCallback? = null
    var rawDistance: StringCallback? = null

    /** The last wind direction. */
    var windDirection: StringCallback? = null

    /** The reading time of every field reply. */
    var lastRefresh: StringCallback? = null

    // Records (value, date): minimum (kind 1) or maximum (kind 2) of a field
    var temperatureDate: ((String, String) -> Unit)? = null
    var temperatureValue: ((String, String) -> Unit)? = null
    var humidityDate: ((String, String) -> Unit)? = null
    var humidityValue: ((String, String) -> Unit)? = null
    var rainRateDate: ((String, String) -> Unit)? = null
    var rainRateValue: ((String, String) -> Unit)? = null
    var maxWindDate: ((String, String) -> Unit)? = null
    var maxTemperatureDate: ((String, String) -> Unit)? = null
    var pm25Date: ((String, String) -> Unit)? = null
    var uvDate: ((String, String) -> Unit)? = null
    var solarDate: ((String, String) -> Unit)? = null
    var illuminanceDate: ((String, String) -> Unit)? = null
    var batteryDate: ((String, String) -> Unit)? = null
    var batteryValue: ((String, String) -> Unit)? = null
    var signalDate: ((String, String) -> Unit)? = null
    var signalValue: ((String, String) -> Unit)? = null
    var lightDate: ((String, String) -> Unit)? = null
    var lightValue: ((String, String) -> Unit)? = null
    var pm10Date: ((String, String) -> Unit)? = null
    var rainfallDate: ((String, String) -> Unit)? = null
    var noiseDate: ((String, String) -> Unit)? = null
    var airQualityDate: ((String, String) -> Unit)? = null

    /** Asks for field [n]'s last reading; its time goes to [lastRefresh]. */
    fun fetchField(n: Int) {
        request("/fields/$n/last") { value, time ->
            field(n)?.accept(value)
            lastRefresh?.accept(time ?: value)
        }
    }

    /** Asks for the last wind direction. */
    fun fetchLastWindSpeed() {
        request("/wind/last") { value, _ -> windDirection?.accept(value) }
    }

    /** Asks for the minimum ([kind] 1) or maximum ([kind] 2) of field [n] and the time it was reached. */
    fun fetchAggregate(kind: Int, n: Int) {
        request("/fields/$n/" + (if (kind == 1) "min" else "max")) { value, time ->
            record(kind, n)?.invoke(value, time ?: "")
        }
    }

    private fun field(n: Int): StringCallback? = when (n) {
        1 -> temperature
        2 -> humidity
        3 -> pressure
        4 -> dewPoint
        5 -> heatIndex
        6 -> rainfall
        7 -> rainRate
        8 -> windSpeed
        9 -> windGust
        10 -> solarRadiation
        11 -> uvIndex
        12 -> illuminance
        13 -> maxWindSpeed
        14 -> maxTemperature
        15 -> pm25
        16 -> pm10
        17 -> co2
        18 -> voc
        19 -> noise
        20 -> airQuality
        21 -> soilMoisture
        22 -> batteryVoltage
        23 -> signalStrength
        24 -> lightLevel
        25 -> rawDistance
        else -> null
    }

    private fun record(kind: Int, n: Int): ((String, String) -> Unit)? = when (kind * 100 + n) {
        201 -> temperatureDate
        101 -> temperatureValue
        202 -> humidityDate
        102 -> humidityValue
        207 -> rainRateDate
        107 -> rainRateValue
        213 -> maxWindDate
        214 -> maxTemperatureDate
        215 -> pm25Date
        211 -> uvDate
        210 -> solarDate
        212 -> illuminanceDate
        222 -> batteryDate
        122 -> batteryValue
        223 -> signalDate
        123 -> signalValue
        224 -> lightDate
        124 -> lightValue
        216 -> pm10Date
        206 -> rainfallDate
        219 -> noiseDate
        220 -> airQualityDate
        else -> null
    }

    /**
     * Hands [deliver] the reply's value and time; with no reply the value is [NO_ANSWER], with a
     * reply that is not the expected JSON it is [JSON_ERROR], and the time is null.
     */
    private fun request(path: String, deliver: (String, String?) -> Unit) {
        httpClient.get(requests, baseUrl + path, object : AsyncHttpResponseHandler(Looper.getMainLooper()) {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, body: ByteArray?) {
                val reading = try {
                    JSONObject(String(body ?: ByteArray(0), Charsets.UTF_8))
                } catch (e: JSONException) {
                    null
                }
                val value = reading?.optString("value", null)
                if (value == null) deliver(JSON_ERROR, null) else deliver(value, reading.optString("time", null))
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, body: ByteArray?, error: Throwable?) {
                deliver(NO_ANSWER, null)
            }
        })
    }

    companion object {
        /** The same texts as R.string.no_answer and R.string.json_error. */
        const val NO_ANSWER = "Brak odpowiedzi"
        const val JSON_ERROR = "Błąd danych"
    }
}
