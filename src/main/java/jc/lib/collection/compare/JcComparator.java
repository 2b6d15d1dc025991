/*
 * Supplies comparator and equality helpers that judge objects by a key taken from them with a
 * caller-supplied function. Name orders by the extracted string and can reverse the order.
 * NameToString uses each object's toString as that key. Equals tests two objects by whether their
 * extracted keys are equal.
 */
package jc.lib.collection.compare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;
import java.util.function.BiPredicate;
import java.util.function.Function;

import jc.lib.lang.interfaces.tagging.JcITag;
import jc.lib.lang.string.JcUString;

public class JcComparator {
	public static void main(String[] args) {
		final ArrayList<JcITag.HasName> ret = new ArrayList<>();

		Collections.sort(ret, new Name<JcITag.HasName>(d -> d.getName()));
	}

	@SuppressWarnings("hiding")
	public static class Name<T> implements Comparator<T> {
		private final Function<T, String>	mLambda;
		private int							mDesc;

		public Name(final Function<T, String> pLambda, boolean pDescending) {
			mLambda = pLambda;
			// Stored as a sign multiplier, so that -1 reverses every comparison result and
			// descending order needs no second code path.
			mDesc = pDescending ? -1 : +1;
		}

		public Name(final Function<T, String> pLambda) {
			this(pLambda, false);
		}

		@Override
		public int compare(T pO1, T pO2) {
			final String s1 = mLambda.apply(pO1);
			final String s2 = mLambda.apply(pO2);
			// A comparison result of 1 becomes -1 when descending. A result of 0 stays 0, so equal
			// keys keep their order in a stable sort.
			return mDesc * JcUString._compareTo(s1, s2, false);
		}
	}

	@SuppressWarnings("hiding")
	public static class NameToString<T> extends Name<T> {
		public NameToString() {
			super(p -> p.toString());
		}
	}

	@SuppressWarnings("hiding")
	public static class Equals<T,U> implements BiPredicate<T, T> {
		private final Function<T, U>	mLambda;

		public Equals(final Function<T, U> pLambda) {
			mLambda = pLambda;
		}

		@Override
		public boolean test(T p1, T p2) {
			// A null object gives a null key without calling the function. Two nulls therefore
			// test equal, and so do a null and an object whose key is null.
			U v1 = p1==null ? null : mLambda.apply(p1);
			U v2 = p2==null ? null : mLambda.apply(p2);
			return Objects.equals(v1, v2);
		}
	}
}
