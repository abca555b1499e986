package app.wave;

import com.torbetro.wave.DownloadWorker;

/**
 * Resume frame for DownloadWorker.c, which carries the result of a suspended step back into it.
 */
public final class DownloadWorkerContinuation extends g1.c_2 {
    public Object result;
    public int state;
    public final DownloadWorker worker;

    public DownloadWorkerContinuation(DownloadWorker downloadWorker, g1.c_2 cObj) {
        super(cObj);
        this.worker = downloadWorker;
    }

    @Override
    public final Object k(Object object) {
        this.result = object;
        // The top bit in state marks this call as a resumption carrying result.
        this.state = (this.state | Integer.MIN_VALUE);
        Object cObj = this.worker.c(this);
        return cObj;
    }
}
