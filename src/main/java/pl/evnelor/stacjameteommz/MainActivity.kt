/*
 * The main screen sets up its toolbar, side drawer and navigation menu, and handles up and back
 * navigation over the destinations that onCreate registers. onCreate also turns off analytics
 * collection when a system setting asks for it, and starts a billing connection whose callback can
 * post a UI task. It then shows at most one dialog, chosen from a stored integer, starts an
 * update-info request and refreshes the widgets. D and onBackPressed dereference appBarConfig,
 * drawerLayout and navController with !!, so onCreate must assign them before either runs. The
 * companion's appContext holds this activity, and SnackbarHelper reads it to find where to place
 * its snackbar.
 */
package pl.evnelor.stacjameteommz

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout

import ads.AdManager
import app.billing.BillingManager
import app.billing.PurchaseCallback

import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.snackbar.g_2
import com.google.firebase.analytics.FirebaseAnalytics

import d1.h_2
import d1.n
import d1.o_2
import d1.q_2
import d1.y

import e.i_2

import g1.b_2

import java.lang.ref.WeakReference

import l3.z0_2

import app.update.UpdateNotifier
import app.update.UpdateOfferListener

class MainActivity : i_2() {

    /**
     * Built in onCreate from the five top-level menu ids and the drawer layout, and read back in
     * D, so it stays null until onCreate has run.
     */
    @JvmField
    var appBarConfig: b_2? = null
    /**
     * Set when the premium check finds no premium purchase; loadAds and onDestroy act only when it
     * is non-null.
     */
    @JvmField
    var adManager: AdManager? = null
    @JvmField
    var drawerLayout: DrawerLayout? = null
    /**
     * Holds the BillingManager from onCreate so onDestroy can detach its callback.
     */
    @JvmField
    var billingManager: BillingManager? = null
    @JvmField
    var navController: h_2? = null

