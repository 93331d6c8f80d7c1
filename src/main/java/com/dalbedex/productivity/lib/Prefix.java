/*
 * Holds one shared, mutable tag string that starts out empty.
 */
package com.dalbedex.productivity.lib;

public final class Prefix
{
	public static String tag = "";
}
