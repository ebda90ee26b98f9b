/*
 * Shows the station's records, each as a value and a date. onCreateView inflates the layout and
 * stores a value view and a date view per record in the fields. It then creates a WeatherClient,
 * assigns one callback per record and only after that issues the fetchAggregate calls, so a
 * handler is in place for every result the client reports. Each callback moves to the UI thread
 * and writes through setValueText and setPlainText. onDestroyView unsets all callbacks and cancels
 * the client's outstanding requests, and onResume logs a screen-view analytics event.
 */
package pl.evnelor.stacjameteommz.ui.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import pl.evnelor.stacjameteommz.MainActivity
import pl.evnelor.stacjameteommz.R
import weather.station.WeatherClient

class RecordFragment : androidx.fragment.app.Fragment() {
	/**
	 * Every view field starts null and is filled by onCreateView. The callbacks read these fields
	 * through this@RecordFragment when they run, not when they are created, so they write to
	 * whichever view a field holds at delivery time.
	 */
	var minTemperatureValue: TextView? = null
	var minTemperatureDate: TextView? = null
	var maxTemperatureValue: TextView? = null
	var maxTemperatureDate: TextView? = null
	var maxSensedTemperatureValue: TextView? = null
	var maxSensedTemperatureDate: TextView? = null
	var minSensedTemperatureValue: TextView? = null
	var minSensedTemperatureDate: TextView? = null
	var maxPressureValue: TextView? = null
	var maxPressureDate: TextView? = null
	var minPressureValue: TextView? = null
	var minPressureDate: TextView? = null
	var maxPm1Value: TextView? = null
	var maxPm1Date: TextView? = null
	var maxPm25Value: TextView? = null
	var maxPm25Date: TextView? = null
	var maxPm10Value: TextView? = null
	var maxPm10Date: TextView? = null
	var maxWindSpeedValue: TextView? = null
	var maxWindSpeedDate: TextView? = null
	var maxMinWindSpeedValue: TextView? = null
	var maxMinWindSpeedDate: TextView? = null
	var maxWindGustValue: TextView? = null
	var maxWindGustDate: TextView? = null
	var maxGroundTemp0cmValue: TextView? = null
	var maxGroundTemp0cmDate: TextView? = null
	var minGroundTemp0cmValue: TextView? = null
	var minGroundTemp0cmDate: TextView? = null
	var maxGroundTemp20cmValue: TextView? = null
	var maxGroundTemp20cmDate: TextView? = null
	var minGroundTemp20cmValue: TextView? = null
	var minGroundTemp20cmDate: TextView? = null
	var maxGroundTemp50cmValue: TextView? = null
	var maxGroundTemp50cmDate: TextView? = null
	var minGroundTemp50cmValue: TextView? = null
	var minGroundTemp50cmDate: TextView? = null
	var maxUvIndexValue: TextView? = null
	var maxUvIndexDate: TextView? = null
	var maxRainAmountValue: TextView? = null
	var maxRainAmountDate: TextView? = null
	var maxDisturberValue: TextView? = null
	var maxDisturberDate: TextView? = null
	var maxLightningValue: TextView? = null
	var maxLightningDate: TextView? = null
	/**
	 * A new client replaces this one on each onCreateView, so a recreated view gets its own client
	 * and callbacks. onDestroyView acts on whichever instance is stored at that moment.
	 */
	var stationClient: WeatherClient? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		val root = inflater.inflate(R.layout.fragment_record, container, false)
		(activity as MainActivity).loadAds()
		// The client must exist before the callbacks are assigned and the fetches issued, since
		// both steps go through this field and are skipped by the safe calls while it is null.
		stationClient = WeatherClient(1, 20000)
		// findViewById yields null for an id missing from fragment_record. Every setter below uses
		// a safe call, so such a record is left blank instead of failing.
		minTemperatureValue = root.findViewById(R.id.minTemperatureValue)
		minTemperatureDate = root.findViewById(R.id.minTemperatureDate)
		maxTemperatureValue = root.findViewById(R.id.maxTemperatureValue)
		maxTemperatureDate = root.findViewById(R.id.maxTemperatureDate)
		maxSensedTemperatureValue = root.findViewById(R.id.maxSensedTemperatureValue)
		maxSensedTemperatureDate = root.findViewById(R.id.maxSensedTemperatureDate)
		minSensedTemperatureValue = root.findViewById(R.id.minSensedTemperatureValue)
		minSensedTemperatureDate = root.findViewById(R.id.minSensedTemperatureDate)
		maxPressureValue = root.findViewById(R.id.maxPressureValue)
		maxPressureDate = root.findViewById(R.id.maxPressureDate)
		minPressureValue = root.findViewById(R.id.minPressureValue)
		minPressureDate = root.findViewById(R.id.minPressureDate)
		maxPm1Value = root.findViewById(R.id.maxPm1Value)
		maxPm1Date = root.findViewById(R.id.maxPm1Date)
		maxPm25Value = root.findViewById(R.id.maxPm25Value)
		maxPm25Date = root.findViewById(R.id.maxPm25Date)
		maxPm10Value = root.findViewById(R.id.maxPm10Value)
		maxPm10Date = root.findViewById(R.id.maxPm10Date)
		maxWindSpeedValue = root.findViewById(R.id.maxWindSpeedValue)
		maxWindSpeedDate = root.findViewById(R.id.maxWindSpeedDate)
		maxMinWindSpeedValue = root.findViewById(R.id.maxMinWindSpeedValue)
		maxMinWindSpeedDate = root.findViewById(R.id.maxMinWindSpeedDate)
		maxWindGustValue = root.findViewById(R.id.maxWindGustValue)
		maxWindGustDate = root.findViewById(R.id.maxWindGustDate)
		maxGroundTemp0cmValue = root.findViewById(R.id.maxGroundTemp0cmValue)
		maxGroundTemp0cmDate = root.findViewById(R.id.maxGroundTemp0cmDate)
		minGroundTemp0cmValue = root.findViewById(R.id.minGroundTemp0cmValue)
		minGroundTemp0cmDate = root.findViewById(R.id.minGroundTemp0cmDate)
		maxGroundTemp20cmValue = root.findViewById(R.id.maxGroundTemp20cmValue)
		maxGroundTemp20cmDate = root.findViewById(R.id.maxGroundTemp20cmDate)
		minGroundTemp20cmValue = root.findViewById(R.id.minGroundTemp20cmValue)
		minGroundTemp20cmDate = root.findViewById(R.id.minGroundTemp20cmDate)
		maxGroundTemp50cmValue = root.findViewById(R.id.maxGroundTemp50cmValue)
		maxGroundTemp50cmDate = root.findViewById(R.id.maxGroundTemp50cmDate)
		minGroundTemp50cmValue = root.findViewById(R.id.minGroundTemp50cmValue)
		minGroundTemp50cmDate = root.findViewById(R.id.minGroundTemp50cmDate)
		maxUvIndexValue = root.findViewById(R.id.maxUvIndexValue)
		maxUvIndexDate = root.findViewById(R.id.maxUvIndexDate)
		maxRainAmountValue = root.findViewById(R.id.maxRainAmountValue)
		maxRainAmountDate = root.findViewById(R.id.maxRainAmountDate)
		maxDisturberValue = root.findViewById(R.id.maxDisturberValue)
		maxDisturberDate = root.findViewById(R.id.maxDisturberDate)
		maxLightningValue = root.findViewById(R.id.maxLightningValue)
		maxLightningDate = root.findViewById(R.id.maxLightningDate)

