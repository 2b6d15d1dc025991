/*
 * Checks the comparators in JcComparator. Name sorts by a string key ignoring case, and in reverse
 * when given true. NameToString compares toString, so 10 sorts before 9. Equals compares keys and
 * treats two nulls as equal.
 */
package jc.lib.collection.compare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class JcComparatorTest {

	@Test void sortsByNameAndComparesByKey() {
		final List<String> names = new ArrayList<>(List.of("b", "C", "a"));
		names.sort(new JcComparator.Name<String>(s -> s));
		assertEquals(List.of("a", "b", "C"), names);
		names.sort(new JcComparator.Name<String>(s -> s, true));
		assertEquals(List.of("C", "b", "a"), names);

		final List<Integer> numbers = new ArrayList<>(List.of(9, 10));
		numbers.sort(new JcComparator.NameToString<>());
		assertEquals(List.of(10, 9), numbers);

		final JcComparator.Equals<String, Integer> sameLength = new JcComparator.Equals<>(String::length);
		assertTrue(sameLength.test("ab", "cd"));
		assertFalse(sameLength.test("ab", null));
		assertTrue(sameLength.test(null, null));
	}
}
