/*
 * Wraps another SSLSocketFactory and restricts every socket it creates to TLSv1.2 as the only
 * enabled protocol. Cipher suite queries pass straight through to the wrapped factory.
 */
package co.solterio.webservices;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory extends SSLSocketFactory {

    /**
     * One array shared by all sockets and passed to setEnabledProtocols on each.
     */
    private static final String[] tls12Protocols = { "TLSv1.2" };
    final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    /**
     * Sockets that are not SSLSocket instances are returned untouched.
     */
    private Socket enableTls12(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(tls12Protocols);
        }
        return socket;
    }

    @Override public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers SSL over an already connected socket; autoClose decides whether closing the new
     * socket also closes s.
     */
    @Override public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // Each createSocket overload delegates with unchanged arguments and only post-processes
        // the result.
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override public Socket createSocket(InetAddress address, int port,
            InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }
}
