// Stands in for a custom command's result; code 0 is success, negative codes are errors.
package session;

public final class CommandResult {
    public final int code;

    public CommandResult(int code) {
        this.code = code;
    }
}
