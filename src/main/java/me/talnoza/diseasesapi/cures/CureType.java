/*
 * Cure strengths that Disease.curePlayer turns into disease-health reductions.
 */
package me.talnoza.diseasesapi.cures;

public enum CureType {
	
	COMMON,
	WELL_MADE,
	SUPER,
	DEADLY
	
}
