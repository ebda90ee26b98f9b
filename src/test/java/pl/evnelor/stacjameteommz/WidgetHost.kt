package pl.evnelor.stacjameteommz

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * The home screen's part that Robolectric leaves out: a partial widget update is applied onto the
 * placed widget's views, as a launcher does.
 */
@Implements(AppWidgetManager::class)
class WidgetHost : ShadowAppWidgetManager() {
    @Implementation
    protected fun partiallyUpdateAppWidget(appWidgetIds: IntArray, views: RemoteViews) {
        for (id in appWidgetIds) views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id))
    }
}
