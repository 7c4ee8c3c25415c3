/*
 * A plain holder for one measurement reply: each field is set on its own and handed back
 * unchanged, with no parsing, trimming or checking, so a field that was never set reads as null.
 */
package com.cyladex.biodybalance.model;

/**
 * The scale's reply cut into its fields, each named as the server takes it, or else by its
 * position in the reply.
 */
public final class MeasurementData {
	private String version;
	private String valueAt5;
	private String valueAt7;
	/**
	 * Values are kept as the raw strings they arrived as; callers that need numbers must parse
	 * them and deal with a null or malformed value themselves.
	 */
	private String z5;
	private String z50;
	private String a50;
	private String z200;
	private String valueAt25;
	private String valueAt29;

	public final void setVersion(String value) {
		version = value;
	}

	public final void setValueAt5(String value) {
		valueAt5 = value;
	}

	public final void setValueAt7(String value) {
		valueAt7 = value;
	}

	public final void setZ5(String value) {
		z5 = value;
	}

	public final void setZ50(String value) {
		z50 = value;
	}

	public final void setA50(String value) {
		a50 = value;
	}

	public final void setZ200(String value) {
		z200 = value;
	}

	public final void setValueAt25(String value) {
		valueAt25 = value;
	}

	public final void setValueAt29(String value) {
		valueAt29 = value;
	}

	/** The version of the scale. */
	public final String getVersion() {
		return version;
	}

	public final String getZ5() {
		return z5;
	}

	public final String getZ50() {
		return z50;
	}

	public final String getA50() {
		return a50;
	}

	public final String getZ200() {
		return z200;
	}
}
