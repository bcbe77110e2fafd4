/*
 * Constructing this class creates one VIRUS-type Disease with complexity 2 and MEDIUM danger. The
 * object is not kept.
 */
package me.talnoza.diseasesapi.premade;

import me.talnoza.diseasesapi.diseases.Disease;
import me.talnoza.diseasesapi.diseases.danger.DangerLevel;
import me.talnoza.diseasesapi.diseases.types.DiseaseType;

public class Coronavirus {

	public Coronavirus() {
		
	Disease Coronavirus = new Disease(DiseaseType.VIRUS);
	// The formatting codes are part of the name, so this differs from the Coronavirus name used in
	// Test.
	Coronavirus.setDiseaseName("§4§lCoronavirus");
	Coronavirus.setComplexity(2);
	Coronavirus.setDangerLevel(DangerLevel.MEDIUM);
	
	}
	
}
