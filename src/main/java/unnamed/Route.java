/*
 * Immutable value tying a ServerAddress to the Proxy and the resolved InetSocketAddress used to
 * reach it. equals and hashCode combine all three fields, so two routes match only when address,
 * proxy and socket address all do. toString gives a short description of host, port and where the
 * connection actually goes.
 */
package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;

public final class Route {
    public final ServerAddress address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public Route(ServerAddress address, Proxy proxy, InetSocketAddress socketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override
    public final boolean equals(Object object) {
        // Returns false unless object is a Route. address and proxy use their own equals, while
        // socketAddress is compared through Equality.areEqual.
        return object instanceof Route && ((Route) object).address.equals(this.address) && ((Route) object).proxy.equals(this.proxy) && Equality.areEqual(((Route) object).socketAddress, this.socketAddress);
    }

    @Override
    public final int hashCode() {
        // Uses 17/31 chaining: 527 is 31 * 17, and each further field is folded in after another
        // multiply by 31.
        return 31 * (31 * (527 + this.address.hashCode()) + this.proxy.hashCode()) + this.socketAddress.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        UrlInfo url = this.address.url;
        String host = url.host;
        InetSocketAddress inetSocketAddress = this.socketAddress;
        InetAddress inetAddress = inetSocketAddress.getAddress();
        String resolvedHost = null;
        // resolvedHost stays null when the socket address is unresolved, which is printed as
        // <unresolved> below.
        if (inetAddress != null) {
            String hostAddress = inetAddress.getHostAddress();
            resolvedHost = null;
            if (hostAddress != null) {
                resolvedHost = HostNames.canonicalize(hostAddress);
            }
        }
        // A host containing ':' is an IPv6 literal and is wrapped in brackets.
        if (StringUtil.contains(host, ':')) {
            stringBuilders.appendWrapped("[", host, stringBuilder, "]");
        } else {
            stringBuilder.append(host);
        }
        // The URL port is printed when it differs from the socket port, or when the host equals
        // the resolved address and no "at" part follows. For host h with URL port 443 resolving to
        // A on 443 and no proxy, the result is "h at A:443".
        if (url.port != inetSocketAddress.getPort() || host.equals(resolvedHost)) {
            stringBuilder.append(":");
            stringBuilder.append(url.port);
        }
        if (!host.equals(resolvedHost)) {
            if (this.proxy.equals(Proxy.NO_PROXY)) {
                stringBuilder.append(" at ");
            } else {
                stringBuilder.append(" via proxy ");
            }
            if (resolvedHost == null) {
                stringBuilder.append("<unresolved>");
            } else if (StringUtil.contains(resolvedHost, ':')) {
                stringBuilders.appendWrapped("[", resolvedHost, stringBuilder, "]");
            } else {
                stringBuilder.append(resolvedHost);
            }
            stringBuilder.append(":");
            stringBuilder.append(inetSocketAddress.getPort());
        }
        return stringBuilder.toString();
    }
}
