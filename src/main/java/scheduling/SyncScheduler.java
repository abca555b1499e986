package scheduling;

import android.content.Context;

import com.torbetro.wave.DownloadWorker;

import jobs.WorkCanceller;
import work.DownloadTag;

/** Queues the download worker as the unique work "wave-sync". */
public final class SyncScheduler {
    private SyncScheduler() {
    }

    public static void schedule(Context context) {
        WorkCanceller.getInstance(context).enqueueUniqueWork(DownloadTag.SYNC, DownloadWorker.class);
    }
}
