// Replacement for the download library (not served by any registry): a group of downloads.
package a.a.a;

import java.util.List;

/** FetchGroup: a snapshot of one group, through which observers of that group are added. */
public interface j {
    /** Adds an observer, told (data = changed download, reason) whenever a download of this group changes. */
    void a(b<d> observer);
    int getId();
    /** Snapshot of the group's downloads when the group was queried. */
    List<d> getDownloads();
}
