/*
 * Progress, loading and error display contract, implemented here by ToolbarDialogFragment.
 */
package app.ui.base;

public interface ProgressView {
    void hideProgress();
    void showError(String errorMessage);
    void showLoading();
    void showProgress(String message);
}
