/*
 * Constructing this class creates one VIRUS-type Disease named Spanish Fever, with complexity 2
 * and MEDIUM danger. The Disease object is discarded afterwards.
 */
package me.talnoza.diseasesapi.premade;

import me.talnoza.diseasesapi.diseases.Disease;
import me.talnoza.diseasesapi.diseases.danger.DangerLevel;
import me.talnoza.diseasesapi.diseases.types.DiseaseType;

public class SpanishFever {

	public SpanishFever() {
		
	Disease SpanishFever = new Disease(DiseaseType.VIRUS);
	SpanishFever.setDiseaseName("§cSpanish Fever");
	SpanishFever.setComplexity(2);
	SpanishFever.setDangerLevel(DangerLevel.MEDIUM);
	
	}
	
}
