/*
 * Constructing this class creates one VIRUS-type Disease named Ebola, with complexity 1 and MEDIUM
 * danger. The object is not kept.
 */
package me.talnoza.diseasesapi.premade;

import me.talnoza.diseasesapi.diseases.Disease;
import me.talnoza.diseasesapi.diseases.danger.DangerLevel;
import me.talnoza.diseasesapi.diseases.types.DiseaseType;

public class Ebola {

	public Ebola() {
		
	Disease Ebola = new Disease(DiseaseType.VIRUS);
	Ebola.setDiseaseName("§cEbola");
	Ebola.setComplexity(1);
	Ebola.setDangerLevel(DangerLevel.MEDIUM);
	
	}
	
}
