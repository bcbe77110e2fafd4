/*
 * A standalone main that runs outside the server. It creates two Disease objects, prints the
 * values read back after each setter, queries the static lookups on Disease, and finally buckets
 * one complexity through cure.
 */
package me.talnoza.diseasesapi.main;

import me.talnoza.diseasesapi.diseases.Disease;
import me.talnoza.diseasesapi.diseases.danger.DangerLevel;
import me.talnoza.diseasesapi.diseases.types.DiseaseType;

public class Test {

	public static void main(String[] args) {
		
		//Disease Creation Test
		Disease Coronavirus = new Disease(DiseaseType.VIRUS);
		// getClass().getName() prints the Disease class name, not the display name set on the next
		// line.
		System.out.println("A new Disease named " + Coronavirus.getClass().getName() + " has been created!");
		Coronavirus.setDiseaseName("§c§lCoronavirus");
		System.out.println("Its Display Name has been set to " + Coronavirus.getDiseaseName());
		Coronavirus.setDangerLevel(DangerLevel.MEDIUM);
		System.out.println("Its Danger level is " + Coronavirus.getDangerLevel());
		Coronavirus.setComplexity(4);
		System.out.println("Its Complexity is " + Coronavirus.getComplexity());
		
		// Created with a null type and never given a danger level.
		Disease HIV = new Disease(null);
		System.out.println("A new Disease named " + HIV.getClass().getName() + " has been created!");
		HIV.setDiseaseName("§7HIV");
		System.out.println("Its Display Name has been set to " + HIV.getDiseaseName());
		HIV.setComplexity(2);
		System.out.println("Its complexity is " + HIV.getComplexity());
		
		//Get Disease Test
		System.out.println(Disease.getDiseasesNames().toString());
		System.out.println(Disease.getNumDiseases());
		// The lookup key must match the stored name exactly, including its formatting codes.
		System.out.println(Disease.getDiseaseByName("§c§lCoronavirus"));
		System.out.println(Disease.getDisease(HIV).getDiseaseName());
		System.out.println(Disease.getDiseases().toString());
		
		for(Disease dis : Disease.getDiseases()) {
			System.out.println(dis.getDiseaseName());
		}
		
		//Cure test
		cure(Coronavirus);
	}
	
	/**
	 * Sorts complexity into four buckets that together cover every int. For example, Coronavirus
	 * here has complexity 4 and prints "its 3 or higher".
	 */
	public static void cure(Disease disease) {
		int complexity = disease.getComplexity();
		if (complexity <= 0) {
			System.out.println("its 0 or lower");
		} else if (complexity == 1) {
			System.out.println("its 1");
		} else if (complexity == 2) {
			System.out.println("its 2");
		} else if (complexity >= 3) {
			System.out.println("its 3 or higher");
		}
	}

}
