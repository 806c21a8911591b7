/*
 * Turns a list of string resource ids into their texts in the same order, asserting that each
 * lookup returned non-null; the class offers only static use.
 */
package de.prinerel.android.countryquizzer.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class ResourceUtils {

	public static List<String> getStringFromResourceId(Context context, List<Integer> resourceIds) {
		List<String> values = new ArrayList<>();
		for (Integer resourceId : resourceIds) {
			String string = context.getString(resourceId);
			Assert.assertNotNull(String.format("Resource with ID=%d is not available", resourceId), string);
			values.add(string);
		}
		return values;
	}
	
	private ResourceUtils() {
	}
}
