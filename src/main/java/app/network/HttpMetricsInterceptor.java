package app.network;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;

import http.ConnectionMetrics;
import http.HttpClientImpl;

import logging.Logger;

import registry.Registry;

import java.io.IOException;
import java.net.Socket;

public final class HttpMetricsInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        try {
            Connection connection = ((RealInterceptorChain) chain).connection();
            // Only this connection type exposes its socket, so other connections record nothing.
            if (connection instanceof RealConnection) {
                Socket socket = ((RealConnection) connection).socket();
                // Records the peer address of the connection used for this request.
                ConnectionMetrics connectionMetrics = ((HttpClientImpl) Registry.getInstance().lookup((String) request.tag())).metrics;
                if (connectionMetrics != null) {
                    connectionMetrics.recordConnectAddress(socket.getInetAddress());
                }
            }
        } catch (Exception e) {
            Logger.log(3, "HttpMetricsInterceptor", e.getMessage());
        }
        return realChain.proceed(request);
    }
}
