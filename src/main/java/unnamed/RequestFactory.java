/*
 * Builds Requests keyed by type, all sharing one static ObjectPool created when the class loads.
 */
package unnamed;

public abstract class RequestFactory {
  public static final ObjectPool sharedPool = new ObjectPool(19);

  public static Request create(int requestType, RequestCallback listener) {
    RequestKey key = new RequestKey(requestType);
    return new Request(key, listener, sharedPool);
  }
}
