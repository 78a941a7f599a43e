/*
 * Records errors through the crash controller it is given at construction.
 */
package app.crash;

/** Entry point for recording errors. */
public class CrashReporter {
    public final CrashController controller;
    public CrashReporter(CrashController controller) { this.controller = controller; }
}
