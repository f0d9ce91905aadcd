/*
 * Static one-line pass-throughs. Each calls a single method or constructor on the given Material
 * view, platform view or file path and returns its result, adding nothing. None of them checks the
 * API level, so callers must do that check before calling.
 */
package heb.apps.util;

// Thin wrappers around API-level-specific calls
public final class AndroidApiHelper {
    /**
     * Returns the insets of the window the snackbar layout is attached to, or null while it is not
     * attached.
     */
    public static android.view.WindowInsets rootWindowInsets(
            com.google.android.material.snackbar.Snackbar.SnackbarLayout target) {
        return target.getRootWindowInsets();
    }
    public static android.view.autofill.AutofillId autofillId(
            com.google.android.material.textfield.TextInputLayout target) {
        return target.getAutofillId();
    }
    /**
     * Only builds the exception; the caller chooses whether to throw it.
     */
    public static java.nio.file.FileSystemException fileSystemException(java.lang.String file) {
        return new java.nio.file.FileSystemException(file);
    }
    /**
     * Like the method above, this returns the loop exception without throwing it.
     */
    public static java.nio.file.FileSystemLoopException fileSystemLoopException(
            java.lang.String file) {
        return new java.nio.file.FileSystemLoopException(file);
    }
    public static void noOp() {}
    /**
     * Forwards the flag to the item view's default focus highlight.
     */
    public static void setDefaultFocusHighlightEnabled(
            com.google.android.material.navigation.NavigationBarItemView target, boolean enabled) {
        target.setDefaultFocusHighlightEnabled(enabled);
    }
    /**
     * Pixel offsets that widen the area around the search bar where stylus handwriting is
     * recognized.
     */
    public static void setHandwritingBoundsOffsets(
            com.google.android.material.search.SearchBar target,
            float left,
            float top,
            float right,
            float bottom) {
        target.setHandwritingBoundsOffsets(left, top, right, bottom);
    }
    /**
     * Registers the runnable the search bar calls when it acts as a handwriting delegator.
     */
    public static void setHandwritingDelegatorCallback(
            com.google.android.material.search.SearchBar target, java.lang.Runnable runnable) {
        target.setHandwritingDelegatorCallback(runnable);
    }
    /**
     * Fills the autofill structure for the text input layout itself.
     */
    public static void provideAutofillStructure(
            com.google.android.material.textfield.TextInputLayout target,
            android.view.ViewStructure structure,
            int flags) {
        target.onProvideAutofillStructure(structure, flags);
    }
    public static void noOp2() {}
    /**
     * Fills the virtual-view autofill structure, the variant used for views that report virtual
     * children.
     */
    public static void provideAutofillVirtualStructure(
            com.google.android.material.textfield.TextInputLayout target,
            android.view.ViewStructure structure,
            int flags) {
        target.onProvideAutofillVirtualStructure(structure, flags);
    }
}
