/*
 * Provides an HttpClient with fixed default settings that answers no request. send always throws
 * an IOException naming the request URI. Both sendAsync overloads go through send, so a stub or
 * verification on send also covers async calls.
 */
package de.lorlavio.test.mock.net.http;

import java.io.IOException;
import java.net.Authenticator;
import java.net.CookieHandler;
import java.net.ProxySelector;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/**
 * An {@link HttpClient} with default settings that answers no request.
 */
class HttpClientMock extends HttpClient {

	@Override
	public Optional<CookieHandler> cookieHandler() {
		return Optional.empty();
	}

	@Override
	public Optional<Duration> connectTimeout() {
		return Optional.empty();
	}

	@Override
	public Redirect followRedirects() {
		return Redirect.NEVER;
	}

	@Override
	public Optional<ProxySelector> proxy() {
		return Optional.empty();
	}

	@Override
	public SSLContext sslContext() {
		try {
			// The checked NoSuchAlgorithmException is rethrown unchecked because the overridden
			// method cannot declare it.
			return SSLContext.getDefault();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public SSLParameters sslParameters() {
		// Derived from sslContext(), so it fails the same way when no default context exists.
		return sslContext().getDefaultSSLParameters();
	}

	@Override
	public Optional<Authenticator> authenticator() {
		return Optional.empty();
	}

	@Override
	public Version version() {
		return Version.HTTP_2;
	}

	@Override
	public Optional<Executor> executor() {
		return Optional.empty();
	}

	@Override
	public <T> HttpResponse<T> send(HttpRequest request, HttpResponse.BodyHandler<T> handler)
			throws IOException, InterruptedException {
		throw new IOException("No response stubbed for " + request.uri());
	}

	@Override
	@SuppressWarnings("null")
	public <T> CompletableFuture<HttpResponse<T>> sendAsync(HttpRequest request, HttpResponse.BodyHandler<T> handler) {
		// Delegates with a null push-promise handler, so both overloads share one path.
		return sendAsync(request, handler, null);
	}

	@Override
	public <T> CompletableFuture<HttpResponse<T>> sendAsync(HttpRequest request, HttpResponse.BodyHandler<T> handler,
			HttpResponse.PushPromiseHandler<T> pushPromiseHandler) {
		try {
			// Any exception from send, including a stub's or the default IOException, becomes a
			// failed future instead of being thrown.
			return CompletableFuture.completedFuture(send(request, handler));
		} catch (Exception e) {
			return CompletableFuture.failedFuture(e);
		}
	}

}
