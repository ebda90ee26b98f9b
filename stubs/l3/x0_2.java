// Stand-in for the Analytics measurement service: runs its tasks, and records and logs events
// while collection is enabled.
package l3;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class x0_2 {
    /** Whether events are collected; null means the default, on. */
    public Boolean collectionEnabled;
    public final List<String> events = new ArrayList<>();

    /** Runs a task of the service. */
    public void b(Runnable task) {
        task.run();
    }

    public void record(String name, Bundle params) {
        if (Boolean.FALSE.equals(collectionEnabled)) return;
        events.add(name + " " + params);
        Log.i("FA", "Logging event: " + name + " " + params);
    }
}
