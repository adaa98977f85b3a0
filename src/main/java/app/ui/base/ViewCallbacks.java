/*
 * Declares four no-argument callbacks for loading, resetting, retrying and releasing.
 */
package app.ui.base;

public interface ViewCallbacks {
    void onLoad();
    void onReset();
    void onRetry();
    void onRelease();
}
