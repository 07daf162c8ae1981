/*
 * Checks that while an HttpClientMockInstance is open, newHttpClient() returns its mock. It also
 * checks that send can be stubbed by exact URI or by pattern, and that sendAsync follows those
 * stubs. Once the instance is closed, new clients are real again.
 */
package de.lorlavio.test.mock.net.http;

import static de.lorlavio.test.mock.net.http.HttpClientMockInstance.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class HttpClientMockInstanceTest {

	private static HttpRequest request(String uri) {
		return HttpRequest.newBuilder(URI.create(uri)).build();
	}

	@Test
	void stubsSendByUriWhileOpen() throws Exception {
		try (HttpClientMockInstance mock = new HttpClientMockInstance()) {
			HttpClient client = HttpClient.newHttpClient();
			assertSame(mock.get(), client);
			var body = BodyHandlers.discarding();
			doReturn(null).when(client).send(requestUriEq(URI.create("http://h/a")), any());
			// The percent-encoded string is expected to match a request built from the unencoded
			// character.
			doReturn(null).when(client).send(requestUriEq("http://h/%C3%A4"), any());
			doReturn(null).when(client).send(requestUriMatches(Pattern.compile("http://h/\\d")), any());
			assertNull(client.send(request("http://h/a"), body));
			assertNull(client.send(request("http://h/\u00e4"), body));
			assertNull(client.sendAsync(request("http://h/1"), body).get());
			// With two digits, /12 misses the single-digit stub, so the default send throws and
			// the future fails.
			assertTrue(client.sendAsync(request("http://h/12"), body).isCompletedExceptionally());
			// The pattern matches both /1 and /12, and each sendAsync reached send, giving two
			// calls.
			verify(client, times(2)).send(requestUriMatches(Pattern.compile("http://h/\\d+")), any());
			IOException e = assertThrows(IOException.class, () -> client.send(request("http://h/b"), body));
			assertTrue(e.getMessage().contains("http://h/b"));
		}
		assertFalse(mockingDetails(HttpClient.newHttpClient()).isMock());
	}

}
