// Stand-in for the lock pattern encrypter type (obfuscated name android.support.v4.a.p) that
// DSA_patternLock loads by class name.
package android.support.v4.a;

import java.util.List;

public interface p {
	/** Encrypts the pattern: the stored form of the pattern (EncodePatternTask). */
	char[] a(List pattern);

	/** Decrypts the stored pattern: the pattern cells, compared with the drawn pattern. */
	List b(char[] pattern);
}
