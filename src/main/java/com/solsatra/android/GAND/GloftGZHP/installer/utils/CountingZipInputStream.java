package com.solsatra.android.GAND.GloftGZHP.installer.utils;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class CountingZipInputStream extends ZipInputStream {
    /**
     * Creates a new ZIP input stream.
     *
     * @param in the actual input stream
     */
    public CountingZipInputStream(InputStream in) {
        super(in);
    }

    public long getBytesRead() {
        return inf.getBytesRead();
    }
}