    /**
     * Returns true when it handled the request itself and otherwise falls back to super.D(). Three
     * cases are tried in order: a drawer check against the top-level id set, a rebuild of the
     * stack when h() returns 1, and otherwise n().
     */
    override fun D(): Boolean {
        val controller = y.a(this)
        val appBarConfiguration = appBarConfig!!
        val drawer = appBarConfiguration.b
        val currentDestination = controller.g()
        val topLevelDestinations = appBarConfiguration.a
        // This branch is taken only if a drawer was given to appBarConfig and a current
        // destination exists. It calls a() on the drawer and consumes the event.
        if (drawer != null && currentDestination != null && q3.c_2.u(
                currentDestination,
                topLevelDestinations
            )
        ) {
            drawer.a()
            return true
        }
        if (controller.h() == 1) {
            val bundle: Bundle? =
                controller.b?.intent?.extras
            // If the launching intent carries no deep-link id array, the loop climbs the l chain
            // from the current destination. Example: the current r is 5 and its parent's v is 5,
            // so destId becomes the parent's r and the climb goes on; at the first parent whose v
            // differs from destId, a new stack is built. If the chain ends first, the loop exits
            // and super.D() decides.
            if (bundle?.getIntArray("android-support-nav:controller:deepLinkIds") == null) {
                val currentDest = controller.g()!!
                var destId = currentDest.r
                var parent = currentDest.l
                while (parent != null) {
                    if (parent.v != destId) {
                        val args = Bundle()
                        val activity = controller.b
                        if (activity != null && activity.intent != null) {
                            // The intent and any arguments from matching its data against graph m
                            // are passed on only when the intent has a data URI. Otherwise the
                            // extras bundle stays empty.
                            if (activity.intent.data != null) {
                                args.putParcelable(
                                    "android-support-nav:controller:deepLinkIntent",
                                    activity.intent
                                )
                                val graph = controller.c_4
                                val deepLinkMatch =
                                    graph!!.m(o_2(activity.intent))
                                if (deepLinkMatch != null) {
                                    args.putAll(deepLinkMatch.b.g(deepLinkMatch.l))
                                }
                            }
                        }
                        // The builder is cleared and seeded with the parent's r alone, so the new
                        // stack starts at that parent. After a().h(), finishing this activity
                        // keeps it from remaining under the rebuilt stack.
                        val deepLinkBuilder = n(controller)
                        deepLinkBuilder.d.clear()
                        deepLinkBuilder.d.add(n.a_2(parent.r, null))
                        if (deepLinkBuilder.c != null) {
                            deepLinkBuilder.c()
                        }
                        deepLinkBuilder.b.putExtra("android-support-nav:controller:deepLinkExtras", args)
                        deepLinkBuilder.a().h()
                        controller.b?.finish()
                        return true
                    } else {
                        destId = parent.r
                        parent = parent.l
                    }
                }
            } else if (controller.f) {
                val activity = controller.b
                val launchIntent = activity!!.intent
                val extras = launchIntent.extras
                val deepLink = extras!!.getIntArray("android-support-nav:controller:deepLinkIds")
                val deepLinkList = deepLink!!.toMutableList()
                val deepLinkArgs = extras.getParcelableArrayList<Bundle>(
                    "android-support-nav:controller:deepLinkArgs"
                )
                // The leaf is taken off, so the rebuilt stack ends one level above it.
                val leafId: Int = deepLinkList.removeLastOrNull() ?: return super.D()
                deepLinkArgs?.removeLastOrNull()
                if (deepLinkList.isEmpty()) {
                    return super.D()
                }
                val leafDestination = controller.e(
                    controller.i(),
                    leafId
                )
                val resolvedLeafId: Int =
                    if (leafDestination is q_2) q_2.y.a(leafDestination).r else leafId
                val current = controller.g()
                if (current == null || resolvedLeafId != current.r) {
                    return super.D()
                }
                val deepLinkBuilder = n(controller)
                // Forwards the original intent, plus any deep-link extras it already held, under
                // the deep-link extras key.
                val forwardedExtras = AdManager.bundleOf(
                    "android-support-nav:controller:deepLinkIntent" to launchIntent
                )
                val deepLinkExtras = extras.getBundle("android-support-nav:controller:deepLinkExtras")
                if (deepLinkExtras != null) {
                    forwardedExtras.putAll(deepLinkExtras)
                }
                deepLinkBuilder.b.putExtra("android-support-nav:controller:deepLinkExtras", forwardedExtras)
                // Each id is paired with the argument bundle at the same position. When an
                // argument list is present, it needs an entry for every id.
                var index = 0
                for (destinationId in deepLinkList) {
                    val args = if (deepLinkArgs != null) deepLinkArgs[index] else null
                    deepLinkBuilder.d.add(n.a_2(destinationId, args))
                    if (deepLinkBuilder.c != null) {
                        deepLinkBuilder.c()
                    }
                    index++
                }
                deepLinkBuilder.a().h()
                controller.b?.finish()
                return true
            }
            return super.D()
        } else {
            // When h() is not 1, the result of n() is used, and super.D() runs only if n() returns
            // false.
            return controller.n() || super.D()
        }
    }

    /**
     * Loads the shared static adView only when this activity has an adManager and the view exists.
     */
    fun loadAds() {
        if (adManager != null) {
            AdManager.adView?.loadAd()
        }
    }

