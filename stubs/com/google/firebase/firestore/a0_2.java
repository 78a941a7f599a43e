// Stand-in for LoadBundleTaskProgress.TaskState.
package com.google.firebase.firestore;

public enum a0_2 { ERROR, RUNNING, SUCCESS }
