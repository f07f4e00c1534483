// Stand-in for Play Core's Task (Play Core 1.x is not served): a task already completed with its result.
package com.google.android.play.core.tasks;

public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    /**
     * Calls the listener at once, inside this call; Play Core tasks call it later, on the main
     * thread.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