		// Each callback fills the value and date views of one record
		stationClient?.let {
			// The lambda gets the value and date as strings and posts both writes to the UI thread
			// with runOnUiThread, because views may only be changed there. requireActivity runs
			// when the client calls back, so the fragment must still be attached at that point.
			// Passing true makes setValueText add ".0" to a whole number, so "21" becomes "21.0"
			// while "21.5" stays as it is.
			it.maxTemperatureRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxTemperatureValue, value, true, null); setPlainText(this@RecordFragment.maxTemperatureDate, date) } }
		}
		stationClient?.let {
			it.minTemperatureRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.minTemperatureValue, value, true, null); setPlainText(this@RecordFragment.minTemperatureDate, date) } }
		}
		stationClient?.let {
			it.maxSensedTemperatureRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxSensedTemperatureValue, value, true, null); setPlainText(this@RecordFragment.maxSensedTemperatureDate, date) } }
		}
		stationClient?.let {
			it.minSensedTemperatureRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.minSensedTemperatureValue, value, true, null); setPlainText(this@RecordFragment.minSensedTemperatureDate, date) } }
		}
		stationClient?.let {
			// Pressure also gets the decimal form, so "1013" shows as "1013.0".
			it.maxPressureRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxPressureValue, value, true, null); setPlainText(this@RecordFragment.maxPressureDate, date) } }
		}
		stationClient?.let {
			it.minPressureRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.minPressureValue, value, true, null); setPlainText(this@RecordFragment.minPressureDate, date) } }
		}
		stationClient?.let {
			// PM readings pass false and are shown exactly as received, so "35" stays "35". The UV
			// index, disturber and lightning records below do the same, while the wind, ground
			// temperature and rain records pass true.
			it.maxPm1Record = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxPm1Value, value, false, null); setPlainText(this@RecordFragment.maxPm1Date, date) } }
		}
		stationClient?.let {
			it.maxPm25Record = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxPm25Value, value, false, null); setPlainText(this@RecordFragment.maxPm25Date, date) } }
		}
		stationClient?.let {
			it.maxPm10Record = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxPm10Value, value, false, null); setPlainText(this@RecordFragment.maxPm10Date, date) } }
		}
		stationClient?.let {
			it.maxWindSpeedRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxWindSpeedValue, value, true, null); setPlainText(this@RecordFragment.maxWindSpeedDate, date) } }
		}
		stationClient?.let {
			it.maxMinWindSpeedRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxMinWindSpeedValue, value, true, null); setPlainText(this@RecordFragment.maxMinWindSpeedDate, date) } }
		}
		stationClient?.let {
			it.maxWindGustRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxWindGustValue, value, true, null); setPlainText(this@RecordFragment.maxWindGustDate, date) } }
		}
		stationClient?.let {
			it.maxGroundTemp0cmRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxGroundTemp0cmValue, value, true, null); setPlainText(this@RecordFragment.maxGroundTemp0cmDate, date) } }
		}
		stationClient?.let {
			it.minGroundTemp0cmRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.minGroundTemp0cmValue, value, true, null); setPlainText(this@RecordFragment.minGroundTemp0cmDate, date) } }
		}
		stationClient?.let {
			it.maxGroundTemp20cmRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxGroundTemp20cmValue, value, true, null); setPlainText(this@RecordFragment.maxGroundTemp20cmDate, date) } }
		}
		stationClient?.let {
			it.minGroundTemp20cmRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.minGroundTemp20cmValue, value, true, null); setPlainText(this@RecordFragment.minGroundTemp20cmDate, date) } }
		}
		stationClient?.let {
			it.maxGroundTemp50cmRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxGroundTemp50cmValue, value, true, null); setPlainText(this@RecordFragment.maxGroundTemp50cmDate, date) } }
		}
		stationClient?.let {
			it.minGroundTemp50cmRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.minGroundTemp50cmValue, value, true, null); setPlainText(this@RecordFragment.minGroundTemp50cmDate, date) } }
		}
		stationClient?.let {
			it.maxUvIndexRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxUvIndexValue, value, false, null); setPlainText(this@RecordFragment.maxUvIndexDate, date) } }
		}
		stationClient?.let {
			it.maxRainAmountRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxRainAmountValue, value, true, null); setPlainText(this@RecordFragment.maxRainAmountDate, date) } }
		}
		stationClient?.let {
			it.maxDisturberRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxDisturberValue, value, false, null); setPlainText(this@RecordFragment.maxDisturberDate, date) } }
		}
		stationClient?.let {
			it.maxLightningRecord = { value, date -> requireActivity().runOnUiThread { setValueText(this@RecordFragment.maxLightningValue, value, false, null); setPlainText(this@RecordFragment.maxLightningDate, date) } }
		}

		// Each call hands the client a pair of integers. The record a result fills depends on
		// which callback the client invokes for it, not on where the call stands in this list.
		stationClient?.fetchAggregate(2, 1)
		stationClient?.fetchAggregate(1, 1)
		stationClient?.fetchAggregate(2, 2)
		stationClient?.fetchAggregate(1, 2)
		stationClient?.fetchAggregate(2, 7)
		stationClient?.fetchAggregate(1, 7)
		stationClient?.fetchAggregate(2, 13)
		stationClient?.fetchAggregate(2, 14)
		stationClient?.fetchAggregate(2, 15)
		stationClient?.fetchAggregate(2, 11)
		stationClient?.fetchAggregate(2, 10)
		stationClient?.fetchAggregate(2, 12)
		stationClient?.fetchAggregate(2, 22)
		stationClient?.fetchAggregate(1, 22)
		stationClient?.fetchAggregate(2, 23)
		stationClient?.fetchAggregate(1, 23)
		stationClient?.fetchAggregate(2, 24)
		stationClient?.fetchAggregate(1, 24)
		stationClient?.fetchAggregate(2, 16)
		stationClient?.fetchAggregate(2, 6)
		stationClient?.fetchAggregate(2, 19)
		stationClient?.fetchAggregate(2, 20)

		return root
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		// Unsetting every callback keeps late results from writing to the destroyed views or
		// calling requireActivity on a detached fragment. A record added in onCreateView needs a
		// matching reset here.
		stationClient?.let {
			it.maxTemperatureRecord = null
		}
		stationClient?.let {
			it.minTemperatureRecord = null
		}
		stationClient?.let {
			it.maxSensedTemperatureRecord = null
		}
		stationClient?.let {
			it.minSensedTemperatureRecord = null
		}
		stationClient?.let {
			it.maxPressureRecord = null
		}
		stationClient?.let {
			it.minPressureRecord = null
		}
		stationClient?.let {
			it.maxPm1Record = null
		}
		stationClient?.let {
			it.maxPm25Record = null
		}
		stationClient?.let {
			it.maxPm10Record = null
		}
		stationClient?.let {
			it.maxWindSpeedRecord = null
		}
		stationClient?.let {
			it.maxMinWindSpeedRecord = null
		}
		stationClient?.let {
			it.maxWindGustRecord = null
		}
		stationClient?.let {
			it.maxGroundTemp0cmRecord = null
		}
		stationClient?.let {
			it.minGroundTemp0cmRecord = null
		}
		stationClient?.let {
			it.maxGroundTemp20cmRecord = null
		}
		stationClient?.let {
			it.minGroundTemp20cmRecord = null
		}
		stationClient?.let {
			it.maxGroundTemp50cmRecord = null
		}
		stationClient?.let {
			it.minGroundTemp50cmRecord = null
		}
		stationClient?.let {
			it.maxUvIndexRecord = null
		}
		stationClient?.let {
			it.maxRainAmountRecord = null
		}
		stationClient?.let {
			it.maxDisturberRecord = null
		}
		stationClient?.let {
			it.maxLightningRecord = null
		}
		stationClient?.let {
			// The client's pending requests are cancelled and its credentials provider is cleared
			// only after the callbacks are unset. The stored client itself stays in the field
			// until the next onCreateView replaces it.
			it.httpClient.cancelAllRequests(true)
			it.httpClient.clearCredentialsProvider()
		}
	}

	override fun onResume() {
		super.onResume()
		// This runs on every resume, so coming back to this screen logs another screen view. The
		// name is the class's simple name, "RecordFragment"; toString would turn a null simpleName
		// into "null".
		val firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
		val bundle = Bundle()
		bundle.putString(
			FirebaseAnalytics.Param.SCREEN_NAME,
			RecordFragment::class.simpleName.toString()
		)
		bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
	}

	// Shows a value, optionally forced to have a decimal part and formatted with a string resource;
	// error responses are shown as the no-answer text
	fun setValueText(textView: TextView?, text: String, isDotHandled: Boolean, valueInt: Int?) {
		var updatedText = text
		// The text is compared exactly against both resource strings, which are read from the
		// current configuration, and resources needs the fragment to be attached. A text that only
		// contains one of them is shown as a value.
		if (updatedText == resources.getString(R.string.no_answer) || updatedText == resources.getString(R.string.json_error))
			textView?.setText(R.string.no_answer)
		else {
			// The dot check is textual: "-3" becomes "-3.0" and "1013.2" is left unchanged. This
			// step runs before formatting, so a format resource receives the extended text.
			if (isDotHandled && !updatedText.contains("."))
				updatedText += ".0"
			// A non-null valueInt is a string resource used as a format, with the text as its
			// single argument. With null, the text is set directly.
			if (valueInt != null)
				textView?.text = getString(valueInt, updatedText)
			else textView?.text = updatedText
		}
	}

	/**
	 * Date texts are written unchanged and without the error-string check, so a no_answer or
	 * json_error text shows verbatim in the date view.
	 */
	fun setPlainText(textView: TextView?, text: String) {
		textView?.text = text
	}
}
