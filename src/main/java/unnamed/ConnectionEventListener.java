/*
 * Connects an HttpCall and its RequestChain to a set of connection lifecycle hooks. Most hooks
 * have empty bodies. The working methods read or change state held by the call: its connection,
 * its noNewExchanges flag, its listener collection and socket release, plus the client's
 * failed-route set. attachConnection may succeed only once per call, while the call has no
 * connection, and links the call and the connection to each other.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TimeZone;

public final class ConnectionEventListener {
	/**
	 * Only the method of its nested request is read here, by isUnsafeMethod.
	 */
	public final  RequestChain request;
	/**
	 * Shared state for every working method. The connection, the noNewExchanges flag, the
	 * listeners, the client route database and socket release are all reached through this call.
	 */
	public final  HttpCall call;

	public final void connectionFinished(HttpConnection connection) {
		
	}

	public final void reportFailure(ConnectionRoute route, IOException failure) {
		
	}

	public final void connectionReleased(HttpConnection connection) {
		
	}

	public final boolean isNoNewExchanges() {
		final boolean noNewExchanges = this.call.noNewExchanges;
		return noNewExchanges;
	}

	public final HttpConnection getConnection() {
		final HttpConnection connection = this.call.connection;
		
		return connection;
	}

	public final void onProtocolSelected(TlsHandshake handshake, List list_param) {
		
	}

	public final void addListener(final ConnectionListener listener) {
		final ConnectionListener listener_param = listener;
		
		this.call.listeners.add(listener_param);
	}

	/**
	 * Returns true for every method other than "GET", as judged by StringUtils2.areEqual, so both
	 * "HEAD" and "POST" count as unsafe here.
	 */
	public final boolean isUnsafeMethod() {
		final String method = this.request.request.method;
		return !StringUtils2.areEqual(method, "GET");
	}

	public final void onHostResolved(String domainName, List list_param) {
		
	}

	public final void onHostLookupStart(final String domainName) {
		
	}

	public final void onConnectionUpdate(HttpConnection connection) {
		
	}

	public final void connectionStarted(HttpConnection connection) {
		
	}

	public final void removeListener(final ConnectionListener listener) {
		final ConnectionListener listener_param = listener;
		
		this.call.listeners.remove(listener_param);
	}

	/**
	 * Binds the connection only while call.connection is null. It then sets that field and adds a
	 * CallReference carrying the call's callTag to connection.calls, so each side refers to the
	 * other.
	 */
	public final void attachConnection(HttpConnection connection) {
		
		final TimeZone defaultTimeZone = DefaultTimeZone.timeZone;
		final HttpCall connectionUser = this.call;
		final HttpConnection localConnection = connectionUser.connection;

		if (localConnection == null) {
			connectionUser.connection = connection;
			connection.calls.add(new CallReference(connectionUser, connectionUser.callTag));
			return;
		}
		// Reached when the call already holds a connection. The existing one is kept, and the
		// failure goes through Preconditions.throwIllegalStateMessage.
		Preconditions.throwIllegalStateMessage("Check failed.");
	}

	public final void onRetry() {
		
	}

	public final void onComplete() {
		
	}

	public final void connectionAcquired(HttpConnection connection) {
		
	}

	public final void onSecureConnect(TlsHandshake handshake) {
		
	}

	/**
	 * Takes the route out of the route database's failedRoutes set. The lock is held on
	 * routeDatabase itself, so other code synchronizing on it sees a consistent set.
	 */
	public final void removeFromPool(ConnectionRoute route) {
		
		final KeyType routeDatabase = this.call.client.routeDatabase;
		synchronized (routeDatabase) {
			((LinkedHashSet)routeDatabase.failedRoutes).remove(route);
		}
	}

	public final void connectionEnded(HttpConnection connection) {
		
	}

	public final Socket getSocket() {
		final Socket socket = this.call.releaseSocket();
		return socket;
	}

	public ConnectionEventListener(HttpCall call, JobKey jobKey, RequestChain request) {
		this.call = call;
		this.request = request;
	}
}
