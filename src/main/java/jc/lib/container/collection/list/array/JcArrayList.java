/*
 * Adds item-named aliases for add, get and size to ArrayList, so callers such as JcFileFinder can
 * use either form.
 */
package jc.lib.container.collection.list.array;

import java.util.ArrayList;

public class JcArrayList<T> extends ArrayList<T> {
	private static final long serialVersionUID = -3296364780431935842L;

	public JcArrayList() {}
	public JcArrayList(final int pInitialCapacity) {
		super(pInitialCapacity);
	}

	public void addItem(final T pItem) {
		add(pItem);
	}
	public T getItem(final int pIndex) {
		return get(pIndex);
	}
	public int getItemCount() {
		return size();
	}
}
