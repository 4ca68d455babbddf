/*
 * Runnable that delivers one owner's outcome to one client connection, with mode choosing the
 * branch. Both branches call the client's verifier, then lock the client's lock and then the
 * owner, in that order. They deliver only while the owner's callback entries still hold an
 * ExecutorKey for this client with QueryUtils.defaultExecutor. In either branch onCallbackDone
 * runs afterwards, whether or not anything was delivered. A throw from the client callback is
 * rethrown as WrappedException, which skips onCallbackDone and, on the ready path, the client's
 * removal.
 */
package unnamed;

public final class ConnectionCallbackTask implements Runnable {
    // 0 reports the failure, any other value delivers the result
    public final int mode;
    public final ConnectionOwner owner;
    public final ClientConnection client;

    public ConnectionCallbackTask(ConnectionOwner connectionOwner, ClientConnection clientConnection, int mode) {
        this.mode = mode;
        this.owner = connectionOwner;
        this.client = clientConnection;
    }

    /**
     * Failure branch: passes the owner's stored failure to onFailed along with the constant 5, but
     * does not remove the client from the owner.
     */
    private final void runLocked() {
        ClientConnection clientConnection = this.client;
        clientConnection.verifier.verify();
        // The ready branch in run takes the same two locks in the same order.
        synchronized (this.client.lock) {
            synchronized (this.owner) {
                // contains compares a freshly built key, so the match depends on ExecutorKey
                // equality over the client and executor rather than on identity.
                if (this.owner.callbacks.entries.contains(new ExecutorKey(this.client, QueryUtils.defaultExecutor))) {
                    ConnectionOwner connectionOwner = this.owner;
                    ClientConnection target = this.client;
                    try {
                        target.onFailed(connectionOwner.failure, 5);
                    } catch (Throwable error) {
                        throw new WrappedException(error);
                    }
                }
                this.owner.onCallbackDone();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                runLocked();
                return;
            default:
                ClientConnection clientConnection = this.client;
                clientConnection.verifier.verify();
                synchronized (this.client.lock) {
                    synchronized (this.owner) {
                        if (this.owner.callbacks.entries.contains(new ExecutorKey(this.client, QueryUtils.defaultExecutor))) {
                            // retain is called on the shared result before it is handed to
                            // onReady, and only when the client is still registered.
                            this.owner.result.retain();
                            ConnectionOwner connectionOwner = this.owner;
                            ClientConnection target = this.client;
                            try {
                                target.onReady(connectionOwner.result, connectionOwner.resultSource);
                            } catch (Throwable error) {
                                throw new WrappedException(error);
                            }
                            // Removal happens only after onReady returns normally, so a later task
                            // for the same client finds no entry and delivers nothing.
                            this.owner.removeClient(this.client);
                        }
                        this.owner.onCallbackDone();
                    }
                    return;
                }
        }
    }
}
