package jc.lib.lang;

import java.util.function.Consumer;

public class JcUObject {

	/** Runs pConsumer on pObject unless pObject is null. */
	public static <T> void _do(final T pObject, final Consumer<T> pConsumer) {
		if (pObject != null) pConsumer.accept(pObject);
	}
}
