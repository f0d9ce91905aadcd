package heb.apps.navigator;

/**
 * Called when a navigator item is a file rather than a directory.
 *
 * @see AssetNavigatorActivity
 */
public interface OnOpenFileListener {
	/**
	 * @param filePath The file's path, for example the asset path "2/1" plus the asset file type.
	 */
	public void onOpenFile(String filePath);
}
