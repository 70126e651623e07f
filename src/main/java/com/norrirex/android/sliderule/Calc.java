package com.norrirex.android.sliderule;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Calc {
	public static final int MIN_AGE_MALE_AND_FEMALE = 0;
	public static final int MAX_AGE_MALE_AND_FEMALE = 99;
	public static final int MAX_AGE_MALE_AND_FEMALE_TO_65 = 64;
	
	/**
	 * Indexed by age in whole years, from 0 up to length - 1; each entry is the expected remaining
	 * years at that age.
	 */
	private static final double[] lifeExpectancyMale =  {
		79.82,  79.21,  78.22,  77.24,  76.25,  75.26,  74.27,  73.27,  72.28,  71.28,
		70.29,  69.29,  68.3 ,  67.31,  66.32,  65.33,  64.35,  63.37,  62.39,  61.43,
		60.46,  59.51,  58.55,  57.6 ,  56.65,  55.7 ,  54.75,  53.81,  52.86,  51.92,
		50.97,  50.03,  49.09,  48.14,  47.2 ,  46.26,  45.32,  44.38,  43.43,  42.49,
		41.56,  40.62,  39.68,  38.75,  37.82,  36.9 ,  35.97,  35.05,  34.14,  33.23,
		32.32,  31.42,  30.52,  29.63,  28.74,  27.86,  26.99,  26.12,  25.26,  24.41,
		23.57,  22.73,  21.91,  21.09,  20.28,  19.49,  18.7 ,  17.93,  17.16,  16.41,
		15.68,  14.95,  14.24,  13.55,  12.87,  12.2 ,  11.56,  10.92,  10.31,   9.71,
		9.14 ,   8.58,   8.04,   7.52,   7.02,   6.54,   6.08,   5.65,   5.23,   4.84,
		4.48 ,   4.14,   3.83,   3.55,   3.29,   3.05,   2.84,   2.64,   2.47,   2.31,
		2.16 ,   2.03,   1.92,   1.81,   1.72,   1.64,   1.56,   1.5 ,   1.44,   1.4 ,   1.37};
	
	private static final double[] lifeExpectancyFemale =  {
		84.11,  83.45,  82.47,  81.48,  80.49,  79.5 ,  78.51,  77.51,  76.52,  75.52,
		74.53,  73.53,  72.54,  71.55,  70.55,  69.56,  68.57,  67.59,  66.6 ,  65.62,
		64.64,  63.66,  62.69,  61.71,  60.73,  59.76,  58.78,  57.81,  56.83,  55.86,
		54.89,  53.91,  52.94,  51.97,  51.  ,  50.03,  49.06,  48.09,  47.13,  46.16,
		45.19,  44.23,  43.27,  42.31,  41.36,  40.4 ,  39.45,  38.51,  37.56,  36.62,
		35.68,  34.75,  33.82,  32.89,  31.97,  31.05,  30.14,  29.23,  28.33,  27.43,
		26.54,  25.65,  24.78,  23.9 ,  23.04,  22.19,  21.34,  20.5 ,  19.68,  18.86,
		18.05,  17.26,  16.48,  15.71,  14.95,  14.21,  13.48,  12.77,  12.08,  11.4 ,
		10.74,  10.1 ,   9.48,   8.88,   8.3 ,   7.74,   7.2 ,   6.69,   6.2 ,   5.74,
		5.31 ,   4.9 ,   4.53,   4.18,   3.86,   3.56,   3.3 ,   3.05,   2.83,   2.63,
		2.45 ,   2.28,   2.13,   2.  ,   1.88,   1.78,   1.69,   1.61,   1.54,   1.48,   1.45};
	
	/**
	 * Indexed by age 0 to 64 (65 entries, matching MAX_AGE_MALE_AND_FEMALE_TO_65); entries fall to
	 * about one year at age 64.
	 */
	private static final double[] lifeExpectancyMaleTo65 =  {
		62.88,  62.19,  61.2 ,  60.21,  59.22,  58.23,  57.23,  56.24,  55.24,  54.25,
		53.25,  52.26,  51.26,  50.27,  49.27,  48.28,  47.29,  46.31,  45.33,  44.35,
		43.38,  42.41,  41.44,  40.48,  39.51,  38.55,  37.58,  36.62,  35.66,  34.69,
		33.73,  32.77,  31.81,  30.84,  29.88,  28.92,  27.95,  26.99,  26.02,  25.06,
		24.1 ,  23.13,  22.17,  21.21,  20.24,  19.28,  18.32,  17.36,  16.4 ,  15.45,
		14.49,  13.53,  12.57,  11.62,  10.66,   9.7 ,   8.75,   7.79,   6.83,   5.87,
		4.9 ,   3.93,   2.96,   1.98,   0.99};
	
	private static final double[] lifeExpectancyFemaleTo65 =  {
		63.71,  62.97,  61.99,  61.  ,  60.  ,  59.01,  58.02,  57.02,  56.02,  55.03,
		54.03,  53.03,  52.04,  51.04,  50.05,  49.05,  48.06,  47.07,  46.08,  45.1 ,
		44.11,  43.13,  42.14,  41.15,  40.17,  39.19,  38.2 ,  37.22,  36.24,  35.25,
		34.27,  33.29,  32.3 ,  31.32,  30.34,  29.36,  28.38,  27.39,  26.41,  25.43,
		24.45,  23.47,  22.49,  21.51,  20.53,  19.56,  18.58,  17.61,  16.63,  15.66,
		14.68,  13.71,  12.74,  11.76,  10.79,   9.82,   8.84,   7.87,   6.89,   5.92,
		4.94,   3.96,   2.97,   1.99,   1  };

	/**
	 * Returns the table entry for the given age; ages below 0 or past the table's end throw
	 * IllegalArgumentException naming the highest valid age.
	 */
	public static double getLifeExpectancy(boolean male, int age) {
		if (male && age >= 0 && age < lifeExpectancyMale.length) {
			return lifeExpectancyMale[age];
		} else if (!male && age >= 0 && age < lifeExpectancyFemale.length) {
			return lifeExpectancyFemale[age];
		} else {
			throw new IllegalArgumentException(
					"Invalid age for " + (male ? "male" : "female")
					+ " age must be >=0 and <= "
					+ ((male ? lifeExpectancyMale.length : lifeExpectancyFemale.length ) - 1));
		}
	}

	/**
	 * Same lookup as getLifeExpectancy but on the to-65 tables, so only ages 0 to 64 are accepted.
	 */
	public static double getLifeExpectancyTo65(boolean male, int age) {
		if (male && age >= 0 && age < lifeExpectancyMaleTo65.length) {
			return lifeExpectancyMaleTo65[age];
		} else if (!male && age >= 0 && age < lifeExpectancyFemaleTo65.length) {
			return lifeExpectancyFemaleTo65[age];
		} else {
			throw new IllegalArgumentException(
					"Invalid age for " + (male ? "male" : "female")
					+ " age must be >=0 and <= "
					+ ((male ? lifeExpectancyMaleTo65.length : lifeExpectancyFemaleTo65.length ) - 1));
		}
	}

	/**
	 * Present value of a series of equal payments at a fixed periodic interest rate,
	 * with payments at the end of each period and no future value.
	 * A negative payment will give a positive PV
	 * 
	 * @param rate The interest rate per period. For a 7% annual interest rate
	 * for a loan, the monthly interest rate would be .07/12 = 0.0058.
	 * @param numberOfPayments The total number of payments in the loan. For a
	 * four-year car loan with monthly payments, the total number of payments
	 * would be 4*12 = 48.
	 * @param payment The payment made each period.
	 * @return The present value of an investment.
	 */
	public static double pv(double rate, double numberOfPayments, double payment) { 
		// Initialize type
		double type = 0;
		double futureValue = 0;
		double pvalue;

		// without future value
		if (rate == 0) {
			// At a zero rate the closed form divides by zero, so PV is simply the undiscounted sum
			// of payments, negated.
			pvalue = (-payment * numberOfPayments);
		} else {
			// With type and futureValue both 0 this reduces to -payment * (1 - (1+rate)^-n) /
			// rate; e.g. rate 0.01, n 12, payment -100 gives about 1125.51.
			pvalue =  (-payment * (1 + rate * type) * ((Math.pow((1 + rate), numberOfPayments) - 1) / rate) - futureValue) / Math.pow((1 + rate), numberOfPayments);
		}

		return pvalue;
	}

	/**
	 * Calculate the present value of an annuity with equal monthly payments.
	 * @param numberOfYears number of years the payments last
	 * @param interestRatePerYear annual interest rate, converted to an equivalent monthly rate
	 * @param totalAmountPerAnnum total of the payments in one year
	 * @return present value
	 */
	public static double presentValue(double numberOfYears, double interestRatePerYear, double totalAmountPerAnnum) {
		// Converts the annual rate to the compounding-equivalent monthly rate, e.g. 0.025 gives
		// about 0.002060, so twelve months compound back to exactly 2.5%.
		double monthlyRate = Math.pow(1 + interestRatePerYear, 1.0 / 12) - 1;
		double numberOfPeriods = numberOfYears * 12;
		double paymentPerMonth = totalAmountPerAnnum / 12;
		// pv returns a negative value for a positive payment, so the sign is flipped to give a
		// positive present value.
		double presentValue = pv(monthlyRate, numberOfPeriods, paymentPerMonth) * -1;
		return presentValue;
	}

	/**
	 * Calculate the present value of an annuity with equal monthly payments
	 * that doesn't start (but ends) during the period specified.
	 * @param beforeStartYears number of years before the payments start
	 * @param numberOfYears number of years the payments last
	 * @param interestRatePerYear annual interest rate
	 * @param totalAmountPerAnnum total of the payments in one year
	 * @return present value without any payments over the first 'beforeStartYears' included.
	 */
	public static double deferredPresentValue(double beforeStartYears, double numberOfYears, double interestRatePerYear, double totalAmountPerAnnum) {
		// Value of payments running to the end of the deferral plus payment term, minus the part
		// falling within the deferral, leaves only the later payments.
		return presentValue(beforeStartYears + numberOfYears, interestRatePerYear, totalAmountPerAnnum)
				- presentValue(beforeStartYears, interestRatePerYear, totalAmountPerAnnum);
	}

	/**
	 * Each constant holds an annual rate applied over the first 15 years and another applied to
	 * years after that.
	 */
	public enum OnDiscountRate {
		YEAR_2021(0.0, 0.025),
		YEAR_2022(0.0, 0.025);

		private double rateTo15;
		private double rateAfter15;

		OnDiscountRate(double rateTo15, double rateAfter15) {
			this.rateTo15 = rateTo15;
			this.rateAfter15 = rateAfter15;
		}

		public double rateTo15() {
			return rateTo15;
		}

		public double rateAfter15() {
			return rateAfter15;
		}
	}

	/**
	 * @param numberOfYears to calculate the present value over (e.g. to retirement)
	 * @param totalAmountPerAnnum to be discounted
	 * @param rate to be applied over first 15 years then later rate over subsequent years.
	 * @return the present value discounted using the specified prescribed rates
	 */
	public static double presentValueOntario(double numberOfYears, double totalAmountPerAnnum, OnDiscountRate rate) {
		double presentValue;
		if (numberOfYears <= 15) {
			presentValue = presentValue(numberOfYears, rate.rateTo15(), totalAmountPerAnnum);
		} else {
			// Values the years beyond 15 at the later rate as if they started now; the next step
			// moves them back by 15 years at the early rate.
			presentValue = presentValue(numberOfYears - 15, rate.rateAfter15(), totalAmountPerAnnum);
			// Discount the later years back over the first 15 years
			presentValue = presentValue * Math.pow(1.0 / (rate.rateTo15() + 1.0), 15);
			// The first 15 years are always valued at the early rate and added to the discounted
			// tail.
			presentValue += presentValue(15, rate.rateTo15(), totalAmountPerAnnum);
		}
		return presentValue;
	}

	/**
	 * Calculate the present value of an annuity using the prescribed discount rates
	 * that doesn't start (but ends) during the period specified.
	 * @param beforeStartYears number of years before the payments start
	 * @param numberOfYears number of years the payments last
	 * @param totalAmountPerAnnum total of the payments in one year
	 * @param rate to be applied over first 15 years then later rate over subsequent years.
	 * @return present value without any payments over the first 'beforeStartYears' included.
	 */
	public static double deferredPresentValueOntario(double beforeStartYears, double numberOfYears, double totalAmountPerAnnum, OnDiscountRate rate) {
		// Both terms use the two-rate split measured from today, so the 15-year boundary stays
		// fixed for the deferred and undeferred parts.
		return presentValueOntario(beforeStartYears + numberOfYears, totalAmountPerAnnum, rate)
				- presentValueOntario(beforeStartYears, totalAmountPerAnnum, rate);
	}

	public static String moneyFormat(double amount) {
		// Rounds half up to cents before formatting, e.g. 2.345 becomes 2.35, rather than leaving
		// rounding to the formatter.
		double toDisplay = BigDecimal.valueOf(amount)
				.setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();


		// The US locale keeps the comma grouping and period decimal the same whatever the device
		// locale.
		NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
		if (numberFormat instanceof DecimalFormat) {
			DecimalFormat df = (DecimalFormat) numberFormat;
			df.setMinimumFractionDigits(2);
			df.setMaximumFractionDigits(2);
		}
		return numberFormat.format(toDisplay);
	}

}
