// Stand-in for the appcompat activity base (obfuscated name android.support.v7.a.d) whose d() is
// getSupportActionBar.
package android.support.v7.a;

import android.app.Activity;

public abstract class d extends Activity {
	/** getSupportActionBar: the support action bar, or null. */
	public abstract a d();
}
