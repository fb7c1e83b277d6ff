/*
 * Runs as a coroutine body that writes a whole byte array to an output stream and flushes it. It
 * returns IOResult.IOSuccess.INSTANCE on success, or an IOFailure wrapping the IOException after
 * printing its stack trace. create() builds a new job over the same stream and data for each
 * completion. invoke() then runs that new job's invokeSuspend directly.
 */
package app.io;

import Ac.j_2;
import app.result2.IOFailure;
import app.result2.IOResult;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import kotlinx.coroutines.CoroutineScope;
import tc.w_2;

public final class ByteWriteJob extends j_2 implements Ic.e_2 {
    public final byte[] data;

    public final OutputStream stream;

    public ByteWriteJob(OutputStream stream, byte[] data, yc.e_2 completion) {
        // The 2 matches the two arguments invoke receives, scope and completion.
        super(2, completion);
        this.stream = stream;
        this.data = data;
    }

    @Override
    public final yc.e_2 create(Object value, yc.e_2 completion) {
        // Each new job shares the same stream and array; only the completion differs.
        return new ByteWriteJob(stream, this.data, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope is cast but otherwise unused; the body starts with w_2.a as its initial
        // result.
        return ((ByteWriteJob) this.create((CoroutineScope) scope, (yc.e_2) completion)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        OutputStream output = this.stream;
        w7.e_2.v($result);
        IOFailure failure;
        try {
            // One write covers the full array; the flush pushes buffered bytes out before success
            // is returned.
            output.write(this.data, 0, this.data.length);
            output.flush();
            return IOResult.IOSuccess.INSTANCE;
        } catch (SocketException e) {
            e.printStackTrace();
            failure = new IOFailure(e);
        } catch (IOException e) {
            e.printStackTrace();
            failure = new IOFailure(e);
        }

        return failure;
    }
}
