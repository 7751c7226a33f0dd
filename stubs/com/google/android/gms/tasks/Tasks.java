// Stand-in for Google Play services' Tasks factory (play-services-tasks is not served here).
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(true, result);
    }
}
