package app.network;

import aa.c0_2;
import aa.i_2;
import aa.u_2;
import aa.z_2;

import fa.f_2;

import http.ConnectionMetrics;
import http.HttpClientImpl;

import logging.Logger;

import registry.Registry;

import java.io.IOException;
import java.net.Socket;

public final class HttpMetricsInterceptor implements u_2 {

    @Override
    public final c0_2 a(u_2.a_2 chain) throws IOException {
        f_2 realChain = (f_2) chain;
        z_2 request = realChain.e;
        try {
            i_2 connection = ((f_2) chain).a();
            // Only this connection type exposes its socket, so other connections record nothing.
            if (connection instanceof ea.f_2) {
                Socket socket = ((ea.f_2) connection).d_3;
                // Records the peer address of the connection used for this request.
                ConnectionMetrics connectionMetrics = ((HttpClientImpl) Registry.getInstance().lookup((String) request.b())).metrics;
                if (connectionMetrics != null) {
                    connectionMetrics.recordConnectAddress(socket.getInetAddress());
                }
            }
        } catch (Exception e) {
            Logger.log(3, "HttpMetricsInterceptor", e.getMessage());
        }
        return realChain.c(request);
    }
}
