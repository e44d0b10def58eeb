// Double-back-press helper (not served by any registry), under the name MainActivity uses: the action run on a double press.
package a.e.a.e;

@FunctionalInterface
public interface a_2 {
    void a();
}
