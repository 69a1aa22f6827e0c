/*
 * Stores string values as files in a directory under the app cache dir and keeps that directory
 * within a byte budget and a file-count budget. Instances are memoized by directory path plus
 * process id. put writes the file, then recordFile evicts the entries with the oldest recorded
 * time until the new file fits. DiskCache tracks each file's time in fileTimes and keeps running
 * totals in two atomics. A background thread started by the constructor fills those totals.
 */
package com.share.cache;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Cache
 */
public class ACache {

    // Instance Map
    private static Map<String, ACache> instances = new HashMap<>();

    // DiskCaches
    private DiskCache diskCache;

    /**
     * Init Cache with default cache size.
     *
     */
    public static ACache get(Context ctx) {
        return get(ctx, "ACache");
    }

    /**
     * Init Cache with given name
     */
    public static ACache get(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        // The size limit is 50,000,000 bytes; Integer.MAX_VALUE as the count limit leaves the file
        // count unbounded in practice.
        return get(f, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    private ACache(File cacheDir, long max_size, int max_count) {
        // The constructor throws when the directory is missing and cannot be created.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in "
                    + cacheDir.getAbsolutePath());
        }
        diskCache = new DiskCache(cacheDir, max_size, max_count);
    }

    /**
     * Get Cache Instance
     */
    public static ACache get(File cacheDir, long size, int count) {
        // Adding a File to a String uses its path, so the key is the absolute path plus "_" and
        // the pid; path p in process 1234 gives p + "_1234".
        ACache manager = instances.get(cacheDir.getAbsoluteFile()
                + pidSuffix());
        // Only the first call per key creates the cache. Later calls return that instance and
        // ignore their own size and count.
        if (manager == null) {
            manager = new ACache(cacheDir, size, count);
            instances.put(cacheDir.getAbsolutePath() + pidSuffix(), manager);
        }
        return manager;
    }

    private static String pidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * Save String Cache
     */
    public void put(String key, String value) {
        // The file is named by key.hashCode(), so keys with equal hash codes share a file; "Aa"
        // and "BB" both map to 2112.
        File file = diskCache.getFile(key);
        // Forgetting must come before the write, because it subtracts the old file's current
        // length from cacheSize.
        diskCache.forgetFile(file);
        BufferedWriter out = null;
        try {
            // FileWriter truncates any existing file and writes in the platform default charset.
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This runs in finally, so the file is recorded at its current length even after a
            // failed write.
            diskCache.recordFile(file);
        }
    }

    /**
     * Disk Cache
     */
    public class DiskCache {
        /** directory to store content cache **/
        protected File cacheDir;

        /** max cache size in bytes **/
        private final long sizeLimit;
        private final AtomicLong cacheSize;

        /** max cache count in files **/
        private final int countLimit;
        private final AtomicInteger fileCount;

        private DiskCache(File cacheDir, long sizeLimit, int countLimit) {
            this.cacheDir = cacheDir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            cacheSize = new AtomicLong();
            fileCount = new AtomicInteger();
            loadExistingFiles();
        }

        private File getFile(String key) {
            // The name is the decimal hash code and may be negative, such as "-123".
            return new File(cacheDir, "" + key.hashCode());
        }

        private void forgetFile(File file) {
            // Totals drop only for a file that was being tracked; remove returns null for any
            // other file.
            if (fileTimes.remove(file) != null) {
                cacheSize.addAndGet(-fileSize(file));
                fileCount.addAndGet(-1);
            }
        }

        private void loadExistingFiles() {

            // Start Thread To Load Cache Files
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // listFiles returns null when the directory is missing or cannot be read, and
                    // then the totals stay at zero.
                    File[] files = cacheDir.listFiles();
                    if (files == null) {
                        return;
                    }
                    int totalFilesSize = 0;
                    int totalFilesCount = 0;
                    for (File file : files) {
                        totalFilesSize = (int) (totalFilesSize + fileSize(file));
                        totalFilesCount++;
                        fileTimes.put(file, file.lastModified());
                    }
                    cacheSize.set(totalFilesSize);
                    fileCount.set(totalFilesCount);
                }
            }).start();
        }

        /**
         * Maps each tracked file to its last recorded time, which is the eviction order; iterating
         * it needs the map's own lock, as in evictOldest.
         */
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

        private void recordFile(File file) {

            // Check Cache Count
            int curFileCount = fileCount.get();
            // With countLimit 3 and fileCount 3, one file is evicted and the count drops to 2.
            // Below, it is raised back to 3 for the new file.
            while (curFileCount + 1 > countLimit) {
                long freedSize = evictOldest();
                cacheSize.addAndGet(-freedSize);
                curFileCount = fileCount.addAndGet(-1);
            }

            // Record File
            fileCount.addAndGet(1);

            // Check Cache Size
            long cacheFileSize = fileSize(file);
            long curCacheSize = cacheSize.get();
            // The loop stops once nothing is tracked, so a file larger than sizeLimit on its own
            // is still recorded. Example: limit 100, cached 80, new file 30; evicting a 20-byte
            // file leaves 60 + 30 = 90, and the loop stops.
            while (curCacheSize + cacheFileSize > sizeLimit && !fileTimes.isEmpty()) {
                long freedSize = evictOldest();
                curCacheSize = cacheSize.addAndGet(-freedSize);
            }

            // Record File
            cacheSize.addAndGet(cacheFileSize);
            // The new time marks this file as the newest, on disk and in the map, so it is evicted
            // last.
            Long updateTime = System.currentTimeMillis();
            file.setLastModified(updateTime);
            fileTimes.put(file, updateTime);
        }

        /**
         * Deletes the entry with the smallest time and returns its size. Returns 0 when nothing is
         * tracked. The entry leaves the map whether or not the delete succeeds.
         */
        private long evictOldest() {

            if (fileTimes.isEmpty()) {
                return 0;
            }

            Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();

            File lefeCacheFile = null;
            // Iterating a synchronizedMap's entry set requires holding the map's lock by hand.
            synchronized (fileTimes) {
                Long lefeCacheFileUpdateTime = null;
                for (Map.Entry<File, Long> entry: entries) {
                    if (lefeCacheFile == null) {
                        lefeCacheFile = entry.getKey();
                        lefeCacheFileUpdateTime = entry.getValue();
                        continue;
                    }
                    Long fileUpdateTime = entry.getValue();
                    // A strict comparison keeps the first entry found among files with equal
                    // times.
                    if (fileUpdateTime < lefeCacheFileUpdateTime) {
                        lefeCacheFile = entry.getKey();
                        lefeCacheFileUpdateTime = fileUpdateTime;
                    }
                }
            }

            // Calculate File Size
            long fileSize = fileSize(lefeCacheFile);
            // Delete File
            lefeCacheFile.delete();
            fileTimes.remove(lefeCacheFile);

            // The size was read before the delete, because a deleted file reports length 0. The
            // caller subtracts it from cacheSize.
            return fileSize;
        }

        private long fileSize(File file) {
            // File.length returns 0 for a file that does not exist.
            return file.length();
        }
    }
}
