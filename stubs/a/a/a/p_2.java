// Replacement for the download library (not served by any registry): allowed network type.
package a.a.a;

/** NetworkType (stored but not enforced). */
public enum p_2 { GLOBAL_OFF, ALL, WIFI_ONLY, UNMETERED }
