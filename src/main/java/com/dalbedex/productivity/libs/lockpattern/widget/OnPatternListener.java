package com.dalbedex.productivity.libs.lockpattern.widget;

import java.util.List;

/**
 * Drawing events of a LockPatternView.
 */
public interface OnPatternListener {

    /** The finger touched the first dot of a new pattern. */
    void onPatternStart();

    /** The finger was lifted; the list holds the joined cells in order. */
    void onPatternDetected(List pattern);

    /** A drawing was abandoned before it was finished. */
    void onPatternCleared();
}