    /**
     * An open start-side drawer is closed first. Otherwise any destination other than nav_current
     * goes to nav_current, so default back handling runs only from nav_current. The method needs
     * drawerLayout, navController and a current destination to be set.
     */
    override fun onBackPressed() {
        val drawerView: View? = drawerLayout!!.e(Gravity.START)
        val isDrawerOpen: Boolean = if (drawerView != null) {
            drawerLayout!!.m(drawerView)
        } else {
            false
        }
        if (isDrawerOpen) {
            drawerLayout!!.d(false)
        } else {
            if (navController!!.g()!!.r != R.id.nav_current) {
                navController!!.l(R.id.nav_current, null)
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Stores the activity itself, not the application context, because SnackbarHelper casts
        // this value to Activity.
        appContext = this
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(this)
        // Runs only when the system setting "firebase.test.lab" equals "true". It then passes
        // false to both the analytics and the performance objects, and a toast reports it.
        if ("true" == Settings.System.getString(
                contentResolver,
                "firebase.test.lab"
            )
        ) {
            val analyticsSdk = firebaseAnalytics.a
            val valToSet: Boolean? = false
            analyticsSdk.b(z0_2(analyticsSdk, valToSet, 1))
            val firebasePerformance = p6.a_2.a()
            // All of the performance changes happen under the instance's lock. If h5.d.b() throws
            // IllegalStateException, the block exits without changes, but the toast below still
            // shows.
            synchronized(firebasePerformance) {
                try {
                    h5.d.b()
                } catch (ignored: IllegalStateException) {
                    return@synchronized
                }
                val configResolver = firebasePerformance.b
                // When g() is true, nothing is changed and the permanent-disable message is
                // logged. Otherwise c is set to false because valToSet is non-null, so the h()
                // branch is skipped and the "Disabled" message is logged.
                if (configResolver.g()) {
                    p6.a_2.g.e(
                        "Firebase Performance is permanently disabled"
                    )
                } else {
                    configResolver.u(valToSet)
                    if (valToSet != null) {
                        firebasePerformance.c = valToSet
                    } else {
                        firebasePerformance.c =
                            configResolver.h()
                    }
                    if (java.lang.Boolean.TRUE == firebasePerformance.c) {
                        p6.a_2.g.e(
                            "Firebase Performance is Enabled"
                        )
                    } else if (valToSet == firebasePerformance.c) {
                        p6.a_2.g.e(
                            "Firebase Performance is Disabled"
                        )
                    }
                }
            }
            Toast.makeText(
                applicationContext,
                "Disabling Analytics & Performance",
                Toast.LENGTH_SHORT
            ).show()
        }
        // The connection starts before the callback is attached. With enableAd false, the task is
        // posted to the UI thread because the callback may not run on it.
        billingManager = BillingManager(this)
        billingManager!!.startConnection()
        billingManager?.purchaseCallback = object : PurchaseCallback {
            override fun onPremiumChecked(enableAd: Boolean) {
                if (!enableAd) {
                    runOnUiThread { adManager = AdManager(this@MainActivity); loadAds() }
                }
            }
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        A().w(toolbar)
        drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        // Both the text and the icon lists give disabled items borderColor. Enabled items get
        // textColor for text and iconColor for icons. The -state_enabled row comes first because a
        // ColorStateList uses the first state set that matches.
        val textColorValues = intArrayOf(
            a0.a_2.a(this, R.color.borderColor), a0.a_2.a(
                this,
                R.color.textColor
            )
        )
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        )
        val textColors = ColorStateList(states, textColorValues)
        val iconColorValues =
            intArrayOf(
                a0.a_2.a(
                    this,
                    R.color.borderColor
                ), a0.a_2.a(this, R.color.iconColor)
            )
        val iconColors =
            ColorStateList(states, iconColorValues)
        navigationView.itemTextColor = textColors
        navigationView.itemIconTintList = iconColors
        // These five menu ids are the top-level destinations passed to appBarConfig. D uses them
        // for the drawer check.
        val elementsId = intArrayOf(
            R.id.nav_current,
            R.id.nav_graphs,
            R.id.nav_record,
            R.id.nav_settings,
            R.id.nav_about
        )
        val topLevelDestinations =
            HashSet<Int>()

        for (i in elementsId) {
            topLevelDestinations.add(i)
        }

        appBarConfig = b_2(
            topLevelDestinations,
            drawerLayout
        )
        // The controller gets g1.a_2 with appBarConfig, and the drawer menu gets g1.c_2 for item
        // clicks. Then g1.d is added with a weak reference, so that listener does not keep the
        // NavigationView reachable on its own.
        navController = y.a(this)
        navController!!.b(
            g1.a_2(
                this,
                appBarConfig!!
            )
        )
        navigationView.setNavigationItemSelectedListener(
            g1.c_2(
                navController!!,
                navigationView
            )
        )
        navController!!.b(
            g1.d(
                WeakReference(navigationView),
                navController!!
            )
        )
        val updateChecker =
            UpdateNotifier(this)
        val savedVersion =
            updateChecker.preferences.getInt(updateChecker.versionKey, updateChecker.defaultVersion)
        // Nothing is shown when the stored value already equals 32. A stored defaultVersion leads
        // to the battery-optimization dialog, shown only on API 23 and up. A value below 32 leads
        // to the what's-new dialog, shown only if its message is longer than 2 characters. A value
        // above 32 shows nothing. The two dialog branches also set dialogShownKey.
        if (32 != savedVersion) {
            if (savedVersion == updateChecker.defaultVersion) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val title = resources.getString(R.string.alert_battery_optimization_title)
                    val message = resources.getString(R.string.alert_battery_optimization_message)
                    val ok = resources.getString(R.string.alert_battery_optimization_ok)
                    updateChecker.showDialog(this, title, message, ok)
                }
                updateChecker.preferences.edit().putBoolean(updateChecker.dialogShownKey, true).apply()
            } else if (32 > savedVersion) {
                if (resources.getString(R.string.whats_new_message).length > 2) {
                    val title = resources.getString(R.string.whats_new_title)
                    val message = resources.getText(R.string.whats_new_message)
                    val ok = resources.getString(R.string.alert_battery_optimization_ok)
                    updateChecker.showDialog(this, title, message, ok)
                }
                updateChecker.preferences.edit().putBoolean(updateChecker.dialogShownKey, true).apply()
            }
        }
        // Stores 32 after any dialog, so each case runs once. Example: a stored 30 shows
        // what's-new on this launch, 32 is saved, and the next launch shows nothing.
        if (32 != updateChecker.preferences.getInt(updateChecker.versionKey, updateChecker.defaultVersion)) {
            updateChecker.preferences.edit().putInt(updateChecker.versionKey, 32).apply()
        }

        //update InApp
        val appUpdateComponent = synchronized(w4.c_2::class.java) {
            if (w4.c_2.b == null) {
                val context = applicationContext
                w4.c_2.b = w4.d(w4.i_2(context ?: this))
            }
            w4.c_2.b
        }
        val appUpdateManager = (appUpdateComponent.p as c5.o_2).a() as w4.b_2
        val appUpdateInfoTask = appUpdateManager.a()
        appUpdateInfoTask.a(f5.c_2.a, UpdateOfferListener(updateChecker, this))

        //Widget
        // The widgets are refreshed and their update is rescheduled on every onCreate, not only on
        // the first launch.
        MeteoWidget.updateWidgets(this)
        MeteoWidget.scheduleUpdate(this)
    }

