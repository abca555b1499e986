/*
 * Runs one of two blocking jobs, picked by the constructor used. With a library, a 24-hex song id
 * and the song's JSON, it downloads the audio file; with an activity, a song and a list of
 * strings, it sends an import request to /api/import built from that song. The download streams
 * into a temporary file in the audio directory, checks the size and library state, and renames the
 * file into place under WaveLibrary.LOCK. Any failure escapes invoke unchecked.
 */
package app.wave;

import com.torbetro.wave.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class SongTask implements Function0 {
    public final int mode;
    /**
     * Holds a WaveLibrary in mode 0 and a MainActivity in mode 1. payload is the String id in mode
     * 0 and the List of names in mode 1.
     */
    public final Object target;
    public final Object payload;
    public final JSONObject song;

    public SongTask(WaveLibrary waveLibrary, String str, JSONObject jSONObject) {
        this.mode = 0;
        this.target = waveLibrary;
        this.payload = str;
        this.song = jSONObject;
    }

    public SongTask(MainActivity mainActivity, JSONObject jSONObject, List list) {
        this.mode = 1;
        this.target = mainActivity;
        this.song = jSONObject;
        this.payload = list;
    }

    @Override
    public final Object invoke() {
        try {
            Object objval = this.target;
            JSONObject jsonobj = this.song;
            switch (this.mode) {
                default: {
                    // Imports the song with its title and artist
                    WaveLibrary wavelibObj = ((MainActivity) objval).store;
                    if (wavelibObj == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    JSONObject jsonRef = new JSONObject();
                    JSONObject withId = jsonRef.put("video_id", jsonobj.getString("video_id"));
                    List stringlist = (List) this.payload;
                    // The title is the last list entry cut to 250 characters; an empty list makes
                    // last throw.
                    JSONObject withTitle = withId.put("title", StringsKt.take((String) CollectionsKt.last(stringlist), 250));
                    String artist;
                    // A two-entry list is read as artist then title, as in [Artist, Song]. Any
                    // other size takes the channel instead, or Unknown artist if the channel is
                    // empty.
                    if (stringlist.size() == 2) {
                        if (stringlist.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        artist = (String) stringlist.get(0);
                    } else {
                        artist = jsonobj.optString("channel");
                        if (artist.length() == 0)
                            artist = "Unknown artist";
                    }
                    // The artist is also cut to 250 characters, and album is always sent empty.
                    return WaveLibrary.requestApi(
                            wavelibObj, "/api/import", withTitle.put("artist", StringsKt.take(artist, 250)).put("album", ""), null, 4);
                }
                case 0: {
                    // Downloads the song's audio into the library, unless a complete copy is already there
                    WaveLibrary wavelibObj = (WaveLibrary) objval;
                    String inputstrval = (String) this.payload;
                    long datasize = jsonobj.optLong("bytes");
                    // Anything but a 24-hex id with a positive byte count is rejected before any
                    // file or network work.
                    if (!JsonUtils.objectIdRegex.matches(inputstrval) || datasize <= 0L) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    long received = 0L;
                    // The generation is read before downloading, so it can be compared again under
                    // the lock at the end.
                    String str_generation = wavelibObj.prefs.getString("generation", null);
                    File existing = wavelibObj.getAudioFile(inputstrval);
                    // A saved file of exactly the expected size is kept and the method returns at
                    // once. A missing or differently sized file is fetched again.
                    if (existing == null || existing.length() != datasize) {
                        // The part file sits in the audio directory itself, so the final renameTo
                        // stays within one directory.
                        File fObj = File.createTempFile("wave-", ".part", wavelibObj.audioDir);
                        try {
                            HttpURLConnection connob = wavelibObj.openConnection("/api/audio/".concat(inputstrval), null);
                            try {
                                if (connob.getResponseCode() != 200) {
                                    throw new IOException("Wave could not download this song");
                                }
                                try (InputStream stream_tdata = connob.getInputStream()) {
                                    try (FileOutputStream dataoutstream = new FileOutputStream(fObj)) {
                                        byte[] dataarray = new byte[65536];
                                        while (true) {
                                            // Checked once per chunk, so interrupting the thread
                                            // stops the download within one read.
                                            if (Thread.currentThread().isInterrupted()) {
                                                throw new IOException("Download interrupted");
                                            }
                                            int readdata_Val = stream_tdata.read(dataarray);
                                            if (readdata_Val == -1) {
                                                break;
                                            }
                                            received += readdata_Val;
                                            // Extra bytes abort the download; for example, an
                                            // expected size of 1000 and a running total of 1024
                                            // after a read.
                                            if (received > datasize) {
                                                throw new IOException("Song changed while downloading");
                                            }
                                            dataoutstream.write(dataarray, 0, readdata_Val);
                                        }
                                        // The data is flushed to the storage device before the
                                        // file can be renamed into place.
                                        dataoutstream.getFD().sync();
                                    }
                                }
                            } finally {
                                // The connection is closed whether the copy succeeded or threw.
                                connob.disconnect();
                            }
                            // A stream that ends early leaves the file short, and the download
                            // fails here.
                            if (fObj.length() != datasize) {
                                throw new IOException("Incomplete download");
                            }
                            // The check and the rename both happen while the lock is held, so
                            // nothing else holding it can act between them.
                            synchronized (WaveLibrary.LOCK) {
                                // The library may have been reset or the song dropped meanwhile
                                if (!Intrinsics.areEqual(str_generation, wavelibObj.prefs.getString("generation", null))
                                        || !wavelibObj.collectWantedIds(wavelibObj.getLibrary()).contains(inputstrval)) {
                                    throw new IOException("Download was removed");
                                }
                                // The final name is <id>.audio in the audio directory.
                                File file = new File(wavelibObj.audioDir, inputstrval + ".audio");
                                if (!fObj.renameTo(file)) {
                                    throw new IOException("Could not save the downloaded song");
                                }
                            }
                        } finally {
                            // After a successful rename the temporary path no longer exists, so
                            // this only removes leftovers from failed attempts.
                            fObj.delete();
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
