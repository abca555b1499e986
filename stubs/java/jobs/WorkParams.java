// Stands in for WorkManager's worker parameters: what a worker learns about its run.
package jobs;

public final class WorkParams {
    public final String uniqueName;
    // 0 on the first run, counting up with each retry.
    public final int runAttempt;

    public WorkParams(String uniqueName, int runAttempt) {
        this.uniqueName = uniqueName;
        this.runAttempt = runAttempt;
    }
}
