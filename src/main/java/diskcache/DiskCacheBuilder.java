/*
 * Mutable builder whose build method turns its settings into a CacheHandle. directory is required.
 * When maxSizeFraction is positive, the byte budget is a share of the volume's total size;
 * otherwise it is 0.
 */
package diskcache;

import mathutil.RangeMath;

import fileio.FilePath;
import fileio.FileStore;

import android.os.StatFs;

import java.io.File;

import tasks.TaskRunner;

public final class DiskCacheBuilder {
    public FileStore fileSystem;
    public FilePath directory;
    public double maxSizeFraction;
    public long minimumSize;
    public long maximumSize;
    public TaskRunner taskRunner;

    public final CacheHandle build() {
        FilePath directory = this.directory;
        if (directory == null) {
            throw new IllegalStateException("directory == null");
        }

        double maxSizeFraction = this.maxSizeFraction;
        long maxSize;
        if (maxSizeFraction > 0.0) {
            try {
                File dirFile = directory.toFile();
                dirFile.mkdir(); // ensure directory exists

                // size budget is a fraction of the volume, kept within the configured bounds
                StatFs stats = new StatFs(dirFile.getAbsolutePath());
                // For example, a fraction of 0.02 on 1,000,000 blocks of 4096 bytes gives
                // 81,920,000, which the clamp keeps if it lies between minimumSize and
                // maximumSize.
                long calculatedSize = (long) (maxSizeFraction * stats.getBlockCountLong() * stats.getBlockSizeLong());

                maxSize = RangeMath.clamp(calculatedSize, this.minimumSize, this.maximumSize);
            } catch (Exception e) {
                // Any failure here, such as StatFs rejecting the path, falls back to minimumSize.
                maxSize = this.minimumSize;
            }
        } else {
            maxSize = 0L;
        }

        return new CacheHandle(maxSize, fileSystem, directory, taskRunner);
    }
}
