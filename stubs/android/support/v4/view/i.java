// Stand-in for the support library's ActionProvider (obfuscated name i); only used as a type by
// android.support.v4.c.a.b.
package android.support.v4.view;

public abstract class i {
}
