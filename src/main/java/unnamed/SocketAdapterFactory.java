package unnamed;

import javax.net.ssl.SSLSocket;

/**
 * Provides a [SocketAdapter] for a compatible [SSLSocket]
 */
public interface SocketAdapterFactory {
  /**
   * Return whether the socket implementation is compatible with the [SocketAdapter] returned by [create]
   *
   * @param sslSocket the socket to be examined
   */
  boolean matchesSocket(SSLSocket sslSocket);

  /**
   * Obtain a [SocketAdapter] for a socket that this supports
   *
   * @param sslSocket the socket to be adapted
   * @return a [SocketAdapter] compatible with the socket
   * @throws NoSuchMethodException when the socket cannot be adapted
   */
  SocketAdapter create(SSLSocket sslSocket) throws NoSuchMethodException;
}
