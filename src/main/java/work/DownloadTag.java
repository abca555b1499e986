package work;

/** DownloadWorker's companion: the unique work names its work runs under. */
public final class DownloadTag {
    public static final String SYNC = "wave-sync";
    public static final String DOWNLOAD = "wave-download";
}
