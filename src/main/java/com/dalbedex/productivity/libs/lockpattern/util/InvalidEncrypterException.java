package com.dalbedex.productivity.libs.lockpattern.util;

/**
 * Thrown when a screen cannot start: DSA_patternLock when its encrypter class cannot be loaded.
 */
public class InvalidEncrypterException extends RuntimeException {
    /**
     * No message or cause; the type alone tells the failure.
     */
    public InvalidEncrypterException() {
    }
}
