/*
 * Holds app-wide mutable static values: a version number and the placeholder text for an unknown
 * location.
 */
package com.zenvivel.dtclock.config;

public final class Constants {

	public static int version = 1;
	public static String unknowLocationText = "(unknown)";
}
