/*
 * Three danger levels in declaration order: LOW, MEDIUM, then HIGH.
 */
package me.talnoza.diseasesapi.diseases.danger;

public enum DangerLevel
{
    LOW,
    MEDIUM,
    HIGH;
}
