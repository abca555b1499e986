package com.torbetro.wave;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.wave.DownloadWorkerContinuation;
import app.wave.SongTask;
import app.wave.WaveLibrary;

import java.io.File;
import java.util.Set;

import jobs.SuspendingWorker;
import jobs.WorkParams;
import jobs.WorkResult;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONObject;

import work.DownloadTag;

/**
 * Brings the audio files in line with the wanted songs: downloads what is missing and deletes what
 * is no longer wanted. "downloading" is set while it runs, "downloadError" after a failed download.
 */
public final class DownloadWorker extends SuspendingWorker {
    public static final DownloadTag Companion = new DownloadTag();

    public DownloadWorker(Context context, WorkParams params) {
        super(context, params);
    }

    @Override
    public final Object doWork(Continuation cont) {
        DownloadWorkerContinuation frame;
        // The top bit marks a resumption of this frame; anything else is a new call.
        if (cont instanceof DownloadWorkerContinuation
                && (((DownloadWorkerContinuation) cont).state & Integer.MIN_VALUE) != 0) {
            frame = (DownloadWorkerContinuation) cont;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new DownloadWorkerContinuation(this, (ContinuationImpl) cont);
        }
        if (frame.state != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure(frame.result);
        WaveLibrary store = new WaveLibrary(this.context);
        store.prefs.edit().putBoolean("downloading", true).apply();
        boolean failed = false;
        // Set once every wanted song was tried; only such a run sets or clears "downloadError".
        boolean settled = false;
        try {
            Set<String> wanted;
            // Under the lock, so a song wanted again meanwhile keeps its file.
            synchronized (WaveLibrary.LOCK) {
                wanted = store.collectWantedIds(store.getLibrary());
                for (String id : store.getDownloadedIds()) {
                    File file = store.getAudioFile(id);
                    if (!wanted.contains(id) && file != null) {
                        file.delete();
                    }
                }
            }
            // Offline mode uses no network; going online queues this work again.
            if (store.isOnline()) {
                settled = true;
                for (String id : wanted) {
                    if (Thread.currentThread().isInterrupted()) {
                        settled = false;
                        break;
                    }
                    JSONObject track = store.getTrack(id);
                    File file = store.getAudioFile(id);
                    if (track == null || file != null && file.length() == track.optLong("bytes")) {
                        continue;
                    }
                    try {
                        new SongTask(store, id, track).invoke();
                    } catch (Throwable thrown) {
                        if (Thread.currentThread().isInterrupted()) {
                            settled = false;
                            break;
                        }
                        // One failed song does not stop the others.
                        failed = true;
                        Log.w("DownloadWorker", "Download of " + id + " failed (run " + this.params.runAttempt + ")", thrown);
                    }
                }
            }
        } finally {
            SharedPreferences.Editor editor = store.prefs.edit().putBoolean("downloading", false);
            // A cancelled run (Disconnect) or an offline one says nothing about the downloads.
            if (settled) {
                editor.putBoolean("downloadError", failed);
            }
            editor.apply();
        }
        return failed ? WorkResult.RETRY : WorkResult.SUCCESS;
    }
}
