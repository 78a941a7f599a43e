package app.runner;

/** Capture-pipeline task that lights the screen as a flash before a capture. */
public class ScreenFlashTask {}
