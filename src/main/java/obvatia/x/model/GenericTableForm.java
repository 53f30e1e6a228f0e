/*
 * Base of the forms behind a data grid. It keeps the full row list, the selected rows and an
 * insertion-ordered set of rows marked as changed. It receives the grid component through a
 * binding, so it can tell which rows are on the current page.
 */
package obvatia.x.model;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.primefaces.component.datatable.DataTable;

public abstract class GenericTableForm<T> extends GenericForm<T> {

	private List<T> objectsList;
	private List<T> selectedObjects;
	/**
	 * Keeps insertion order, and a row added twice is kept once, going by the rows' equals.
	 */
	private final Set<T> changedRowObjectSet = new LinkedHashSet<>();
	private String exportFileName;
	private String exportFileTitle;

	protected transient DataTable dataTable;

	public abstract String getTableFormTitle();

	public List<T> getObjectsList() {
		return objectsList;
	}

	public void setObjectsList(List<T> objectsList) {
		this.objectsList = objectsList;
	}

	public List<T> getSelectedObjects() {
		return selectedObjects;
	}

	public void setSelectedObjects(List<T> selectedObjects) {
		this.selectedObjects = selectedObjects;
	}

	public Set<T> getChangedRowObjectSet() {
		return changedRowObjectSet;
	}

	public void updateChangedRowObjects(T object) {
		changedRowObjectSet.add(object);
	}

	public void resetDataTable() {
		// Only the change marks and the selection are dropped; the row list stays.
		changedRowObjectSet.clear();
		selectedObjects = null;
	}

	/**
	 * The rows the grid shows now: those of its current page.
	 */
	public List<T> getCurrentObjectsList() {
		if (objectsList == null) {
			return Collections.emptyList();
		}
		if (dataTable == null || !dataTable.isPaginator()) {
			return objectsList;
		}
		// Both bounds are clamped to the list size, so a first index past the end gives an empty
		// page, not an exception. E.g. 25 rows, first 20, 10 rows per page: subList(20, 25).
		int first = Math.min(dataTable.getFirst(), objectsList.size());
		return objectsList.subList(first, Math.min(first + dataTable.getRows(), objectsList.size()));
	}

	public boolean isInPage(T object) {
		return getCurrentObjectsList().contains(object);
	}

	// the grid is made anew with each build of the view: the binding only hands the current one to the form
	public DataTable getDataTable() {
		return null;
	}

	public void setDataTable(DataTable dataTable) {
		this.dataTable = dataTable;
	}

	public String getExportFileName() {
		return exportFileName;
	}

	public void setExportFileName(String exportFileName) {
		this.exportFileName = exportFileName;
	}

	public String getExportFileTitle() {
		return exportFileTitle;
	}

	public void setExportFileTitle(String exportFileTitle) {
		this.exportFileTitle = exportFileTitle;
	}
}
