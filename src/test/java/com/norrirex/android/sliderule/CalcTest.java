/*
 * Checks the static Calc helpers: life expectancy lookups and their age bounds, present value at
 * zero, positive and Ontario split rates, and money formatting.
 */
package com.norrirex.android.sliderule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The rules that the result screens rest on. */
public class CalcTest {
    /**
     * Half a cent, so money results must match to two decimals.
     */
    private static final double CENT = 0.005;

    @Test
    public void lifeExpectancyTablesAndTheirBounds() {
        assertEquals(79.82, Calc.getLifeExpectancy(true, 0), 0);
        assertEquals(1.45, Calc.getLifeExpectancy(false, 110), 0);
        assertEquals(0.99, Calc.getLifeExpectancyTo65(true, 64), 0);
        // 111 is one past the male table's last age, 110, and the message text is matched exactly.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> Calc.getLifeExpectancy(true, 111));
        assertEquals("Invalid age for male age must be >=0 and <= 110", e.getMessage());
        // The to-65 table stops at 64, so 65 is already out of range.
        e = assertThrows(IllegalArgumentException.class, () -> Calc.getLifeExpectancyTo65(false, 65));
        assertEquals("Invalid age for female age must be >=0 and <= 64", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> Calc.getLifeExpectancy(false, -1));
    }

    @Test
    public void presentValueAtZeroAndPositiveRates() {
        assertEquals(1125.51, Calc.pv(0.01, 12, -100), CENT);
        // At a zero rate nothing is discounted: 10 years × 12000 = 120000.
        assertEquals(120000, Calc.presentValue(10, 0, 12000), 0);
        // Monthly payments of 1000 for one year at the monthly equivalent of 12.68% a year (1% a month).
        assertEquals(11255.08, Calc.presentValue(1, Math.pow(1.01, 12) - 1, 12000), CENT);
        // A deferred value is the immediate value to the end of payments less the value to the end
        // of deferral: 10 years deferred and 20 paid equals 30 years minus 10.
        assertEquals(Calc.presentValue(30, 0.05, 12000) - Calc.presentValue(10, 0.05, 12000),
                Calc.deferredPresentValue(10, 20, 0.05, 12000), 1e-9);
    }

    @Test
    public void ontarioRateSplitsAtFifteenYears() {
        Calc.OnDiscountRate rate = Calc.OnDiscountRate.YEAR_2022;
        // Fifteen years sit wholly in the 0% part: 15 × 12000 = 180000.
        assertEquals(180000, Calc.presentValueOntario(15, 12000, rate), 1e-6);
        // Years past 15 are valued at 2.5% and not discounted over the first 15 years at 0%.
        assertEquals(180000 + Calc.presentValue(5, 0.025, 12000), Calc.presentValueOntario(20, 12000, rate), 1e-6);
        // Deferred 10 and paid 10: years 10 to 15 give 5 × 12000 = 60000 at 0%, and years 15 to 20
        // are five years at 2.5%.
        assertEquals(Calc.presentValue(5, 0.025, 12000) + 60000,
                Calc.deferredPresentValueOntario(10, 10, 12000, rate), 1e-6);
    }

    @Test
    public void moneyFormatRoundsHalfUpWithGrouping() {
        assertEquals("2.35", Calc.moneyFormat(2.345));
        assertEquals("1,234,567.00", Calc.moneyFormat(1234567));
    }
}
