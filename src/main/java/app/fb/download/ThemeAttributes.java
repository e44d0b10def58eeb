/*
 * Holds two resource attribute ids, filled in by the static initializer.
 */
package app.fb.download;

public final class ThemeAttributes
{
 public static final int[] themeAttributes = new int[2];

 static
 {
  themeAttributes[0] = 2130969253;
  themeAttributes[1] = 2130969254;
 }
}
