/**
 * Makes non-null the default for all types and members declared in this package.
 */
@NonNullByDefault
package de.lorlavio.test.mock.net.http;

import org.eclipse.jdt.annotation.NonNullByDefault;
