package com.calvonex.installer.codebench;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

/**
 * The message texts.
 */
class MessagesTest {

	/**
	 * Every field of Messages has its text from the bundle.
	 * @throws Exception on failure.
	 */
	@Test
	void everyFieldHasItsText() throws Exception {
		for (Field field : Messages.class.getFields()) {
			// getFields gives public fields, inherited ones included, so the check keeps only the
			// static ones.
			if (Modifier.isStatic(field.getModifiers())) {
				String text = (String) field.get(null);
				assertNotNull(text, field.getName());
				// A key missing from the bundle can leave a placeholder text instead of null, so
				// both conditions are checked.
				assertFalse(text.startsWith("NLS missing message"), field.getName()); //$NON-NLS-1$
			}
		}
	}
}
