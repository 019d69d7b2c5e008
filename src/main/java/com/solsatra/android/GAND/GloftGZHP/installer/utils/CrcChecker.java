/*
 * Computes CRC32 values for a file one 2 MB block at a time, so that verify can compare each
 * consecutive block against an expected checksum. The CRC is reset before every block, so each
 * value covers only that block, and the expected values must be given in the file's block order.
 */
package com.solsatra.android.GAND.GloftGZHP.installer.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class CrcChecker {
    private CRC32 crc = null;
    private CheckedInputStream checkedStream = null;
    private String path = null;
    /**
     * Index of the last block checked; starting at -1 makes the first block index 0.
     */
    int checksumCount = -1;

    /**
     * If the file cannot be opened, the exception is swallowed and the fields stay null, so
     * computeChecksum fails internally and returns -1.
     */
    public CrcChecker(String filePath) {
        try {
            this.crc = new CRC32();
            this.checkedStream = new CheckedInputStream(new FileInputStream(filePath), this.crc);

            this.path = filePath;
        } catch (FileNotFoundException e) {

        }
    }

    private long computeChecksum() {
        long result = -1;
        try {
            this.crc.reset();
            // checksum of the next 2 MB block
            this.checkedStream.skip(2 * 1024 * 1024);
            this.checksumCount++;

            // CheckedInputStream updates the CRC as skip reads through the data, so this value
            // covers exactly the bytes just skipped.
            result = this.checkedStream.getChecksum().getValue();
        } catch (Exception e) {

        }
        return result;
    }

    public String getPath() {
        return path;
    }

    public boolean verify(long expectedChecksum) {
        return computeChecksum() == expectedChecksum;
    }

    public void close() {
        try {
            if (this.checkedStream != null) {
                this.checkedStream.close();
                this.checkedStream = null;
            }
            this.crc = null;
        } catch (Exception e) {

        }
    }
}
