package com.taldevia.util;

/**
 * Small helpers shared by the layout model.
 */
public class Util {

	//////////////////////////////////////////////////////////////////////
	// static methods
	//////////////////////////////////////////////////////////////////////

	public static boolean isEmptyOrNull(String aText) {
		return aText == null || aText.length() == 0;
	}

}
