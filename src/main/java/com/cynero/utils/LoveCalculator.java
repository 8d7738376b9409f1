/*
 * Builds a percentage string from two names and the current day of the month. It adds nine to each
 * upper-cased character code, multiplies the total by the day, and keeps the last two digits.
 */
package com.cynero.utils;

import java.util.Calendar;
import java.util.Locale;

public class LoveCalculator
{
	public static String Calculate(String nombre1, String nombre2)
	{
		int sumaTotal = 0;
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		String nombreCompleto = nombre1 + nombre2;
		for (int num:nombreCompleto.toUpperCase(Locale.getDefault()).toCharArray())
		{
		    sumaTotal = sumaTotal + (num + 9);
		}
		
		sumaTotal = (sumaTotal * day) % 100;
		
		// Remainders from 0 to 59 are raised, so results fall between 60 and 100.
		if (sumaTotal <= 10)
		{
			sumaTotal += 60;
		} else if (sumaTotal > 10  && sumaTotal <= 50)
		{
			sumaTotal += 50;
		} else if (sumaTotal > 50  && sumaTotal < 60)
		{
			sumaTotal += 10;
		}
		
		return Integer.toString(sumaTotal);
	}
}
