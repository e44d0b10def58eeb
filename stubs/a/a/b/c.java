// Replacement for the download library (not served by any registry): one byte range of a download.
package a.a.b;

/** DownloadBlock. A download is always a single block (position 0) here. Immutable. */
public final class c {
    private final int downloadId;
    private final int blockPosition;
    private final long startByte;
    private final long endByte;
    private final long downloadedBytes;

    public c(int downloadId, int blockPosition, long startByte, long endByte, long downloadedBytes) {
        this.downloadId = downloadId;
        this.blockPosition = blockPosition;
        this.startByte = startByte;
        this.endByte = endByte;
        this.downloadedBytes = downloadedBytes;
    }

    /** Bytes downloaded in this block. */
    public long u() { return downloadedBytes; }
    public int getDownloadId() { return downloadId; }
    public int getBlockPosition() { return blockPosition; }
    public long getStartByte() { return startByte; }
    /** Last byte (exclusive end = total), or -1 when the total is unknown. */
    public long getEndByte() { return endByte; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof c)) return false;
        c x = (c) o;
        return downloadId == x.downloadId && blockPosition == x.blockPosition && startByte == x.startByte
                && endByte == x.endByte && downloadedBytes == x.downloadedBytes;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new long[] {downloadId, blockPosition, startByte, endByte, downloadedBytes});
    }

    @Override
    public String toString() {
        return "DownloadBlock(downloadId=" + downloadId + ", blockPosition=" + blockPosition + ", startByte="
                + startByte + ", endByte=" + endByte + ", downloadedBytes=" + downloadedBytes + ")";
    }
}
