/*
 * Field-free value: every UpdateInfo equals every other, and equals is false for null or other
 * types. hashCode is always 0 (31*0+0 three times), and toString returns a fixed string.
 */
package app.update.model;

public final class UpdateInfo {

    @Override
    public String toString() {
        return "Update(isLatestUpdate=false, isForce=false, latestVersionCode=0)";
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof UpdateInfo)) {
                return false;
            }
        }
        return true;
    }
}
