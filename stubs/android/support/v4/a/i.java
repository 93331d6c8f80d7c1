// Stand-in for the support library's FragmentActivity (obfuscated name android.support.v4.a.i);
// only supportInvalidateOptionsMenu, here b(), is used.
package android.support.v4.a;

import android.app.Activity;

public abstract class i extends Activity {
	/** supportInvalidateOptionsMenu: the options menu is built again. */
	public void b() {
		invalidateOptionsMenu();
	}
}
