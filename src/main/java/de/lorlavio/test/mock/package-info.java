/**
 * Sets the non-null default here only; subpackages such as net.http declare their own.
 */
@NonNullByDefault
package de.lorlavio.test.mock;

import org.eclipse.jdt.annotation.NonNullByDefault;
