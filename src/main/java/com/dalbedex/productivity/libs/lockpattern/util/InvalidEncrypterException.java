// Stand-in for the support library's unchecked exception android.support.v4.a.h, thrown when a
// screen cannot start (DSA_patternLock when its encrypter class cannot be loaded).
package android.support.v4.a;

public class h extends RuntimeException {
	public h() {
	}
}
