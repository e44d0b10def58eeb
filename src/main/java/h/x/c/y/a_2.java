/*
 * Declares no members; implementing types gain no methods from it.
 */
package h.x.c.y;

public interface a_2
{
}
