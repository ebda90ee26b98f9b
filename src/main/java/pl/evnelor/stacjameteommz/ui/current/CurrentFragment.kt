/*
 * Shows live weather station readings. onCreateView inflates the layout, binds 27 views, creates a
 * WeatherClient and assigns one listener object per reading to the client's callback properties,
 * each built with this fragment and some also with a context. It then posts refreshTask on the
 * main looper, which asks the client for fields 1 to 25 and the last wind direction and
 * reschedules itself every 10 seconds. onDestroyView stops that loop, clears all 27 callbacks,
 * cancels outstanding requests and clears the client's credentials provider, so it relies on
 * onCreateView having set handler. onResume logs a screen_view analytics event.
 */
package pl.evnelor.stacjameteommz.ui.current

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics

import app.current.binding.CloudHeightUpdater
import app.current.binding.WindDirectionUpdater
import app.current.binding.MinWindSpeedUpdater
import app.current.binding.WindSpeedUpdater
import app.current.binding.WindGustUpdater
import app.current.binding.Pm1Updater
import app.current.binding.Pm25Updater
import app.current.binding.Pm10Updater
import app.current.binding.UvIndexUpdater
import app.current.binding.SolarRadiationUpdater
import app.current.binding.LightUpdater
import app.current.binding.TemperatureUpdater
import app.current.binding.DisturberUpdater
import app.current.binding.LightningUpdater
import app.current.binding.DistanceListener
import app.current.binding.GroundTemp0cmListener
import app.current.binding.GroundTemp20cmListener
import app.current.binding.GroundTemp50cmListener
import app.current.binding.GroundHumidityListener
import app.current.binding.RefreshTimeListener
import app.current.binding.SensedTemperatureListener
import app.current.binding.DewPointListener
import app.current.binding.HumidityListener
import app.current.binding.RainFlagListener
import app.current.binding.RainAmountListener
import app.current.binding.PressureListener
import app.current.binding.CloudsListener

import weather.station.WeatherClient

import pl.evnelor.stacjameteommz.MainActivity
import pl.evnelor.stacjameteommz.R

class CurrentFragment : Fragment() {

    /**
     * These view fields are public, so listener objects that hold this fragment can reach them.
     * Each one is null until onCreateView binds it from fragment_current.
     */
    var temperatureValue :TextView? = null
    var sensedTemperatureValue :TextView? = null
    var dewPointValue :TextView? = null
    var humidityValue :TextView? = null
    var rainValue :TextView? = null
    var rainAmountValue :TextView? = null
    var pressureValue :TextView? = null
    var cloudsValue :TextView? = null
    var cloudHeightValue :TextView? = null
    var windDirectionPointer :ImageView? = null
    var windSpeedValue :TextView? = null
    var minWindSpeedValue :TextView? = null
    var windGustValue :TextView? = null
    var pm1Value :TextView? = null
    var pm25Value :TextView? = null
    var pm10Value :TextView? = null
    var uvIndexValue :TextView? = null
    var lightIntensityValue :TextView? = null
    var solarRadiationValue :TextView? = null
    var disturberValue :TextView? = null
    var lightningValue :TextView? = null
    var lightningDistanceValue :TextView? = null
    var groundTemp0cmValue :TextView? = null
    var groundTemp20cmValue :TextView? = null
    var groundTemp50cmValue :TextView? = null
    var groundHumidityValue :TextView? = null
    var lastRefreshValue :TextView? = null

    /**
     * A new client is created on every onCreateView; its callbacks are assigned there and set back
     * to null in onDestroyView.
     */
    var weatherPoller: WeatherClient? = null
    /**
     * This is the main-looper handler that drives refreshTask. The !! in run and in onDestroyView
     * assume onCreateView has already created it.
     */
    var handler: Handler? = null

