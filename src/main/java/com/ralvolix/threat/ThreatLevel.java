/*
 * Maps a threat value to a band; any value below the medium cutoff is LOW.
 */
package com.ralvolix.threat;

public enum ThreatLevel {
	LOW,
	MEDIUM,
	HIGH;

	public static ThreatLevel fromValue(double value, int medium, int high) {
		if (value >= high) {
			return HIGH;
		}
		if (value >= medium) {
			return MEDIUM;
		}
		return LOW;
	}
}
