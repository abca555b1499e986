package app.wave;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetro.wave.MainActivity;

import text.StringExt;
import coroutines.CoroutineLauncher;

/**
 * Click handler for the login form; it reads the inputs, checks the token field, then starts the
 * download task in the activity's scope.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText nameInput;
    public final TextView statusText;
    public final EditText serverInput;
    public final Button button;
    public final EditText tokenInput;

    public LoginClickListener(Button button, EditText nameInput, EditText serverInput,
                              EditText tokenInput, TextView statusText, MainActivity activity) {
        this.button = button;
        this.nameInput = nameInput;
        this.serverInput = serverInput;
        this.tokenInput = tokenInput;
        this.statusText = statusText;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        // The button stays disabled while the attempt runs, so repeated taps cannot start a second
        // task.
        button.setEnabled(false);
        String name = nameInput.getText().toString();
        String url = serverInput.getText().toString();
        // With no token field the token is the empty string and the blank check below is skipped.
        String token = tokenInput == null || tokenInput.getText() == null
                ? "" : tokenInput.getText().toString();
        if (tokenInput != null && StringExt.isBlank(token)) {
            statusText.setText("Enter your Wave username");
            // Validation failed, so the button is enabled again for another attempt.
            button.setEnabled(true);
            return;
        }
        CoroutineLauncher.launch(activity.scope, null, null, new DownloadTask(activity, serverInput, statusText, button, name, tokenInput, url, token, null), 3);
    }
}
