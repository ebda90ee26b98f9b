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
    var sensedTemperature: StringCallback? = null
    var dewPoint: StringCallback? = null
    var humidity: StringCallback? = null
    var rainFlag: StringCallback? = null
    var rainAmount: StringCallback? = null
    var pressure: StringCallback? = null
    var clouds: StringCallback? = null
    var cloudHeight: StringCallback? = null
    var minWindSpeed: StringCallback? = null
    var windSpeed: StringCallback? = null
    var windGust: StringCallback? = null
    var pm1: StringCallback? = null
    var pm25: StringCallback? = null
    var pm10: StringCallback? = null
    var uvIndex: StringCallback? = null
    var solarRadiation: StringCallback? = null
    var lightIntensity: StringCallback? = null
    var disturber: StringCallback? = null
    var lightning: StringCallback? = null
    var lightningDistance: StringCallback? = null
    var groundTemp0cm: StringCallback? = null
    var groundTemp20cm: StringCallback? = null
    var groundTemp50cm: StringCallback? = null
    var groundHumidity: StringCallback? = null

    /** The last wind direction. */
    var windDirection: StringCallback? = null

    /** The reading time of every field reply. */
    var lastRefresh: StringCallback? = null

    // Records (value, date): minimum (kind 1) or maximum (kind 2) of a field
    var maxTemperatureRecord: ((String, String) -> Unit)? = null
    var minTemperatureRecord: ((String, String) -> Unit)? = null
    var maxSensedTemperatureRecord: ((String, String) -> Unit)? = null
    var minSensedTemperatureRecord: ((String, String) -> Unit)? = null
    var maxPressureRecord: ((String, String) -> Unit)? = null
    var minPressureRecord: ((String, String) -> Unit)? = null
    var maxPm1Record: ((String, String) -> Unit)? = null
    var maxPm25Record: ((String, String) -> Unit)? = null
    var maxPm10Record: ((String, String) -> Unit)? = null
    var maxWindSpeedRecord: ((String, String) -> Unit)? = null
    var maxMinWindSpeedRecord: ((String, String) -> Unit)? = null
    var maxWindGustRecord: ((String, String) -> Unit)? = null
    var maxGroundTemp0cmRecord: ((String, String) -> Unit)? = null
    var minGroundTemp0cmRecord: ((String, String) -> Unit)? = null
    var maxGroundTemp20cmRecord: ((String, String) -> Unit)? = null
    var minGroundTemp20cmRecord: ((String, String) -> Unit)? = null
    var maxGroundTemp50cmRecord: ((String, String) -> Unit)? = null
    var minGroundTemp50cmRecord: ((String, String) -> Unit)? = null
    var maxUvIndexRecord: ((String, String) -> Unit)? = null
    var maxRainAmountRecord: ((String, String) -> Unit)? = null
    var maxDisturberRecord: ((String, String) -> Unit)? = null
    var maxLightningRecord: ((String, String) -> Unit)? = null

    /** Asks for field [n]'s last reading; its time goes to [lastRefresh]. */
    fun fetchField(n: Int) {
        request("/fields/$n/last") { value, time ->
            field(n)?.accept(value)
            lastRefresh?.accept(time ?: value)
        }
    }

    /** Asks for the last wind direction. */
    fun fetchLastWindDirection() {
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
        2 -> sensedTemperature
        3 -> dewPoint
        4 -> humidity
        5 -> rainFlag
        6 -> rainAmount
        7 -> pressure
        8 -> clouds
        9 -> cloudHeight
        10 -> minWindSpeed
        11 -> windSpeed
        12 -> windGust
        13 -> pm1
        14 -> pm25
        15 -> pm10
        16 -> uvIndex
        17 -> solarRadiation
        18 -> lightIntensity
        19 -> disturber
        20 -> lightning
        21 -> lightningDistance
        22 -> groundTemp0cm
        23 -> groundTemp20cm
        24 -> groundTemp50cm
        25 -> groundHumidity
        else -> null
    }

    private fun record(kind: Int, n: Int): ((String, String) -> Unit)? = when (kind * 100 + n) {
        201 -> maxTemperatureRecord
        101 -> minTemperatureRecord
        202 -> maxSensedTemperatureRecord
        102 -> minSensedTemperatureRecord
        207 -> maxPressureRecord
        107 -> minPressureRecord
        213 -> maxPm1Record
        214 -> maxPm25Record
        215 -> maxPm10Record
        211 -> maxWindSpeedRecord
        210 -> maxMinWindSpeedRecord
        212 -> maxWindGustRecord
        222 -> maxGroundTemp0cmRecord
        122 -> minGroundTemp0cmRecord
        223 -> maxGroundTemp20cmRecord
        123 -> minGroundTemp20cmRecord
        224 -> maxGroundTemp50cmRecord
        124 -> minGroundTemp50cmRecord
        216 -> maxUvIndexRecord
        206 -> maxRainAmountRecord
        219 -> maxDisturberRecord
        220 -> maxLightningRecord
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
