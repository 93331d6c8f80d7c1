package com.dalbedex.productivity.libs.lockpattern.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class PatternUtils {

    private PatternUtils() {
    }

    /**
     * Encodes a pattern as one digit per joined cell, numbering the grid 1 to 9 row by row: the
     * top row left to right then down across the grid, for example, gives "1236789".
     */
    public static String patternToString(List pattern) {
        StringBuilder result = new StringBuilder();
        if (pattern != null) {
            for (Object item : pattern) {
                LockPatternView.Cell cell = (LockPatternView.Cell) item;
                // For example, (1,2) gives '1' + 5 = '6'. A null list gives an empty string.
                result.append((char) ('1' + cell.row * LockPatternView.SIZE + cell.column));
            }
        }
        return result.toString();
    }

    /**
     * A random pattern of the given number of distinct cells, each one a neighbour (straight or
     * diagonal) of the one before, so the path never passes over a dot it does not join.
     */
    public static ArrayList genCaptchaPattern(int size) {
        Random random = new Random();
        ArrayList<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>();
        // Stops only when size distinct cells are found, so size must be at most 9 or the loop
        // never ends. Size 0 or less gives an empty list.
        while (pattern.size() < size) {
            // a walk that runs into a dead end is thrown away and started again
            pattern.clear();
            LockPatternView.Cell cell = new LockPatternView.Cell(random.nextInt(LockPatternView.SIZE),
                    random.nextInt(LockPatternView.SIZE));
            while (cell != null) {
                pattern.add(cell);
                // Stopping here makes the result exactly size cells long.
                if (pattern.size() == size) {
                    break;
                }
                ArrayList<LockPatternView.Cell> next = new ArrayList<LockPatternView.Cell>();
                for (int row = cell.row - 1; row <= cell.row + 1; row++) {
                    for (int column = cell.column - 1; column <= cell.column + 1; column++) {
                        if (row < 0 || column < 0 || row >= LockPatternView.SIZE
                                || column >= LockPatternView.SIZE) {
                            continue;
                        }
                        LockPatternView.Cell candidate = new LockPatternView.Cell(row, column);
                        if (!pattern.contains(candidate)) {
                            next.add(candidate);
                        }
                    }
                }
                // A dead end sets cell to null, which ends the walk. The outer loop then starts a
                // fresh walk if the pattern is still short.
                cell = next.isEmpty() ? null : next.get(random.nextInt(next.size()));
            }
        }
        return pattern;
    }
}
