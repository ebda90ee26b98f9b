// Stand-in for AppCompatActivity: A().w(toolbar) makes the toolbar the action bar, and the
// toolbar's up button calls D() (onSupportNavigateUp).
package e;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public class i_2 extends Activity {
    private final Delegate delegate = new Delegate();

    public final class Delegate {
        /** Sets the toolbar as this activity's action bar. */
        public void w(Toolbar toolbar) {
            setActionBar(toolbar);
        }
    }

    public Delegate A() {
        return delegate;
    }

    /** Up navigation; true when handled. Without a parent activity there is nothing to go up to. */
    public boolean D() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) return D();
        return super.onOptionsItemSelected(item);
    }
}
