/*
 * Shows a placeholder screen. onCreateView asks the hosting MainActivity to load ads, inflates the
 * graphs layout and puts a fixed text in one of its text views, and onResume logs a screen-view
 * analytics event naming this fragment each time it becomes visible.
 */
package pl.evnelor.stacjameteommz.ui.graphs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import pl.evnelor.stacjameteommz.MainActivity
import pl.evnelor.stacjameteommz.R

class GraphsFragment : androidx.fragment.app.Fragment() {

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		(activity as MainActivity).loadAds()
		val root = inflater.inflate(R.layout.fragment_graphs, container, false)
		val textView: TextView = root.findViewById(R.id.text_gallery)
		textView.text = "Już wkrótce..."
		return root
	}
	
	override fun onResume() {
		super.onResume()
		val firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
		val bundle = Bundle()
		bundle.putString(
			FirebaseAnalytics.Param.SCREEN_NAME,
			GraphsFragment::class.simpleName.toString()
		)
		// The screen class is the host activity's name, while the screen name set above is this
		// fragment's own simple name.
		bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
	}
}
