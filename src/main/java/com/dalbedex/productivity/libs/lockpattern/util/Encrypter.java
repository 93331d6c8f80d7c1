package com.dalbedex.productivity.libs.lockpattern.util;

import java.util.List;

/**
 * Encrypter of the stored patterns, named by class in the pattern settings; DSA_patternLock loads
 * it by that name.
 */
public interface Encrypter {
    /** Encrypts the pattern: the stored form of the pattern (EncodePatternTask). */
    char[] encrypt(List pattern);

    /** Decrypts the stored pattern: the pattern cells, compared with the drawn pattern. */
    List decrypt(char[] pattern);
}
