package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/** Every app id that ViewIds names keeps its number in the generated R. */
public class ViewIdsTest {

	@Test
	public void viewIdsMatchGeneratedIds() throws Exception {
		int checked = 0;
		for (Field f : ViewIds.class.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) {
				continue;
			}
			int value = f.getInt(null);
			if ((value >>> 24) != 0x7f) {
				continue; // framework value
			}
			assertEquals(f.getName(), value, R.id.class.getField(f.getName()).getInt(null));
			checked++;
		}
		assertTrue(checked > 600);
	}
}
