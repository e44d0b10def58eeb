// Stand-in for the Icepick state injector (not served by any registry reached here), under the name BrowserFragment uses: saves and restores nothing.
package p.b;

public class a_2 {}
