/*
 * Socket factory for the Apache client that makes TLS sockets from its own SSLContext instead of
 * the superclass's. Both createSocket overloads use that context. The layered overload also checks
 * the host name with the verifier set on the factory.
 */
package com.garrefen.paysdk.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 类描述： 基于 TLS 的 https 连接工厂，使用系统默认的证书校验
 */
class TrustAllSocketFactory extends SSLSocketFactory {
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		// The superclass constructor must run first. The truststore it receives is not used by the
		// sockets made in this class.
		super(truststore);

		// 使用系统默认的 TrustManager
		sslContext.init(null, null, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// verify throws on a host name mismatch, so that socket is never returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket, which the client connects later.
		return sslContext.getSocketFactory().createSocket();
	}
}
