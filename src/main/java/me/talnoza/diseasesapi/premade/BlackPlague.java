/*
 * Constructing this class creates one BACTERIA-type Disease named Black Plague, with complexity 1
 * and MEDIUM danger. The object is not kept.
 */
package me.talnoza.diseasesapi.premade;

import me.talnoza.diseasesapi.diseases.Disease;
import me.talnoza.diseasesapi.diseases.danger.DangerLevel;
import me.talnoza.diseasesapi.diseases.types.DiseaseType;

public class BlackPlague {

	public BlackPlague() {
	
	Disease BlackPlague = new Disease(DiseaseType.BACTERIA);
	BlackPlague.setDiseaseName("§0Black Plague");
	BlackPlague.setComplexity(1);
	BlackPlague.setDangerLevel(DangerLevel.MEDIUM);
	
	}
	
}
