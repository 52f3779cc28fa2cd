/*
 * Reports an image load's outcome: onSuccess, or onError with the exception.
 */
package app.utils.callback;

/**
 * Told whether an image load succeeded.
 */
public interface LoadCallback {
    void onSuccess();

    void onError(Exception e);
}
