/*
 * Checks LoveCalculator.Calculate's String result on properties that hold whatever the day. The
 * score stays between 60 and 100 across 676 name pairs, names whose letters sum to whole hundreds
 * give the floor of 60, and letter case makes no difference. Each case parses or compares the
 * returned String directly.
 */
package com.cynero.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The day of the month can't be set here: these hold on any day. */
public class LoveCalculatorTest {
    @Test
    public void scoreIsFrom60To100ForAnyNames() {
        // That makes 26 × 26 = 676 pairs: an upper-case one-letter first name against a doubled
        // lower-case second name.
        for (char first = 'A'; first <= 'Z'; first++) {
            for (char second = 'a'; second <= 'z'; second++) {
                // Calculate returns a String, so a result that is not numeric would fail at
                // parseInt rather than at the range check.
                int score = Integer.parseInt(LoveCalculator.Calculate("" + first, "" + second + second));
                assertTrue(first + " " + second + ": " + score, score >= 60 && score <= 100);
            }
        }
    }

    /**
     * With 300 a whole number of hundreds, the expected score is 60, the floor of the range.
     */
    @Test
    public void lettersThatAddUpToHundredsScore60() {
        // Each B counts 'B' + 9 = 75, so four make 300.
        assertEquals("60", LoveCalculator.Calculate("BB", "BB"));
    }

    @Test
    public void caseOfTheLettersDoesNotCount() {
        // The same names in different cases must give the same score.
        assertEquals(LoveCalculator.Calculate("Ana", "Luis"), LoveCalculator.Calculate("aNA", "LUIS"));
    }
}
