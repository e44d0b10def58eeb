// Replacement for the download library (not served by any registry): request priority.
package a.a.a;

/** Priority (stored, the queue is plain FIFO). */
public enum q_2 { LOW, NORMAL, HIGH }
