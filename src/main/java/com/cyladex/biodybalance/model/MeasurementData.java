package com.cyladex.biodybalance.model;

/**
 * The scale's reply cut into its fields, each named by its position in the reply.
 */
public final class MeasurementData {
	private String valueAt1;
	private String valueAt5;
	private String valueAt7;
	private String valueAt9;
	private String valueAt13;
	private String valueAt17;
	private String valueAt21;
	private String valueAt25;
	private String valueAt29;

	public final void setValueAt1(String value) {
		valueAt1 = value;
	}

	public final void setValueAt5(String value) {
		valueAt5 = value;
	}

	public final void setValueAt7(String value) {
		valueAt7 = value;
	}

	public final void setValueAt9(String value) {
		valueAt9 = value;
	}

	public final void setValueAt13(String value) {
		valueAt13 = value;
	}

	public final void setValueAt17(String value) {
		valueAt17 = value;
	}

	public final void setValueAt21(String value) {
		valueAt21 = value;
	}

	public final void setValueAt25(String value) {
		valueAt25 = value;
	}

	public final void setValueAt29(String value) {
		valueAt29 = value;
	}

	/** The version of the scale. */
	public final String getFirstValue() {
		return valueAt1;
	}

	public final String getSecondValue() {
		return valueAt9;
	}

	public final String getThirdValue() {
		return valueAt13;
	}

	public final String getFourthValue() {
		return valueAt17;
	}

	public final String getFifthValue() {
		return valueAt21;
	}
}
