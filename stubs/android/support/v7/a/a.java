// Stand-in for the appcompat ActionBar (obfuscated name android.support.v7.a.a).
package android.support.v7.a;

public abstract class a {
	/** setDisplayHomeAsUpEnabled. */
	public abstract void a(boolean showHomeAsUp);

	/** hide. */
	public abstract void b();
}
