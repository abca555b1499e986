/*
 * Handles confirmation of a full stop. It stops the player and clears its queue, cancels the
 * background sync and download work, and resets navigation to home. It then launches a connection
 * check in the activity's scope, with a follow-up activity action.
 */
package app.wave;

import android.content.DialogInterface;

import com.torbetro.wave.DownloadWorker;
import com.torbetro.wave.MainActivity;

import java.util.ArrayList;

import work.DownloadTag;
import jobs.WorkCanceller;
import session.PlayerController;
import session.PlayerSession;
import util.Logger;
import coroutines.CoroutineLauncher;

public final class StopDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public StopDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity mainActivity = this.activity;
        // Without a player, both session calls are skipped. With a player, each call checks the
        // thread first and is skipped with a warning when the session is disconnected.
        PlayerController playerController = mainActivity.player;
        if (playerController != null) {
            playerController.verifyThread();
            PlayerSession session = playerController.session;
            if (!session.isConnected()) {
                Logger.warn("MediaController", "The controller is not connected. Ignoring stop().");
            } else {
                session.stop();
            }
        }
        PlayerController playerController2 = mainActivity.player;
        if (playerController2 != null) {
            playerController2.verifyThread();
            PlayerSession session2 = playerController2.session;
            if (!session2.isConnected()) {
                Logger.warn("MediaController", "The controller is not connected. Ignoring clearMediaItems().");
            } else {
                session2.clearItems();
            }
        }
        DownloadTag tag = DownloadWorker.Companion;
        WorkCanceller workCanceller = WorkCanceller.getInstance(mainActivity);
        workCanceller.cancelUniqueWork("wave-sync");
        workCanceller.cancelUniqueWork("wave-download");
        ArrayList<String> arrayList = mainActivity.backStack;
        // Clearing and then adding "home" leaves the back stack holding exactly that one route, so
        // back navigation cannot return to earlier screens.
        arrayList.clear();
        arrayList.add("home");
        MainActivityActions nextAction = new MainActivityActions(mainActivity, 20);
        // The next action is built before the launch and handed to ConnectionCheckTask with the
        // same arguments the add-to-library dialog uses.
        CoroutineLauncher.launch(mainActivity.scope, null, null, new ConnectionCheckTask(mainActivity, true, nextAction, null), 3);
    }
}
