package de.lorlavio.test.mock.net.http;

import de.lorlavio.test.mock.ScopedMockInstance;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.util.regex.Pattern;

import org.mockito.ArgumentMatchers;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/**
 * This class provides a mock instance {@link HttpClient} while in scope.
 *
 * @see MockedStatic
 */
public class HttpClientMockInstance extends ScopedMockInstance<MockedStatic<HttpClient>, HttpClient> {

	/**
	 * Constructs a new scoped {@link HttpClient} mock instance that uses its internal {@link HttpClientMock} instance.
	 */
	public HttpClientMockInstance() {
		// Spying on a real HttpClientMock keeps its behaviour for unstubbed calls while tests can
		// stub and verify.
		super(HttpClientMockInstance::initialize, Mockito.spy(new HttpClientMock()));
	}

	private static MockedStatic<HttpClient> initialize(HttpClient instance) {
		MockedStatic<HttpClient> mock = Mockito.mockStatic(HttpClient.class);

		// Only newHttpClient is stubbed; other static HttpClient methods return Mockito defaults
		// while the mock is open.
		mock.when(HttpClient::newHttpClient).thenReturn(instance);

		return mock;
	}

	/**
	 * Shortcut for matching the {@link HttpRequest#uri()} in a Mockito argument matcher by equality.
	 *
	 * @param uri the {@link URI} to match with {@link HttpRequest#uri()}.
	 * @return the argument placeholder to be used in place of the matching request.
	 */
	@SuppressWarnings("null")
	public static HttpRequest requestUriEq(URI uri) {
		// argThat returns null, which the suppression allows despite the non-null return type.
		return ArgumentMatchers.argThat(given -> uri.equals(given.uri()));
	}

	/**
	 * Shortcut for matching the {@link HttpRequest#uri()} in a Mockito argument matcher by equality.
	 *
	 * @param uri the URI string to match with {@link HttpRequest#uri()}.
	 * @return the argument placeholder to be used in place of the matching request.
	 */
	@SuppressWarnings("null")
	public static HttpRequest requestUriEq(String uri) {
		// Compares the ASCII form, so non-ASCII characters must be percent-encoded, e.g. "%C3%A4"
		// rather than "ä".
		return ArgumentMatchers.argThat(given -> uri.equals(given.uri().toASCIIString()));
	}

	/**
	 * Shortcut for matching the {@link HttpRequest#uri()} in a Mockito argument matcher.
	 *
	 * @param pattern the {@link Pattern} to match against {@link HttpRequest#uri()}.
	 * @return the argument placeholder to be used in place of the matching request.
	 */
	@SuppressWarnings("null")
	public static HttpRequest requestUriMatches(Pattern pattern) {
		// matches() needs the whole URI to match; a prefix pattern needs a trailing ".*".
		return ArgumentMatchers.argThat(given -> pattern.matcher(given.uri().toASCIIString()).matches());
	}

}
