/*
 * Does two unrelated jobs. As a BytesConverter it reports InputStream as its type and wraps a byte
 * array in a ByteArrayInputStream. As a StackTraceTrimmer it caps a stack trace at 1024 frames.
 */
package app.io.stream;

import converter.BytesConverter;

import trace.StackTraceTrimmer;

import androidx.compose.ui.platform.l1_2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class ByteStreamConverter implements BytesConverter, StackTraceTrimmer, l1_2 {

    @Override
    public Class getType() {
        return InputStream.class;
    }

    @Override
    public Object toInputStream(byte[] data) {
        // The array is wrapped, not copied, so later changes to data show through the stream.
        return new ByteArrayInputStream(data);
    }

    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }

        // Keep the first and the last half of an overlong trace.
        int startLength = 1024 / 2;
        // For example, a 1500-frame trace keeps frames 0 to 511 and 988 to 1499, 1024 in total.
        // Traces of 1024 frames or fewer come back as the same array.
        int tailStartIndex = stackTrace.length - 1024 / 2;
        int endLength = 1024 - startLength;

        StackTraceElement[] trimmed = new StackTraceElement[1024];
        System.arraycopy(stackTrace, 0, trimmed, 0, startLength);
        System.arraycopy(stackTrace, tailStartIndex, trimmed, startLength, endLength);

        return trimmed;
    }
}
