/*
 * Groups small tagging interfaces; HasName marks types that expose a name.
 */
package jc.lib.lang.interfaces.tagging;

public interface JcITag {
	interface HasName {
		String getName();
	}
}
