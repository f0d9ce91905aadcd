package heb.apps.search;

import android.os.Handler;

/**
 * Base class that runs a text search in a background thread and reports to a listener.
 */
public class SearchTask<T> {
	/**
	 * Created without a Looper, so it binds to the constructing thread. Construct on the UI thread
	 * so the listener callbacks run there.
	 */
	private Handler progressBarHandler = new Handler();
	private Thread thread;
	private OnSearchListener<T> onSearchListener = null;
	
	protected String searchText = null;
	protected SearchOption searchOption = SearchOption.ONLY_SOME_EXPRESSION;
	private volatile boolean flag_stop = false;
	private boolean isSearching = false;
	private int progressValue = 0;
	private int numOfResults = 0;
	
	// Watches how much time the search takes.
	private long startMillis = -1;
	
	protected SearchTask() {
	}
	
	/**
	 * The runnable runs on a new thread. The listener hears onSearchFinished only through
	 * finishSearch and onSearchStop only through checkStopFlag.
	 */
	protected void startSearch(String searchText, Runnable runnable) {
		if (searchText == null) {
			throw new NullPointerException("search text is null");
		}
		if (searchText.length() == 0) {
			throw new IllegalArgumentException("search text length is 0");
		}
		this.searchText = searchText;
		// State is reset before the thread starts so the new run does not see values from the
		// previous one.
		isSearching = true;
		flag_stop = false;
		progressValue = 0;
		numOfResults = 0;
		startMillis = System.currentTimeMillis();
		thread = new Thread(runnable);
		thread.start();
	}
	
	public SearchOption getSearchOption() {
		return searchOption;
	}
	
	public void setSearchOption(SearchOption searchOption) {
		this.searchOption = searchOption;
	}
	
	/**
	 * Only sets the flag. The search stops when the worker next calls checkStopFlag.
	 */
	public void stopSearching() {
		flag_stop = true;
	}
	
	public boolean isSearching() {
		return isSearching;
	}
	
	protected void finishSearch() {
		isSearching = false;
		setOnFinish(numOfResults, getStopWatchTime());
	}
	
	/**
	 * Check if a stop flag is checked, if so notify a listener an returns true.
	 */
	protected boolean checkStopFlag() {
		// onSearchStop is posted on every call made while the flag is set.
		if (flag_stop == true) {
			isSearching = false;
			setOnStop();
		}
		return flag_stop;
	}
	
	private long getStopWatchTime() {
		long currentTime = System.currentTimeMillis();
		return currentTime - startMillis;
	}
	
	public void setOnSearchListener(OnSearchListener<T> onSearchListener) {
		this.onSearchListener = onSearchListener;
	}
	
	public int getProgressValue() {
		return progressValue;
	}
	
	
	/**
	 * Notifies only while searching and only when the value rises, but always stores the value.
	 */
	protected void setProgressValue(int progressValue) {
		if (isSearching() == true) {
			if (progressValue > this.progressValue) {
				setOnProgressUpdated(progressValue);
			}
		}
		this.progressValue = progressValue;
	}
	
	protected int getNumOfResults() {
		return numOfResults;
	}
	
	protected void setNumOfResults(int numOfResults) {
		this.numOfResults = numOfResults;
	}
	
	private void setOnProgressUpdated(final int progressValue) {
		if (onSearchListener != null) {
			progressBarHandler.post(new Runnable() {
				
				public void run() {
					onSearchListener.onProgressUpdated(progressValue);
				}
			});
		}
	}
	
	private void setOnFinish(final int numOfResults, final long searchTime) {
		if (onSearchListener != null) {
			progressBarHandler.post(new Runnable() {
				
				public void run() {
					onSearchListener.onSearchFinished(numOfResults, searchTime);
				}
			});
		}
	}
	
	protected void setOnTextUpdated(final String text) {
		if (onSearchListener != null) {
			progressBarHandler.post(new Runnable() {
				
				public void run() {
					onSearchListener.onSearchTextUpdated(text);
				}
			});
		}
	}
	
	protected void setOnFoundText(final T result) {
		// The count rises on the worker thread before posting. finishSearch reports this count.
		setNumOfResults(getNumOfResults()+1);
		if (onSearchListener != null) {
			progressBarHandler.post(new Runnable() {
				
				public void run() {
					onSearchListener.onFoundText(result);
				}
			});
		}
	}
	
	private void setOnStop() {
		if (onSearchListener != null) {
			progressBarHandler.post(new Runnable() {
				
				public void run() {
					onSearchListener.onSearchStop();
				}
			});
		}
	}
	
	public interface OnSearchListener<T> {
		/** 
		 * Called when the progress value is updated.
		 */
		public void onProgressUpdated(int progressValue);
		
		/**
		 * Called when the search text is updated.
		 * Each search implement this method differently.
		 */
		public void onSearchTextUpdated(String searchText);
		
		/**
		 * Called when the search has finished successfully.
		 * @param numOfResults - Number of results found.
		 * @param milliSeconds - Time the search took.
		 */
		public void onSearchFinished(int numOfResults, long milliSeconds);
		
		/**
		 * Called when a result is found.
		 * Each search implement this method differently.
		 */
		public void onFoundText(T foundText);
		
		/**
		 * Called when the search is stopped.
		 */
		public void onSearchStop();
	}
}
