/*
 * Orders version strings piece by piece: nulls sort first, each string splits on runs of
 * non-alphanumerics, and the first differing piece decides, with an otherwise equal shorter string
 * sorting first.
 */
package com.syvenia.utils;

public class VersionStringComparator {
	public static int compare(final String v1, final String v2) {
		if (v1 == null && v2 == null) {
			return 0;
		} else if (v1 == null) {
			return -1;
		} else if (v2 == null) {
			return 1;
		} else {
			final String[] part1 = v1.split("[^a-zA-Z0-9]+");
			final String[] part2 = v2.split("[^a-zA-Z0-9]+");
			final int arrayLen = Math.min(part1.length, part2.length);
			for (int i = 0; i <= arrayLen; i++) {
				if (i == part1.length) {
					return i == part2.length ? 0 : -1;
				} else if (i == part2.length) {
					return 1;
				}

				int pv1;
				try {
					pv1 = Integer.parseInt(part1[i]);
				} catch (final Exception e) {
					// A non-numeric piece counts as Integer.MAX_VALUE, so it sorts after any
					// number, and two such pieces fall back to string order.
					pv1 = Integer.MAX_VALUE;
				}

				int pv2;
				try {
					pv2 = Integer.parseInt(part2[i]);
				} catch (final Exception e) {
					pv2 = Integer.MAX_VALUE;
				}

				if (pv1 != pv2) {
					return pv1 - pv2;
				} else {
					final int compared = part1[i].compareTo(part2[i]);
					if (compared != 0)
						return compared;
				}
			}

			return 0;
		}
	}
}