    /**
     * The purchase callback is cleared because it captures this activity and could otherwise post
     * a task after destruction. The static interstitial and banner are destroyed only when this
     * instance's adManager is set.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (billingManager != null) billingManager!!.purchaseCallback = null
        if (billingManager != null) billingManager!!.billingClient?.F()
        if (adManager != null) if (AdManager.interstitialAd != null) AdManager.interstitialAd!!.destroy()
        if (adManager != null) if (AdManager.adView != null) AdManager.adView!!.destroy()
    }

    /**
     * Shows a styled snackbar on whichever activity is stored in appContext. That value must be a
     * live Activity, and message must be non-null.
     */
    class SnackbarHelper {
        fun showSnackbar(message: String?, duration: Int) {
            val context = appContext
            val activity: Activity = context as Activity
            var view: View? =
                activity.window.decorView.findViewById(android.R.id.content)
            val text: String = message!!
            // Walk up from the content view to find a parent that can host the snackbar
            var group: ViewGroup? = null
            // Climbs from the content view toward the root. A CoordinatorLayout wins at once, and
            // the content FrameLayout also ends the climb. Any other FrameLayout is kept as a
            // fallback while the walk goes on, and the last one seen before the root is used.
            do {
                if (view is CoordinatorLayout) {
                    group = view
                    break
                }
                if (view is FrameLayout) {
                    if (view.id == android.R.id.content) {
                        group = view
                        break
                    }
                    group = view
                }
                if (view != null) {
                    val parent: ViewParent? = view.parent
                    view = if (parent is View) parent else null
                }
            } while (view != null)
            // This can happen only if no FrameLayout or CoordinatorLayout lies on the path from
            // the content view to the root.
            if (group == null) {
                throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
            }
            val groupContext = group.context
            val inflater = LayoutInflater.from(groupContext)
            // The mtrl layout is used only when both attributes in Snackbar.r resolve in the
            // host's theme; otherwise the design layout is used. The array is recycled once both
            // ids are read.
            val array: TypedArray = groupContext.obtainStyledAttributes(Snackbar.r)
            val resourceId = array.getResourceId(0, -1)
            val resourceId1 = array.getResourceId(1, -1)
            array.recycle()
            val layout = inflater.inflate(
                if (resourceId != -1 && resourceId1 != -1) R.layout.mtrl_layout_snackbar_include
                else R.layout.design_layout_snackbar_include,
                group,
                false
            ) as SnackbarContentLayout
            // The message is written into the inflated content view. The bar is then given the
            // requested duration, the backgroundColor tint, and text that is bold, centered,
            // textColor and limited to 3 lines.
            val snackbar = Snackbar(groupContext, group, layout, layout)
            (snackbar.c.getChildAt(0) as SnackbarContentLayout).messageView.text = text
            snackbar.e = duration
            val backgroundTint = ColorStateList.valueOf(a0.a_2.a(context, R.color.backgroundColor))
            snackbar.c.backgroundTintList = backgroundTint
            val textView = snackbar.c.findViewById<TextView>(R.id.snackbar_text)
            textView.maxLines = 3
            textView.setTextColor(a0.a_2.a(context, R.color.textColor))
            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            textView.setTypeface(textView.typeface, Typeface.BOLD)
            // The snackbar is queued only if the activity is not finishing; otherwise it is built
            // but never shown. Every change to the manager's c and d records happens while holding
            // manager.a.
            if (!context.isFinishing) {
                val manager = g_2.b()
                val snackbarDuration = snackbar.j()
                val managerCallback = snackbar.m
                synchronized(manager.a) {
                    // When c(callback) holds, the current record gets the new duration, its
                    // pending messages are removed, and g(c) is called.
                    if (manager.c(managerCallback)) {
                        val record = manager.c
                        record.b = snackbarDuration
                        manager.b.removeCallbacksAndMessages(record)
                        manager.g(manager.c)
                    } else {
                        // Otherwise, the queued record d either takes the new duration or is
                        // replaced by a new record for this callback.
                        if (manager.d(managerCallback)) {
                            manager.d.b = snackbarDuration
                        } else {
                            manager.d = g_2.c_2(snackbarDuration, managerCallback)
                        }
                        val record = manager.c
                        // Calls h() after clearing c when there is no current record or a(record,
                        // 4) returns false. When a(record, 4) returns true, c is left in place.
                        if (record == null || !manager.a(record, 4)) {
                            manager.c = null
                            manager.h()
                        }
                    }
                }
            }
        }
    }

    /**
     * appContext is a static reference to the last activity that ran onCreate, hence the lint
     * suppression. snackbarHelper is one shared instance, since the helper itself keeps no state.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var appContext: Context? = null
        @JvmField
        val snackbarHelper = SnackbarHelper()
    }
}
