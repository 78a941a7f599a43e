/*
 * A checked exception for a failed ML task, with message and cause.
 */
package failures;

/** A failure of a background ML task. */
public class TaskException extends Exception {
    public TaskException(String message, Throwable cause) { super(message, cause); }
}
