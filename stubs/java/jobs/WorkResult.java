// Stands in for WorkManager's worker result (success, or retry after a backoff).
package jobs;

public enum WorkResult {
    SUCCESS,
    RETRY
}
