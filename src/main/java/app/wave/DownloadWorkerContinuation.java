package app.wave;

import com.torbetro.wave.DownloadWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for DownloadWorker.doWork, which carries the result of a suspended step back into it.
 */
public final class DownloadWorkerContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final DownloadWorker worker;

    public DownloadWorkerContinuation(DownloadWorker downloadWorker, ContinuationImpl cObj) {
        super(cObj);
        this.worker = downloadWorker;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The top bit in state marks this call as a resumption carrying result.
        this.state = (this.state | Integer.MIN_VALUE);
        Object cObj = this.worker.doWork(this);
        return cObj;
    }
}
