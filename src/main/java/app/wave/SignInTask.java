package app.wave;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetro.wave.MainActivity;

import coroutines.CoroutineLauncher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * The sign-in attempt started by LoginClickListener. LoginSubmitter signs in and saves the account
 * off the main thread; then the home screen shows the library, or the status line shows why it
 * failed and Connect is enabled again. usernameField is null in access-key mode.
 */
public final class SignInTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final EditText passwordField;
    public final TextView status;
    public final Button button;
    public final String server;
    public final EditText usernameField;
    public final String password;
    public final String username;
    public int state;

    public SignInTask(MainActivity activity, EditText passwordField, TextView status, Button button,
                        String server, EditText usernameField, String password, String username,
                        Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.passwordField = passwordField;
        this.status = status;
        this.button = button;
        this.server = server;
        this.usernameField = usernameField;
        this.password = password;
        this.username = username;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SignInTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SignInTask(this.activity, this.passwordField, this.status, this.button,
                this.server, this.usernameField, this.password, this.username, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.state = 1;
                // LoginSubmitter reads an access key only when it gets no username field.
                LoginSubmitter submitter = new LoginSubmitter(this.activity, this.server,
                        this.usernameField, this.password, this.username, null);
                return CoroutineLauncher.withBackground(submitter, this);
            case 1:
                this.state = 2;
                try {
                    ResultKt.throwOnFailure(obj);
                } catch (Throwable error) {
                    String message = error.getMessage();
                    boolean blank = message == null || StringsKt.isBlank(message);
                    this.status.setText(blank ? "Could not connect" : message);
                    this.button.setEnabled(true);
                    return Unit.INSTANCE;
                }
                // The account and library are saved, so render now draws home instead of the form.
                MainActivity activity = this.activity;
                activity.backStack.clear();
                activity.backStack.add("home");
                activity.pendingMessage = null;
                activity.render();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
