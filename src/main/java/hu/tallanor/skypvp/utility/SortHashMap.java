package hu.tallanor.skypvp.utility;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class SortHashMap {

	/**
	 * Returns a copy of the map that iterates in value order, smallest first when ascending and
	 * largest first otherwise.
	 */
	public Map<String, Integer> sortMap(Map<String, Integer> map, boolean ascending) {
		return map.entrySet().stream()
				.sorted(ascending ? Map.Entry.comparingByValue()
						: Map.Entry.<String, Integer>comparingByValue().reversed())
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (a, b) -> a, LinkedHashMap::new));
	}
}
