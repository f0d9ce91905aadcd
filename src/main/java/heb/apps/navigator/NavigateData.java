package heb.apps.navigator;

import java.util.List;

/**
 * One level of {@link NavigatorActivity}: the title shown in the breadcrumbs and the rows of the
 * list.
 */
public class NavigateData {
	private String navigateTitle;
	private List<String> navigateTextList;

	public NavigateData(String navigateTitle, List<String> navigateTextList) {
		this.navigateTitle = navigateTitle;
		this.navigateTextList = navigateTextList;
	}

	public String getNavigateTitle() {
		return navigateTitle;
	}

	public List<String> getNavigateTextList() {
		return navigateTextList;
	}
}
