/*
 * Four kinds of disease agent: bacteria, virus, parasite and prion.
 */
package me.talnoza.diseasesapi.diseases.types;

public enum DiseaseType
{
    BACTERIA,
    VIRUS,
    PARASITE,
    PRION;
}
