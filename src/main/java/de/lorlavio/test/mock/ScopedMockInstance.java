package de.lorlavio.test.mock;

import java.util.function.Function;

import org.mockito.ScopedMock;

/**
 * A mock instance whose scoped mock is open until {@link #close()}.
 *
 * @param <M> the scoped mock type.
 * @param <T> the mock instance type.
 */
public abstract class ScopedMockInstance<M extends ScopedMock, T> implements AutoCloseable {

	private final M mock;

	private final T instance;

	/**
	 * @param initializer opens the scoped mock for the instance.
	 * @param instance the mock instance.
	 */
	protected ScopedMockInstance(Function<T, M> initializer, T instance) {
		// The initializer receives the instance before it is stored here. If it throws, no object
		// exists to close.
		mock = initializer.apply(instance);
		this.instance = instance;
	}

	/**
	 * @return the mock instance to stub and verify.
	 */
	public T get() {
		return instance;
	}

	/**
	 * Closes the scoped mock.
	 */
	@Override
	public void close() {
		// Ends the scoped mock. get() still returns the same instance afterwards.
		mock.close();
	}

}
