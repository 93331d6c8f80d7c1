package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.data;

import org.json.JSONObject;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

/**
 * Wraps a field value read from a result row (rows hold strings) and converts it on request.
 * A null or unparsable value reads as 0, false or an empty string.
 */
public final class ValueWrapper {

	private Object value;

	public ValueWrapper(Object value) {
		this.value = value;
	}

	public final Object getValue() {
		return value;
	}

	public final int toInt() {
		// Values outside int range are narrowed by intValue; 4294967297 gives 1.
		return toLong().intValue();
	}

	public final Long toLong() {
		try {
			// Decimal text such as "1.5" fails to parse and gives 0.
			return Long.valueOf(toString().trim());
		} catch (NumberFormatException e) {
			return Long.valueOf(0L);
		}
	}

	/**
	 * "true" in any letter case, or a non-zero number, reads as true.
	 */
	public final boolean toBoolean() {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		// Example: "2" and "TRUE" are true; "0", "abc" and "" are false.
		return toString().trim().equalsIgnoreCase("true") || toLong().longValue() != 0L;
	}

	public final JSONObject toJson() {
		return Utils.parseJSON(toString());
	}

	@Override
	public final String toString() {
		return value != null ? String.valueOf(value) : "";
	}
}
