package me.talnoza.diseasesapi.premade;

import me.talnoza.diseasesapi.diseases.Disease;
import me.talnoza.diseasesapi.diseases.danger.DangerLevel;
import me.talnoza.diseasesapi.diseases.types.DiseaseType;

public class Smallpox {

	public Smallpox() {
		
	// Typed VIRUS with HIGH danger. The class does not keep the Disease object.
	Disease Smallpox = new Disease(DiseaseType.VIRUS);
	Smallpox.setDiseaseName("§eSmallpox");
	Smallpox.setComplexity(2);
	Smallpox.setDangerLevel(DangerLevel.HIGH);
	
	}
	
}
