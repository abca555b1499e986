package app.wave;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetro.wave.MainActivity;

import text.StringExt;
import coroutines.CoroutineLauncher;

/**
 * Click handler for the login form; it reads the inputs, checks the username field, then starts the
 * sign-in task in the activity's scope.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText serverInput;
    public final TextView statusText;
    public final EditText passwordInput;
    public final Button button;
    public final EditText usernameInput;

    public LoginClickListener(Button button, EditText serverInput, EditText passwordInput,
                              EditText usernameInput, TextView statusText, MainActivity activity) {
        this.button = button;
        this.serverInput = serverInput;
        this.passwordInput = passwordInput;
        this.usernameInput = usernameInput;
        this.statusText = statusText;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        // The button stays disabled while the attempt runs, so repeated taps cannot start a second
        // task.
        button.setEnabled(false);
        String server = serverInput.getText().toString();
        String password = passwordInput.getText().toString();
        // With no username field (access-key mode) the username is the empty string and the blank
        // check below is skipped.
        String username = usernameInput == null || usernameInput.getText() == null
                ? "" : usernameInput.getText().toString();
        if (usernameInput != null && StringExt.isBlank(username)) {
            statusText.setText("Enter your Wave username");
            // Validation failed, so the button is enabled again for another attempt.
            button.setEnabled(true);
            return;
        }
        CoroutineLauncher.launch(activity.scope, null, null, new SignInTask(activity, passwordInput, statusText, button, server, usernameInput, password, username, null), 3);
    }
}