    /**
     * Fetches fields 1 to 25 and the last wind direction, then posts itself again on the main
     * looper. The loop keeps running until onDestroyView removes it.
     */
    private val refreshTask = object : Runnable {
        override fun run() {
            // Every call goes through the safe call, so nothing is requested while weatherPoller
            // is null. Which reading each field number carries is decided by WeatherClient.
            weatherPoller?.fetchField(1)
            weatherPoller?.fetchField(2)
            weatherPoller?.fetchField(3)
            weatherPoller?.fetchField(4)
            weatherPoller?.fetchField(5)
            weatherPoller?.fetchField(6)
            weatherPoller?.fetchField(7)
            weatherPoller?.fetchField(8)
            weatherPoller?.fetchField(9)
            weatherPoller?.fetchField(10)
            weatherPoller?.fetchField(11)
            weatherPoller?.fetchField(12)
            weatherPoller?.fetchField(13)
            weatherPoller?.fetchField(14)
            weatherPoller?.fetchField(15)
            weatherPoller?.fetchField(16)
            weatherPoller?.fetchField(17)
            weatherPoller?.fetchField(18)
            weatherPoller?.fetchField(19)
            weatherPoller?.fetchField(20)
            weatherPoller?.fetchField(21)
            weatherPoller?.fetchField(22)
            weatherPoller?.fetchField(23)
            weatherPoller?.fetchField(24)
            weatherPoller?.fetchField(25)

            weatherPoller?.fetchLastWindDirection()

            // The task reposts only after all fetch calls return, so the time they take adds to
            // the period. For example, a run taking 200 ms makes the gap between starts 10 200 ms.
            handler!!.postDelayed(this, 10_000) // every 10 seconds
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_current, container, false)

        val activity = this.activity as MainActivity?
        activity!!.loadAds()

        // The interval is passed as intervalMillis and is separate from the 10 000 ms delay used
        // by refreshTask.
        val apiId = 1
        val interval = 9000

        weatherPoller = WeatherClient(id = apiId, intervalMillis = interval)

        temperatureValue = root.findViewById(R.id.temperatureValue)
        sensedTemperatureValue = root.findViewById(R.id.sensedTemperatureValue)
        dewPointValue = root.findViewById(R.id.dewPointValue)
        humidityValue = root.findViewById(R.id.humidityValue)
        rainValue = root.findViewById(R.id.rainValue)
        rainAmountValue = root.findViewById(R.id.rainAmountValue)
        pressureValue = root.findViewById(R.id.pressureValue)
        cloudsValue = root.findViewById(R.id.cloudsValue)
        cloudHeightValue = root.findViewById(R.id.cloudHeightValue)
        windDirectionPointer = root.findViewById(R.id.windDirectionPointer)
        windSpeedValue = root.findViewById(R.id.windSpeedValue)
        minWindSpeedValue = root.findViewById(R.id.minWindSpeedValue)
        windGustValue = root.findViewById(R.id.windGustValue)
        pm1Value = root.findViewById(R.id.pm1Value)
        pm25Value = root.findViewById(R.id.pm25Value)
        pm10Value = root.findViewById(R.id.pm10Value)
        uvIndexValue = root.findViewById(R.id.uvIndexValue)
        lightIntensityValue = root.findViewById(R.id.lightIntensityValue)
        solarRadiationValue = root.findViewById(R.id.solarRadiationValue)
        disturberValue = root.findViewById(R.id.disturberValue)
        lightningValue = root.findViewById(R.id.lightningValue)
        lightningDistanceValue = root.findViewById(R.id.lightningDistanceValue)
        groundTemp0cmValue = root.findViewById(R.id.groundTemp0cmValue)
        groundTemp20cmValue = root.findViewById(R.id.groundTemp20cmValue)
        groundTemp50cmValue = root.findViewById(R.id.groundTemp50cmValue)
        groundHumidityValue = root.findViewById(R.id.groundHumidityValue)
        lastRefreshValue = root.findViewById(R.id.lastRefreshValue)

        // requireContext throws if the fragment is detached; it is attached while onCreateView
        // runs.
        val context = requireContext()

        // Each property name matches the reading its listener handles, and every listener gets
        // this fragment, so clearing them later matters.
        weatherPoller?.temperature = TemperatureUpdater(this, context)
        weatherPoller?.sensedTemperature = SensedTemperatureListener(this, context)
        weatherPoller?.dewPoint = DewPointListener(this)
        weatherPoller?.humidity = HumidityListener(this, context)
        weatherPoller?.rainFlag = RainFlagListener(this)
        weatherPoller?.rainAmount = RainAmountListener(this, context)
        weatherPoller?.pressure = PressureListener(this, context)
        weatherPoller?.clouds = CloudsListener(this, context)
        weatherPoller?.cloudHeight = CloudHeightUpdater(this)
        weatherPoller?.windDirection = WindDirectionUpdater(this, context)
        weatherPoller?.minWindSpeed = MinWindSpeedUpdater(this, context)
        weatherPoller?.windSpeed = WindSpeedUpdater(this)
        weatherPoller?.windGust = WindGustUpdater(this)
        weatherPoller?.pm1 = Pm1Updater(this)
        weatherPoller?.pm25 = Pm25Updater(this, context)
        weatherPoller?.pm10 = Pm10Updater(this, context)
        weatherPoller?.uvIndex = UvIndexUpdater(this, context)
        weatherPoller?.solarRadiation = SolarRadiationUpdater(this)
        weatherPoller?.lightIntensity = LightUpdater(this)
        weatherPoller?.disturber = DisturberUpdater(this)
        weatherPoller?.lightning = LightningUpdater(this)
        weatherPoller?.lightningDistance = DistanceListener(this)
        weatherPoller?.groundTemp0cm = GroundTemp0cmListener(this)
        weatherPoller?.groundTemp20cm = GroundTemp20cmListener(this)
        weatherPoller?.groundTemp50cm = GroundTemp50cmListener(this)
        weatherPoller?.groundHumidity = GroundHumidityListener(this)
        weatherPoller?.lastRefresh = RefreshTimeListener(this, context)

        // Initial UI reset
        lastRefreshValue!!.text = getString(R.string.refresh_time, "N/A")

        // Start the refresh loop right away
        handler = Handler(Looper.getMainLooper())
        // post queues the first pass for the next main-loop turn instead of waiting 10 seconds.
        handler!!.post(refreshTask)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The handler and this method both run on the main thread, so no run() can be mid-way and
        // repost after the removal, and the loop stops for good.
        handler!!.removeCallbacks(refreshTask)
        weatherPoller?.let {
            // Clearing every callback drops the client's references to listener objects that hold
            // this fragment and its views.
            it.temperature = null
            it.sensedTemperature = null
            it.dewPoint = null
            it.humidity = null
            it.rainFlag = null
            it.rainAmount = null
            it.pressure = null
            it.clouds = null
            it.cloudHeight = null
            it.windDirection = null
            it.minWindSpeed = null
            it.windSpeed = null
            it.windGust = null
            it.pm1 = null
            it.pm25 = null
            it.pm10 = null
            it.uvIndex = null
            it.solarRadiation = null
            it.lightIntensity = null
            it.disturber = null
            it.lightning = null
            it.lightningDistance = null
            it.groundTemp0cm = null
            it.groundTemp20cm = null
            it.groundTemp50cm = null
            it.groundHumidity = null
            it.lastRefresh = null
            // Requests are cancelled only after the callbacks are already null.
            it.httpClient.cancelAllRequests(true)
            it.httpClient.clearCredentialsProvider()
        }
    }

    /**
     * Appends ".0" when the value has no dot, so "12" becomes "12.0" and "-3" becomes "-3.0",
     * while "12.5" is returned unchanged.
     */
    fun ensureDecimal(value: String): String {
        return if ("." !in value) "$value.0" else value
    }

    override fun onResume() {
        super.onResume()
        // The screen_name is "CurrentFragment" and the screen_class is always "MainActivity",
        // matching the event logged by the About screen.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        val params = Bundle()
        params.putString("screen_name", CurrentFragment::class.simpleName.toString())
        params.putString("screen_class", "MainActivity")
        firebaseAnalytics.logEvent("screen_view", params)
    }
}
