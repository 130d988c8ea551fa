/*
 * Input stream wrapper whose skip keeps going until n bytes are passed or the stream ends, and
 * returns the count actually skipped.
 */
package com.mivaro.mobile.travel.cache2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class FlushedInputStream extends FilterInputStream {

    public FlushedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public long skip(long n) throws IOException {
        byte[] buffer = new byte[1024];
        long totalByteSkipped = 0L;
        while (totalByteSkipped < n) {
            long byteSkipped = in.skip(n - totalByteSkipped);
            // When the wrapped skip makes no progress, reading up to 1024 bytes moves the stream
            // forward; a read of -1 ends the loop early.
            if (byteSkipped == 0L) {
                int bytesRead = read(buffer, 0,
                        (int) Math.min(buffer.length, n - totalByteSkipped));
                if (bytesRead == -1) {
                    break; // we reached EOF
                }
                byteSkipped = bytesRead;
            }
            totalByteSkipped += byteSkipped;
        }
        return totalByteSkipped;
    }
}
