/*
 * Sink wrapper that turns IOExceptions from its delegate into a hasErrors flag plus a call to
 * onError, so code writing through it never sees those exceptions.
 */
package diskcache;

import fileio.DataBuffer;
import fileio.DataSink;
import fileio.DelegatingSink;

import handlers.ErrorHandler;

import java.io.IOException;

public final class FaultHidingSink extends DelegatingSink {
    public final ErrorHandler onError;
    public boolean hasErrors;

    public FaultHidingSink(DataSink delegate, ErrorHandler onException) {
        super(delegate);
        this.onError = onException;
    }

    @Override
    public final void close() {
        try {
            super.close();
        } catch (IOException e) {
            this.hasErrors = true;
            // flush and close do not check hasErrors first, so each failing call still reaches the
            // delegate and triggers onError again.
            this.onError.invoke(e);
        }
    }

    @Override
    public final void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void write(DataBuffer source, long byteCount) {
        // Skipping still consumes byteCount bytes from source, so the caller's buffer advances as
        // if the write had succeeded.
        if (this.hasErrors) {
            // after a failure, incoming bytes are discarded
            source.skip(byteCount);
        } else {
            try {
                super.write(source, byteCount);
            } catch (IOException e) {
                this.hasErrors = true;
                this.onError.invoke(e);
            }
        }
    }
}
